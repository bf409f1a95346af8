package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * Shader steps, in order: the curves lookup per channel, a 10% rose tint, 15% desaturation,
 * then a range squeeze to .05 .. .95 for a faded look. Lookup order: curves.
 */
public class Filter1977ImageFilter extends ImageFilter {

    public Filter1977ImageFilter(Context context) {
        // The squeeze maps 0 to .05 and 1 to .95, so no channel is pure black or white. In the
        // tint, a channel at 1.0 with tint .6 ends at .96.
        super(
                "precision lowp float;\n" +
                        " varying highp vec2 textureCoordinate;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;  //curves\n" +
                        " const vec3 luma = vec3(.3, .59, .11);\n" +
                        CURVE +
                        " void main()\n" +
                        " {\n" +
                        "     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                        "     texel = curve(inputImageTexture2, texel);\n" +
                        "     texel = mix(texel, vec3(.95, .55, .6), .1);\n" +
                        "     texel = mix(vec3(dot(texel, luma)), texel, .85);\n" +
                        "     texel = .05 + .9 * texel;\n" +
                        "     gl_FragColor = vec4(texel, 1.0);\n" +
                        " }",
                1);

        // In the order of the shader uniforms.
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.filter1977_curves);
    }
}

package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * Shader steps, in order: the curves lookup per channel, a 30% saturation boost, a warm gain
 * (red up, blue down), then a computed darkening toward the corners. Lookup order: curves.
 */
public class LordKelvinImageFilter extends ImageFilter {

    public LordKelvinImageFilter(Context context) {
        // Grey stays grey under the 1.3 boost, and the warm gain then turns .5 into (.54, .5,
        // .425). The darkening starts at d = .5 and reaches 30% only at the corners, d = 2.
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
                        "     texel = mix(vec3(dot(texel, luma)), texel, 1.3);\n" +
                        "     texel *= vec3(1.08, 1.0, .85);\n" +
                        "     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n" +
                        "     float d = dot(tc, tc);\n" +
                        "     texel *= 1.0 - .3 * smoothstep(.5, 2.0, d);\n" +
                        "     gl_FragColor = vec4(texel, 1.0);\n" +
                        " }",
                1);

        // In the order of the shader uniforms.
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.lordkelvin_curves);
    }
}

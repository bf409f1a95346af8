package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * Shader steps, in order: the curves lookup per channel, contrast lowered toward mid grey, then
 * a 35% mix with the fade row looked up by luma. Lookup order: curves, fade.
 */
public class SierraImageFilter extends ImageFilter {

    /**
     * The luma weights sum to 1, so dot(texel, luma) stays within 0..1 for in-range colours.
     */
    public SierraImageFilter(Context context) {
        // The contrast step maps 0 to .075 and 1 to .925. The fade lookup reads the middle row (y
        // .5) of the fade image at x = luma.
        super(
                "precision lowp float;\n" +
                        " varying highp vec2 textureCoordinate;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;  //curves\n" +
                        " uniform sampler2D inputImageTexture3;  //fade\n" +
                        " const vec3 luma = vec3(.3, .59, .11);\n" +
                        CURVE +
                        " void main()\n" +
                        " {\n" +
                        "     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                        "     texel = curve(inputImageTexture2, texel);\n" +
                        "     texel = mix(texel, vec3(.5), .15);\n" +
                        "     vec3 faded = texture2D(inputImageTexture3, vec2(dot(texel, luma), .5)).rgb;\n" +
                        "     texel = mix(texel, faded, .35);\n" +
                        "     gl_FragColor = vec4(texel, 1.0);\n" +
                        " }",
                2);

        // In the order of the shader uniforms.
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sierra_curves);
        // Slot 1 binds to inputImageTexture3, the fade row. The count 2 passed to super must
        // match.
        bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sierra_fade);
    }
}

package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * Shader steps, in order: the curves lookup per channel, a 12% pale yellow wash, then a 50%
 * multiply with the vignette map. Lookup order: curves, vignette.
 */
public class WaldenImageFilter extends ImageFilter {

    /**
     * Decodes both images each time a filter is built.
     */
    public WaldenImageFilter(Context context) {
        // The last mix equals texel × (.5 + .5 × vig), so where the vignette is 0 the colour is
        // halved.
        super(
                "precision lowp float;\n" +
                        " varying highp vec2 textureCoordinate;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;  //curves\n" +
                        " uniform sampler2D inputImageTexture3;  //vignette\n" +
                        CURVE +
                        " void main()\n" +
                        " {\n" +
                        "     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                        "     texel = curve(inputImageTexture2, texel);\n" +
                        "     texel = mix(texel, vec3(1.0, .95, .6), .12);\n" +
                        "     vec3 vig = texture2D(inputImageTexture3, textureCoordinate).rgb;\n" +
                        "     texel = mix(texel, texel * vig, .5);\n" +
                        "     gl_FragColor = vec4(texel, 1.0);\n" +
                        " }",
                2);

        // In the order of the shader uniforms.
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.walden_curves);
        // Slot 1 binds to inputImageTexture3, the vignette. The count 2 passed to super must
        // match.
        bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.walden_vignette);
    }
}

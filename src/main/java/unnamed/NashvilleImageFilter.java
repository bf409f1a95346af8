package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * Shader steps, in order: the curves lookup per channel, blacks lifted to .08, then a 15% pink
 * wash. Lookup order: curves.
 */
public class NashvilleImageFilter extends ImageFilter {

    /**
     * Two lookups are not needed here, only the curves; 1 tells the superclass to size bitmaps for
     * one image, which is then filled into slot 0.
     */
    public NashvilleImageFilter(Context context) {
        // The lift maps 0 to .08 and 1 to 1.0, so no black stays black. The wash then turns white
        // into (1, .97, .9625).
        super(
                "precision lowp float;\n" +
                        " varying highp vec2 textureCoordinate;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;  //curves\n" +
                        CURVE +
                        " void main()\n" +
                        " {\n" +
                        "     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                        "     texel = curve(inputImageTexture2, texel);\n" +
                        "     texel = .08 + .92 * texel;\n" +
                        "     texel = mix(texel, vec3(1.0, .8, .75), .15);\n" +
                        "     gl_FragColor = vec4(texel, 1.0);\n" +
                        " }",
                1);

        // In the order of the shader uniforms.
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.nashville_curves);
    }
}

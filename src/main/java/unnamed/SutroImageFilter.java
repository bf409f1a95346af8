package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * Shader steps, in order: 30% desaturation, the curves lookup per channel, then an 80% multiply
 * with the edge map for dark, burnt edges. Lookup order: curves, edge.
 */
public class SutroImageFilter extends ImageFilter {

    /**
     * Desaturation runs before the curves, so the curves see colours already pulled 30% toward
     * grey.
     */
    public SutroImageFilter(Context context) {
        // The last mix equals texel × (.2 + .8 × edge). An edge value of 0 leaves 20% of the
        // colour and 1 leaves it unchanged.
        super(
                "precision lowp float;\n" +
                        " varying highp vec2 textureCoordinate;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;  //curves\n" +
                        " uniform sampler2D inputImageTexture3;  //edge\n" +
                        " const vec3 luma = vec3(.3, .59, .11);\n" +
                        CURVE +
                        " void main()\n" +
                        " {\n" +
                        "     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                        "     texel = mix(vec3(dot(texel, luma)), texel, .7);\n" +
                        "     texel = curve(inputImageTexture2, texel);\n" +
                        "     vec3 edge = texture2D(inputImageTexture3, textureCoordinate).rgb;\n" +
                        "     texel = mix(texel, texel * edge, .8);\n" +
                        "     gl_FragColor = vec4(texel, 1.0);\n" +
                        " }",
                2);

        // In the order of the shader uniforms.
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sutro_curves);
        // Slot 1 binds to inputImageTexture3, the edge map. The count 2 passed to super must
        // match.
        bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sutro_edge);
    }
}

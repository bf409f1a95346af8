package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * Shader steps: the texel is reduced to luma, which is looked up in the curve row; the red of
 * the result is written to all three channels, so the output is grey. Lookup order: curve.
 */
public class InkwellImageFilter extends ImageFilter {

    public InkwellImageFilter(Context context) {
        // CURVE is not used here: a single lookup at luma replaces three per-channel reads. Pure
        // red (1, 0, 0) has luma .3, so the row is read at x .3.
        super(
                "precision lowp float;\n" +
                        " varying highp vec2 textureCoordinate;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;  //curve\n" +
                        " const vec3 luma = vec3(.3, .59, .11);\n" +
                        " void main()\n" +
                        " {\n" +
                        "     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                        "     texel = vec3(texture2D(inputImageTexture2, vec2(dot(texel, luma), .5)).r);\n" +
                        "     gl_FragColor = vec4(texel, 1.0);\n" +
                        " }",
                1);

        // In the order of the shader uniforms.
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.inkwell_curve);
    }
}

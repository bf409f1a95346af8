package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * Shader steps, in order: the curves lookup per channel, then a lighten blend (max) with the glow
 * map, weighted by luma so highlights take more of the glow. Lookup order: curves, glow.
 */
public class RiseImageFilter extends ImageFilter {

    /**
     * Both maps are decoded here at full size on every construction.
     */
    public RiseImageFilter(Context context) {
        // 2 must equal the samplers after inputImageTexture, curves then glow.
        super(
                "precision lowp float;\n" +
                        " varying highp vec2 textureCoordinate;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;  //curves\n" +
                        " uniform sampler2D inputImageTexture3;  //glow\n" +
                        " const vec3 luma = vec3(.3, .59, .11);\n" +
                        CURVE +
                        " void main()\n" +
                        " {\n" +
                        "     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                        "     texel = curve(inputImageTexture2, texel);\n" +
                        "     vec3 glow = texture2D(inputImageTexture3, textureCoordinate).rgb;\n" +
                        "     texel = mix(texel, max(texel, glow), .5 * dot(texel, luma));\n" +
                        "     gl_FragColor = vec4(texel, 1.0);\n" +
                        " }",
                2);

        // In the order of the shader uniforms.
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.rise_curves);
        // Slot 1 binds to inputImageTexture3. Swapping the slots would use the curves image as
        // glow.
        bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.rise_glow);
    }
}

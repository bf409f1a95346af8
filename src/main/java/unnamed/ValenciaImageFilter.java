package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * Shader steps, in order: the curves lookup per channel, a fixed warming matrix (red kept up,
 * blue pulled down), then a 25% mix with the tone row looked up by luma. Lookup order: curves,
 * tone.
 */
public class ValenciaImageFilter extends ImageFilter {

    /**
     * GLSL mat3 is column-major, so the new red is 1.05r + .03g and the new blue is .02g + .9b.
     * White becomes (1.08, 1.0, .92).
     */
    public ValenciaImageFilter(Context context) {
        // The tone lookup reads the middle row (y .5) at x = luma of the warmed colour, then takes
        // 25% of it.
        super(
                "precision lowp float;\n" +
                        " varying highp vec2 textureCoordinate;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;  //curves\n" +
                        " uniform sampler2D inputImageTexture3;  //tone\n" +
                        " const vec3 luma = vec3(.3, .59, .11);\n" +
                        CURVE +
                        " void main()\n" +
                        " {\n" +
                        "     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                        "     texel = curve(inputImageTexture2, texel);\n" +
                        "     texel = mat3(1.05, .02, 0.0, .03, 1.0, .02, 0.0, -.02, .9) * texel;\n" +
                        "     vec3 tone = texture2D(inputImageTexture3, vec2(dot(texel, luma), .5)).rgb;\n" +
                        "     texel = mix(texel, tone, .25);\n" +
                        "     gl_FragColor = vec4(texel, 1.0);\n" +
                        " }",
                2);

        // In the order of the shader uniforms.
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.valencia_curves);
        // Slot 1 binds to inputImageTexture3, the tone row. The count 2 passed to super must
        // match.
        bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.valencia_tone);
    }
}

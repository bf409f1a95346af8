package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * Shader steps, in order: the curves lookup per channel, a screen blend with the glow map that
 * is full at the centre and gone from d = 1 outward, then a computed darkening toward the corners.
 * Lookup order: curves, glow.
 */
public class ToasterImageFilter extends ImageFilter {

    /**
     * tc runs from -1 to 1, so d is 0 at the centre, 1 at the middle of each side and 2 at the
     * corners.
     */
    public ToasterImageFilter(Context context) {
        // The screen blend 1 − (1 − a)(1 − b) only lightens. Its weight falls from full at d = 0
        // to none at d ≥ 1. The darkening starts at d = .8 and reaches × .65 at the corners.
        super(
                "precision lowp float;\n" +
                        " varying highp vec2 textureCoordinate;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;  //curves\n" +
                        " uniform sampler2D inputImageTexture3;  //glow\n" +
                        CURVE +
                        " void main()\n" +
                        " {\n" +
                        "     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                        "     texel = curve(inputImageTexture2, texel);\n" +
                        "     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n" +
                        "     float d = dot(tc, tc);\n" +
                        "     vec3 glow = texture2D(inputImageTexture3, textureCoordinate).rgb;\n" +
                        "     texel = mix(1.0 - (1.0 - texel) * (1.0 - glow), texel, smoothstep(0.0, 1.0, d));\n" +
                        "     texel *= 1.0 - .35 * smoothstep(.8, 2.0, d);\n" +
                        "     gl_FragColor = vec4(texel, 1.0);\n" +
                        " }",
                2);

        // In the order of the shader uniforms.
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.toaster_curves);
        // Slot 1 binds to inputImageTexture3, the glow map. The count 2 passed to super must
        // match.
        bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.toaster_glow);
    }
}

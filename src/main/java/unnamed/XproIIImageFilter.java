package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * Shader steps, in order: the curves lookup per channel, extra contrast from a half-strength
 * smoothstep, then a multiply with the edge map that grows with distance from the centre (d is
 * 0 at the centre and 2 at the corners). Lookup order: curves, edge.
 */
public class XproIIImageFilter extends ImageFilter {

    /**
     * smoothstep(0, 1, x) is x²(3 − 2x). At half strength .25 becomes about .20 and .75 about .80.
     */
    public XproIIImageFilter(Context context) {
        // The edge multiply has no effect where d < .3 and is at full strength from d = 1.5, which
        // covers the corners.
        super(
                "precision lowp float;\n" +
                        " varying highp vec2 textureCoordinate;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;  //curves\n" +
                        " uniform sampler2D inputImageTexture3;  //edge\n" +
                        CURVE +
                        " void main()\n" +
                        " {\n" +
                        "     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                        "     texel = curve(inputImageTexture2, texel);\n" +
                        "     texel = mix(texel, smoothstep(0.0, 1.0, texel), .5);\n" +
                        "     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n" +
                        "     float d = dot(tc, tc);\n" +
                        "     vec3 edge = texture2D(inputImageTexture3, textureCoordinate).rgb;\n" +
                        "     texel = mix(texel, texel * edge, smoothstep(.3, 1.5, d));\n" +
                        "     gl_FragColor = vec4(texel, 1.0);\n" +
                        " }",
                2);

        // In the order of the shader uniforms.
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.xproii_curves);
        // Slot 1 binds to inputImageTexture3, the edge map. The count 2 passed to super must
        // match.
        bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.xproii_edge);
    }
}

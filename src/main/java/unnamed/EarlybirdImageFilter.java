package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * Shader steps, in order: the curves lookup per channel, a slight desaturation, the blowout
 * curve blended in toward the centre (as in BrannanFilter), then a 70% multiply with the overlay
 * map. Lookup order: curves, blowout, overlay.
 */
public class EarlybirdImageFilter extends ImageFilter {

    public EarlybirdImageFilter(Context context) {
        // tc maps coordinates to -1..1. d is the squared distance from the centre: 0 at the
        // centre, 1 at the middle of each edge, 2 at the corners. The blowout curve applies fully
        // at the centre and is gone from d = 1 outward. The .8 mix keeps 80% of the colour.
        super(
                "precision lowp float;\n" +
                        " varying highp vec2 textureCoordinate;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;  //curves\n" +
                        " uniform sampler2D inputImageTexture3;  //blowout\n" +
                        " uniform sampler2D inputImageTexture4;  //overlay\n" +
                        " const vec3 luma = vec3(.3, .59, .11);\n" +
                        CURVE +
                        " void main()\n" +
                        " {\n" +
                        "     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                        "     texel = curve(inputImageTexture2, texel);\n" +
                        "     texel = mix(vec3(dot(texel, luma)), texel, .8);\n" +
                        "     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n" +
                        "     float d = dot(tc, tc);\n" +
                        "     texel = mix(curve(inputImageTexture3, texel), texel, smoothstep(0.0, 1.0, d));\n" +
                        "     vec3 over = texture2D(inputImageTexture4, textureCoordinate).rgb;\n" +
                        "     texel = mix(texel, texel * over, .7);\n" +
                        "     gl_FragColor = vec4(texel, 1.0);\n" +
                        " }",
                3);

        // In the order of the shader uniforms.
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.earlybird_curves);
        // Index 1 feeds inputImageTexture3, the blowout curve.
        bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.earlybird_blowout);
        // Index 2 feeds inputImageTexture4, the overlay map.
        bitmaps[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.earlybird_overlay);
    }
}

package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * Shader steps, in order: the curves lookup per channel, then a screen blend with the glow map
 * sampled at the same texture coordinate, kept at 30%. Lookup order: curves, glow.
 */
public class AmaroImageFilter extends ImageFilter {

    public AmaroImageFilter(Context context) {
        // The textureCount of 2 sizes bitmaps for the curves and glow uniforms. A worked blend:
        // texel .5 and glow .4 screen to .7, and the .3 mix gives .5 + .3 * .2 = .56.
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
                        "     vec3 glow = texture2D(inputImageTexture3, textureCoordinate).rgb;\n" +
                        "     texel = mix(texel, 1.0 - (1.0 - texel) * (1.0 - glow), .3);\n" +
                        "     gl_FragColor = vec4(texel, 1.0);\n" +
                        " }",
                2);

        // In the order of the shader uniforms.
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.amaro_curves);
        // Index 1 feeds inputImageTexture3, the glow map.
        bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.amaro_glow);
    }
}

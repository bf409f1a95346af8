package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * Shader steps, in order: the curves lookup per channel, a cool tint (blue up, red down), then
 * a 60% multiply with the vignette map. Lookup order: curves, vignette.
 */
public class HudsonImageFilter extends ImageFilter {

    public HudsonImageFilter(Context context) {
        // The tint turns a grey .5 into (.475, .5, .54). A blue above about .93 goes past 1.0.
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
                        "     texel *= vec3(.95, 1.0, 1.08);\n" +
                        "     vec3 vig = texture2D(inputImageTexture3, textureCoordinate).rgb;\n" +
                        "     texel = mix(texel, texel * vig, .6);\n" +
                        "     gl_FragColor = vec4(texel, 1.0);\n" +
                        " }",
                2);

        // In the order of the shader uniforms.
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hudson_curves);
        // Index 1 feeds inputImageTexture3, the vignette map.
        bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.hudson_vignette);
    }
}

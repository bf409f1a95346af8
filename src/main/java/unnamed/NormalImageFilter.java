package unnamed;

import android.content.Context;

/**
 * Pass-through: the input texel is written unchanged. No lookups, so 0 is passed to super
 * and the bitmaps array is empty.
 */
public class NormalImageFilter extends ImageFilter {

    /**
     * Used as the unfiltered choice; the context is taken only to match the other filters'
     * constructors.
     */
    public NormalImageFilter(Context context) {
        // The count 0 must match the shader having no sampler beyond inputImageTexture.
        super(
                "precision lowp float;\n" +
                        " varying highp vec2 textureCoordinate;\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " void main()\n" +
                        " {\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        " }",
                0);
    }
}

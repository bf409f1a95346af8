package unnamed;

import android.graphics.Bitmap;

import com.cloudream.ishow.gpuimage.GPUImageFilter;

/**
 * Base of the photo filters: a fragment shader over the pass-through vertex shader, plus lookup
 * images. bitmaps[i] feeds the shader uniform inputImageTexture(i + 2).
 */
public class ImageFilter extends GPUImageFilter {

    /**
     * GLSL helper shared by the filters: remaps each channel through a lookup row at y = 0.5,
     * using the channel value as x.
     */
    protected static final String CURVE =
            " vec3 curve(sampler2D map, vec3 c)\n" +
                    " {\n" +
                    "     return vec3(texture2D(map, vec2(c.r, 0.5)).r,\n" +
                    "                 texture2D(map, vec2(c.g, 0.5)).g,\n" +
                    "                 texture2D(map, vec2(c.b, 0.5)).b);\n" +
                    " }\n";

    /**
     * Lookup images, filled by subclasses in the order of their shader uniforms.
     */
    protected final Bitmap[] bitmaps;

    /**
     * textureCount must equal the number of lookup uniforms the shader declares. Subclasses fill
     * every slot in their constructors.
     */
    public ImageFilter(String fragmentShader, int textureCount) {
        // The fragment shaders read the textureCoordinate varying that this pass-through vertex
        // shader supplies.
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
        bitmaps = new Bitmap[textureCount];
    }
}

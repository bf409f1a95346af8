// Stand-in for the GPU image filter base of an image library that is not available here. A
// renderer is not rebuilt: the filter only keeps its vertex and fragment shader source.
package com.cloudream.ishow.gpuimage;

/**
 * Holds the shader pair of one filter. Nothing is compiled or drawn.
 */
public class GPUImageFilter {

    /**
     * Pass-through vertex shader: copies the position and hands the texture coordinate on to the
     * fragment shader as textureCoordinate.
     */
    public static final String NO_FILTER_VERTEX_SHADER =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}";

    private final String vertexShader;
    private final String fragmentShader;

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }
}

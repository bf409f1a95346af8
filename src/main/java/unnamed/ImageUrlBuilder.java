package unnamed;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * The address under which the image loader reads a local file.
 */
public class ImageUrlBuilder {

    private static ImageUrlBuilder instance;

    public static ImageUrlBuilder getInstance() {
        if (instance == null) {
            instance = new ImageUrlBuilder();
        }
        return instance;
    }

    public String buildUrl(String path) {
        return ImageDownloader.Scheme.FILE.wrap(path);
    }
}

package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked, captured or shared image into a file of the app's own, and removes photos.
 */
public class PhotoPicker {

    private static PhotoPicker instance;

    public static PhotoPicker getInstance() {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    /**
     * Copies what the content: or file: URI holds into a new file in the app's files folder.
     * Returns its path, or null when the URI is missing or can't be read.
     */
    public String copyToFile(Context context, Uri uri, String extension) {
        if (uri == null) {
            return null;
        }
        // The name is the millisecond clock plus the extension, so the extension must carry its
        // own dot, e.g. ".jpg".
        File file = new File(context.getFilesDir(), "photo_" + System.currentTimeMillis() + extension);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // A provider may return null. Nothing has been written yet, so no file is left behind.
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies in 8 KB chunks. read returns -1 only at the end of the stream.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            // Removes a partly written copy so that no truncated image remains.
            file.delete();
            return null;
        }
    }

    /**
     * The gallery answers with the image's URI; the image is copied like any other.
     */
    public String getPickedImagePath(Context context, Intent data) {
        // A result with no data URI also ends as null, through the null check in copyToFile.
        return data == null ? null : copyToFile(context, data.getData(), ".jpg");
    }

    /**
     * False when nothing was removed, including when the file does not exist.
     */
    public boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Removes the media store entry of a deleted file.
     */
    public void scanFile(ContentResolver resolver, File file) {
        // Matches rows on the exact absolute path in the DATA column. A path that was never
        // indexed deletes no rows.
        resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
    }
}

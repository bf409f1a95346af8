package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Captions for My creations.
 */
public class FileNameFormatter {

    /**
     * A name made by ImageStore.createFile becomes its date, e.g. "13 Dec 2026, 10:15"; any other
     * name is returned unchanged.
     */
    public static String format(String name) {
        if (name.startsWith("IMG_") && name.endsWith(".jpg")) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(ImageStore.FILE_DATE_PATTERN, Locale.US);
                parser.setLenient(false);
                // Strips the four-character "IMG_" and ".jpg". For example,
                // IMG_20261213_101500_000.jpg gives 20261213_101500_000.
                String stamp = name.substring(4, name.length() - 4);
                // parse(String) ignores trailing text, so the length check rejects stamps with
                // extra characters. They fall through unchanged.
                if (stamp.length() == ImageStore.FILE_DATE_PATTERN.length()) {
                    return new SimpleDateFormat("d MMM yyyy, HH:mm", Locale.US).format(parser.parse(stamp));
                }
            } catch (ParseException e) {
                return name;
            }
        }
        return name;
    }
}

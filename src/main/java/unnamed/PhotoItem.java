/*
 * Wraps one image path as a Parcelable so a photo can be passed between components. writeToParcel
 * stores only the path string, and CREATOR rebuilds an item from that string.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of the pager, passed in the "list" extra.
 */
public class PhotoItem implements Parcelable {

    private final String imagePath;

    public PhotoItem(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
    }

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel source) {
            // Reads back the single string writeToParcel wrote; any added field must be written
            // and read in the same order.
            return new PhotoItem(source.readString());
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}

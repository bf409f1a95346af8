package unnamed;

/**
 * One entry of a makeup catalogue list. For lipstick and blush, id is the colour (ARGB); for
 * brows, lashes and iris, id is the drawable of the mask or texture. Eye shadow items carry their
 * masks in masks and one colour per mask in colors, with id 0. An id of 0 with no masks is the
 * empty entry.
 */
public class MakeupItem {

    public int id;
    public int thumbnailRes;
    public int[] masks;
    public int[] colors;

    /**
     * For colour and single-drawable entries. masks and colors stay null.
     */
    public MakeupItem(int id, int thumbnailRes) {
        this.id = id;
        this.thumbnailRes = thumbnailRes;
    }

    /** Eye shadow item: colours[i] tints mask drawable masks[i]. */
    public MakeupItem(int[] colours, int[] masks, int thumbnailRes) {
        // id stays 0, so id alone cannot tell eye shadow from the empty entry. Check masks.
        this.colors = colours;
        this.masks = masks;
        this.thumbnailRes = thumbnailRes;
    }
}

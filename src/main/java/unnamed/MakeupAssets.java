/*
 * Holds the catalog of makeup choices as arrays of MakeupItem, each built on first request and
 * then cached in static fields. getInstance loads three color arrays from resources before it
 * creates the single instance. The getters, reachable only through that instance, read those
 * colors when they build lipstick, blush and eyeshadow entries. Every array starts with
 * MakeupItem(0, 0) at index 0, so list position i pairs with asset number i-1 or i, depending on
 * the group. The returned arrays are the cached objects themselves, shared by every caller.
 */
package unnamed;

import android.content.res.Resources;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * All state is static, so the data is loaded once while the class stays loaded and outlives any
 * one Resources object; the instance itself carries no fields.
 */
public class MakeupAssets {

    /**
     * Color values read once by getInstance; getLipsticks reads indices 0 to 24, so the lip_colors
     * resource needs at least 25 entries.
     */
    private static int[] lipColors;
    /**
     * Read by getBlushes at indices 0 to 27, so at least 28 entries are needed, or building the
     * blush list throws ArrayIndexOutOfBoundsException.
     */
    private static int[] blushColors;
    /**
     * Read by getEyeshadows at indices 0 to 56, three per entry, so at least 57 entries are
     * needed; indices 0 to 2 are read twice.
     */
    private static int[] eyeshadowColors;

    /**
     * Each of these six caches stays null until its getter first runs, and is never rebuilt
     * afterwards, even if getInstance is later called with different Resources.
     */
    private static MakeupItem[] lipstickItems;
    private static MakeupItem[] blushItems;
    private static MakeupItem[] eyeshadowItems;
    /**
     * The eyelash, eyebrow and eyelens caches hold only drawable IDs and do not depend on the
     * loaded colors.
     */
    private static MakeupItem[] eyelashItems;
    private static MakeupItem[] eyebrowItems;
    private static MakeupItem[] eyelensItems;

    /**
     * Set only after the three color arrays have loaded; its non-null value is what stops later
     * calls from loading them again.
     */
    private static MakeupAssets instance;

    /**
     * Private so that getInstance is the only way to get an instance, which guarantees the color
     * arrays are filled before any getter can index them.
     */
    private MakeupAssets() {

    }

    /**
     * The resources argument is used only on the first call; later calls return the existing
     * instance and ignore it, so colors cannot be refreshed through this method.
     */
    public static MakeupAssets getInstance(Resources resources) {
        // Null only before the first successful call; if a load below throws, instance stays null
        // and the next call starts again from the first array.
        if (instance == null) {
            // Each load goes into a static field rather than the instance, and all three finish
            // before the instance exists.
            lipColors = ResourceUtils.getIntArray(resources, R.array.lip_colors);
            blushColors = ResourceUtils.getIntArray(resources, R.array.blush_colors);
            eyeshadowColors = ResourceUtils.getIntArray(resources, R.array.eye_shadow_colors);
            // Created last, so a failure in any load above leaves no instance whose colors are
            // missing.
            instance = new MakeupAssets();
        }
        // Every later call returns this same object without touching resources.
        return instance;
    }

    /**
     * Returns 21 entries. Index 0 is MakeupItem(0, 0). Entries k from 1 to 19 each take three
     * consecutive colors starting at 3*(k-1), and entry 20 reuses colors 0 to 2. For example,
     * entry 5 gets colors 12, 13 and 14, the eye_shadow_041 to 043 drawables and th5.
     */
    public MakeupItem[] getEyeshadows() {
        // The null check means the array is built only once. The literal is fully evaluated before
        // it is assigned, so an ArrayIndexOutOfBoundsException from a short color array leaves the
        // cache null, and the next call tries again.
        if (eyeshadowItems == null) {
            // Drawable triples repeat every ten entries. Entries 1 to 10 use sets 001 through 091,
            // entries 11 to 19 repeat sets 001 through 081, and entry 20 uses 091. So entries k
            // and k+10 share masks but differ in colors and third argument. Entry 20 shares its
            // colors with entry 1 and its masks with entry 10.
            eyeshadowItems = new MakeupItem[]{
                    new MakeupItem(0, 0),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[0],
                                    eyeshadowColors[1],
                                    eyeshadowColors[2]},
                            new int[]{
                                    R.drawable.eye_shadow_001,
                                    R.drawable.eye_shadow_002,
                                    R.drawable.eye_shadow_003},
                            R.drawable.th1),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[3],
                                    eyeshadowColors[4],
                                    eyeshadowColors[5]},
                            new int[]{
                                    R.drawable.eye_shadow_011,
                                    R.drawable.eye_shadow_012,
                                    R.drawable.eye_shadow_013},
                            R.drawable.th2),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[6],
                                    eyeshadowColors[7],
                                    eyeshadowColors[8]},
                            new int[]{
                                    R.drawable.eye_shadow_021,
                                    R.drawable.eye_shadow_022,
                                    R.drawable.eye_shadow_023},
                            R.drawable.th3),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[9],
                                    eyeshadowColors[10],
                                    eyeshadowColors[11]},
                            new int[]{
                                    R.drawable.eye_shadow_031,
                                    R.drawable.eye_shadow_032,
                                    R.drawable.eye_shadow_033},
                            R.drawable.th4),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[12],
                                    eyeshadowColors[13],
                                    eyeshadowColors[14]},
                            new int[]{
                                    R.drawable.eye_shadow_041,
                                    R.drawable.eye_shadow_042,
                                    R.drawable.eye_shadow_043},
                            R.drawable.th5),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[15],
                                    eyeshadowColors[16],
                                    eyeshadowColors[17]},
                            new int[]{
                                    R.drawable.eye_shadow_051,
                                    R.drawable.eye_shadow_052,
                                    R.drawable.eye_shadow_053},
                            R.drawable.th6),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[18],
                                    eyeshadowColors[19],
                                    eyeshadowColors[20]},
                            new int[]{
                                    R.drawable.eye_shadow_061,
                                    R.drawable.eye_shadow_062,
                                    R.drawable.eye_shadow_063},
                            R.drawable.th7),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[21],
                                    eyeshadowColors[22],
                                    eyeshadowColors[23]},
                            new int[]{
                                    R.drawable.eye_shadow_071,
                                    R.drawable.eye_shadow_072,
                                    R.drawable.eye_shadow_073},
                            R.drawable.th8),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[24],
                                    eyeshadowColors[25],
                                    eyeshadowColors[26]},
                            new int[]{
                                    R.drawable.eye_shadow_081,
                                    R.drawable.eye_shadow_082,
                                    R.drawable.eye_shadow_083},
                            R.drawable.th9),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[27],
                                    eyeshadowColors[28],
                                    eyeshadowColors[29]},
                            new int[]{
                                    R.drawable.eye_shadow_091,
                                    R.drawable.eye_shadow_092,
                                    R.drawable.eye_shadow_093},
                            R.drawable.th10),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[30],
                                    eyeshadowColors[31],
                                    eyeshadowColors[32]},
                            new int[]{
                                    R.drawable.eye_shadow_001,
                                    R.drawable.eye_shadow_002,
                                    R.drawable.eye_shadow_003},
                            R.drawable.th11),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[33],
                                    eyeshadowColors[34],
                                    eyeshadowColors[35]},
                            new int[]{
                                    R.drawable.eye_shadow_011,
                                    R.drawable.eye_shadow_012,
                                    R.drawable.eye_shadow_013},
                            R.drawable.th12),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[36],
                                    eyeshadowColors[37],
                                    eyeshadowColors[38]},
                            new int[]{
                                    R.drawable.eye_shadow_021,
                                    R.drawable.eye_shadow_022,
                                    R.drawable.eye_shadow_023},
                            R.drawable.th13),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[39],
                                    eyeshadowColors[40],
                                    eyeshadowColors[41]},
                            new int[]{
                                    R.drawable.eye_shadow_031,
                                    R.drawable.eye_shadow_032,
                                    R.drawable.eye_shadow_033},
                            R.drawable.th14),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[42],
                                    eyeshadowColors[43],
                                    eyeshadowColors[44]},
                            new int[]{
                                    R.drawable.eye_shadow_041,
                                    R.drawable.eye_shadow_042,
                                    R.drawable.eye_shadow_043},
                            R.drawable.th15),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[45],
                                    eyeshadowColors[46],
                                    eyeshadowColors[47]},
                            new int[]{
                                    R.drawable.eye_shadow_051,
                                    R.drawable.eye_shadow_052,
                                    R.drawable.eye_shadow_053},
                            R.drawable.th16),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[48],
                                    eyeshadowColors[49],
                                    eyeshadowColors[50]},
                            new int[]{
                                    R.drawable.eye_shadow_061,
                                    R.drawable.eye_shadow_062,
                                    R.drawable.eye_shadow_063},
                            R.drawable.th17),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[51],
                                    eyeshadowColors[52],
                                    eyeshadowColors[53]},
                            new int[]{
                                    R.drawable.eye_shadow_071,
                                    R.drawable.eye_shadow_072,
                                    R.drawable.eye_shadow_073},
                            R.drawable.th18),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[54],
                                    eyeshadowColors[55],
                                    eyeshadowColors[56]},
                            new int[]{
                                    R.drawable.eye_shadow_081,
                                    R.drawable.eye_shadow_082,
                                    R.drawable.eye_shadow_083},
                            R.drawable.th19),
                    new MakeupItem(
                            new int[]{
                                    eyeshadowColors[0],
                                    eyeshadowColors[1],
                                    eyeshadowColors[2]},
                            new int[]{
                                    R.drawable.eye_shadow_091,
                                    R.drawable.eye_shadow_092,
                                    R.drawable.eye_shadow_093},
                            R.drawable.th20)
            };
        }
        // The cached array itself is returned, so changing an element changes what every later
        // caller sees.
        return eyeshadowItems;
    }

    /**
     * Returns 37 entries. Index 0 is MakeupItem(0, 0), indices 1 to 16 are e1 to e16, and indices
     * 17 to 36 are eyelens1 to eyelens20, so eyelens n sits at index 16+n; for example, eyelens4
     * is at index 20.
     */
    public MakeupItem[] getEyelenses() {
        // Reads no color array; its contents are fixed resource IDs, whatever Resources were given
        // to getInstance.
        if (eyelensItems == null) {
            // Each entry passes the same drawable ID for both arguments, unlike the eyelash and
            // eyebrow lists, where the two IDs differ.
            eyelensItems = new MakeupItem[]{
                    new MakeupItem(0, 0),
                    new MakeupItem(R.drawable.e1, R.drawable.e1),
                    new MakeupItem(R.drawable.e2, R.drawable.e2),
                    new MakeupItem(R.drawable.e3, R.drawable.e3),
                    new MakeupItem(R.drawable.e4, R.drawable.e4),
                    new MakeupItem(R.drawable.e5, R.drawable.e5),
                    new MakeupItem(R.drawable.e6, R.drawable.e6),
                    new MakeupItem(R.drawable.e7, R.drawable.e7),
                    new MakeupItem(R.drawable.e8, R.drawable.e8),
                    new MakeupItem(R.drawable.e9, R.drawable.e9),
                    new MakeupItem(R.drawable.e10, R.drawable.e10),
                    new MakeupItem(R.drawable.e11, R.drawable.e11),
                    new MakeupItem(R.drawable.e12, R.drawable.e12),
                    new MakeupItem(R.drawable.e13, R.drawable.e13),
                    new MakeupItem(R.drawable.e14, R.drawable.e14),
                    new MakeupItem(R.drawable.e15, R.drawable.e15),
                    new MakeupItem(R.drawable.e16, R.drawable.e16),
                    new MakeupItem(R.drawable.eyelens1, R.drawable.eyelens1),
                    new MakeupItem(R.drawable.eyelens2, R.drawable.eyelens2),
                    new MakeupItem(R.drawable.eyelens3, R.drawable.eyelens3),
                    new MakeupItem(R.drawable.eyelens4, R.drawable.eyelens4),
                    new MakeupItem(R.drawable.eyelens5, R.drawable.eyelens5),
                    new MakeupItem(R.drawable.eyelens6, R.drawable.eyelens6),
                    new MakeupItem(R.drawable.eyelens7, R.drawable.eyelens7),
                    new MakeupItem(R.drawable.eyelens8, R.drawable.eyelens8),
                    new MakeupItem(R.drawable.eyelens9, R.drawable.eyelens9),
                    new MakeupItem(R.drawable.eyelens10, R.drawable.eyelens10),
                    new MakeupItem(R.drawable.eyelens11, R.drawable.eyelens11),
                    new MakeupItem(R.drawable.eyelens12, R.drawable.eyelens12),
                    new MakeupItem(R.drawable.eyelens13, R.drawable.eyelens13),
                    new MakeupItem(R.drawable.eyelens14, R.drawable.eyelens14),
                    new MakeupItem(R.drawable.eyelens15, R.drawable.eyelens15),
                    new MakeupItem(R.drawable.eyelens16, R.drawable.eyelens16),
                    new MakeupItem(R.drawable.eyelens17, R.drawable.eyelens17),
                    new MakeupItem(R.drawable.eyelens18, R.drawable.eyelens18),
                    new MakeupItem(R.drawable.eyelens19, R.drawable.eyelens19),
                    new MakeupItem(R.drawable.eyelens20, R.drawable.eyelens20)
            };
        }
        // Same shared array object on every call after the first.
        return eyelensItems;
    }

    /**
     * Returns 11 entries with offset numbering: index i from 1 to 10 pairs eye_lash_0 numbered i-1
     * with pre_eyelash numbered i. So index 1 gives eye_lash_00 with pre_eyelash1, and index 10
     * gives eye_lash_09 with pre_eyelash10.
     */
    public MakeupItem[] getEyelashes() {
        // Index 0 passes 0 in both positions, and 0 is never a valid Android resource ID, so code
        // reading this entry cannot load a drawable from it.
        if (eyelashItems == null) {
            // A new entry has to extend both drawable sequences together to keep the offset; the
            // trailing comma after the last entry is allowed by Java and adds no element.
            eyelashItems = new MakeupItem[]{
                    new MakeupItem(0, 0),
                    new MakeupItem(R.drawable.eye_lash_00, R.drawable.pre_eyelash1),
                    new MakeupItem(R.drawable.eye_lash_01, R.drawable.pre_eyelash2),
                    new MakeupItem(R.drawable.eye_lash_02, R.drawable.pre_eyelash3),
                    new MakeupItem(R.drawable.eye_lash_03, R.drawable.pre_eyelash4),
                    new MakeupItem(R.drawable.eye_lash_04, R.drawable.pre_eyelash5),
                    new MakeupItem(R.drawable.eye_lash_05, R.drawable.pre_eyelash6),
                    new MakeupItem(R.drawable.eye_lash_06, R.drawable.pre_eyelash7),
                    new MakeupItem(R.drawable.eye_lash_07, R.drawable.pre_eyelash8),
                    new MakeupItem(R.drawable.eye_lash_08, R.drawable.pre_eyelash9),
                    new MakeupItem(R.drawable.eye_lash_09, R.drawable.pre_eyelash10),
            };
        }
        // Returned without copying, as in the other getters.
        return eyelashItems;
    }

    /**
     * Returns 29 entries. Index i from 1 to 28 pairs the two-digit eye_brow_mask_ numbered i-1
     * with pre_eyebrow numbered i; for example, index 11 gives eye_brow_mask_10 and pre_eyebrow11.
     */
    public MakeupItem[] getEyebrows() {
        if (eyebrowItems == null) {
            // As with the other lists, the literal is complete before assignment, so a caller
            // never receives a partly filled array.
            eyebrowItems = new MakeupItem[]{
                    new MakeupItem(0, 0),
                    new MakeupItem(R.drawable.eye_brow_mask_00, R.drawable.pre_eyebrow1),
                    new MakeupItem(R.drawable.eye_brow_mask_01, R.drawable.pre_eyebrow2),
                    new MakeupItem(R.drawable.eye_brow_mask_02, R.drawable.pre_eyebrow3),
                    new MakeupItem(R.drawable.eye_brow_mask_03, R.drawable.pre_eyebrow4),
                    new MakeupItem(R.drawable.eye_brow_mask_04, R.drawable.pre_eyebrow5),
                    new MakeupItem(R.drawable.eye_brow_mask_05, R.drawable.pre_eyebrow6),
                    new MakeupItem(R.drawable.eye_brow_mask_06, R.drawable.pre_eyebrow7),
                    new MakeupItem(R.drawable.eye_brow_mask_07, R.drawable.pre_eyebrow8),
                    new MakeupItem(R.drawable.eye_brow_mask_08, R.drawable.pre_eyebrow9),
                    new MakeupItem(R.drawable.eye_brow_mask_09, R.drawable.pre_eyebrow10),
                    new MakeupItem(R.drawable.eye_brow_mask_10, R.drawable.pre_eyebrow11),
                    new MakeupItem(R.drawable.eye_brow_mask_11, R.drawable.pre_eyebrow12),
                    new MakeupItem(R.drawable.eye_brow_mask_12, R.drawable.pre_eyebrow13),
                    new MakeupItem(R.drawable.eye_brow_mask_13, R.drawable.pre_eyebrow14),
                    new MakeupItem(R.drawable.eye_brow_mask_14, R.drawable.pre_eyebrow15),
                    new MakeupItem(R.drawable.eye_brow_mask_15, R.drawable.pre_eyebrow16),
                    new MakeupItem(R.drawable.eye_brow_mask_16, R.drawable.pre_eyebrow17),
                    new MakeupItem(R.drawable.eye_brow_mask_17, R.drawable.pre_eyebrow18),
                    new MakeupItem(R.drawable.eye_brow_mask_18, R.drawable.pre_eyebrow19),
                    new MakeupItem(R.drawable.eye_brow_mask_19, R.drawable.pre_eyebrow20),
                    new MakeupItem(R.drawable.eye_brow_mask_20, R.drawable.pre_eyebrow21),
                    new MakeupItem(R.drawable.eye_brow_mask_21, R.drawable.pre_eyebrow22),
                    new MakeupItem(R.drawable.eye_brow_mask_22, R.drawable.pre_eyebrow23),
                    new MakeupItem(R.drawable.eye_brow_mask_23, R.drawable.pre_eyebrow24),
                    new MakeupItem(R.drawable.eye_brow_mask_24, R.drawable.pre_eyebrow25),
                    new MakeupItem(R.drawable.eye_brow_mask_25, R.drawable.pre_eyebrow26),
                    new MakeupItem(R.drawable.eye_brow_mask_26, R.drawable.pre_eyebrow27),
                    new MakeupItem(R.drawable.eye_brow_mask_27, R.drawable.pre_eyebrow28),
            };
        }
        // The same array object is returned on every later call.
        return eyebrowItems;
    }

    /**
     * Returns 29 entries. Index i from 1 to 28 takes blushColors[i-1] as its first argument and
     * pre_blush numbered i as its second; for example, index 1 is blushColors[0] with pre_blush1.
     */
    public MakeupItem[] getBlushes() {
        if (blushItems == null) {
            // The first int here is a color value, while the eyelash and eyebrow lists pass a
            // drawable ID in the same position. A MakeupItem's first argument therefore holds a
            // different kind of value depending on which getter built it.
            blushItems = new MakeupItem[]{
                    new MakeupItem(0, 0),
                    new MakeupItem(blushColors[0], R.drawable.pre_blush1),
                    new MakeupItem(blushColors[1], R.drawable.pre_blush2),
                    new MakeupItem(blushColors[2], R.drawable.pre_blush3),
                    new MakeupItem(blushColors[3], R.drawable.pre_blush4),
                    new MakeupItem(blushColors[4], R.drawable.pre_blush5),
                    new MakeupItem(blushColors[5], R.drawable.pre_blush6),
                    new MakeupItem(blushColors[6], R.drawable.pre_blush7),
                    new MakeupItem(blushColors[7], R.drawable.pre_blush8),
                    new MakeupItem(blushColors[8], R.drawable.pre_blush9),
                    new MakeupItem(blushColors[9], R.drawable.pre_blush10),
                    new MakeupItem(blushColors[10], R.drawable.pre_blush11),
                    new MakeupItem(blushColors[11], R.drawable.pre_blush12),
                    new MakeupItem(blushColors[12], R.drawable.pre_blush13),
                    new MakeupItem(blushColors[13], R.drawable.pre_blush14),
                    new MakeupItem(blushColors[14], R.drawable.pre_blush15),
                    new MakeupItem(blushColors[15], R.drawable.pre_blush16),
                    new MakeupItem(blushColors[16], R.drawable.pre_blush17),
                    new MakeupItem(blushColors[17], R.drawable.pre_blush18),
                    new MakeupItem(blushColors[18], R.drawable.pre_blush19),
                    new MakeupItem(blushColors[19], R.drawable.pre_blush20),
                    new MakeupItem(blushColors[20], R.drawable.pre_blush21),
                    new MakeupItem(blushColors[21], R.drawable.pre_blush22),
                    new MakeupItem(blushColors[22], R.drawable.pre_blush23),
                    new MakeupItem(blushColors[23], R.drawable.pre_blush24),
                    new MakeupItem(blushColors[24], R.drawable.pre_blush25),
                    new MakeupItem(blushColors[25], R.drawable.pre_blush26),
                    new MakeupItem(blushColors[26], R.drawable.pre_blush27),
                    new MakeupItem(blushColors[27], R.drawable.pre_blush28),
            };
        }
        // Shared cached array; index 0 is the (0, 0) item, not a blush color.
        return blushItems;
    }

    /**
     * Returns 26 entries. Index i from 1 to 25 takes lipColors[i-1] and the lipstick drawable
     * numbered i; for example, index 25 is lipColors[24] with lipstick25.
     */
    public MakeupItem[] getLipsticks() {
        if (lipstickItems == null) {
            // If lip_colors has fewer than 25 entries, this throws on the first call and leaves
            // lipstickItems null.
            lipstickItems = new MakeupItem[]{
                    new MakeupItem(0, 0),
                    new MakeupItem(lipColors[0], R.drawable.lipstick1),
                    new MakeupItem(lipColors[1], R.drawable.lipstick2),
                    new MakeupItem(lipColors[2], R.drawable.lipstick3),
                    new MakeupItem(lipColors[3], R.drawable.lipstick4),
                    new MakeupItem(lipColors[4], R.drawable.lipstick5),
                    new MakeupItem(lipColors[5], R.drawable.lipstick6),
                    new MakeupItem(lipColors[6], R.drawable.lipstick7),
                    new MakeupItem(lipColors[7], R.drawable.lipstick8),
                    new MakeupItem(lipColors[8], R.drawable.lipstick9),
                    new MakeupItem(lipColors[9], R.drawable.lipstick10),
                    new MakeupItem(lipColors[10], R.drawable.lipstick11),
                    new MakeupItem(lipColors[11], R.drawable.lipstick12),
                    new MakeupItem(lipColors[12], R.drawable.lipstick13),
                    new MakeupItem(lipColors[13], R.drawable.lipstick14),
                    new MakeupItem(lipColors[14], R.drawable.lipstick15),
                    new MakeupItem(lipColors[15], R.drawable.lipstick16),
                    new MakeupItem(lipColors[16], R.drawable.lipstick17),
                    new MakeupItem(lipColors[17], R.drawable.lipstick18),
                    new MakeupItem(lipColors[18], R.drawable.lipstick19),
                    new MakeupItem(lipColors[19], R.drawable.lipstick20),
                    new MakeupItem(lipColors[20], R.drawable.lipstick21),
                    new MakeupItem(lipColors[21], R.drawable.lipstick22),
                    new MakeupItem(lipColors[22], R.drawable.lipstick23),
                    new MakeupItem(lipColors[23], R.drawable.lipstick24),
                    new MakeupItem(lipColors[24], R.drawable.lipstick25),
            };
        }
        // The same array object is returned on every call after the first.
        return lipstickItems;
    }
}

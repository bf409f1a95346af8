/*
 * Maps each photo filter type to a list position, an ImageFilter instance, a thumbnail, a display
 * name and a highlight colour. The array from getFilterTypes, the cases of createFilter and the
 * FilterType declaration use the same order, so index i, case i and ordinal i name the same
 * filter; for example 10 is IFBrannanFilter. FilterAdapter reads the thumbnail, name and colour
 * for each item, and the position it reports on selection matches createFilter's numbering when
 * the adapter is given the getFilterTypes array. State lives in two lazily created static arrays
 * shared by every caller.
 */
package unnamed;

import android.content.Context;

import fast.soft.youcam.makeup.camera.newcandy.R;

/**
 * Every member shown is static.
 */
public class FilterHelper extends BaseFilterHelper {


    /**
     * Built on the first getFilterTypes call and then returned as is, so every caller shares the
     * same array and sees any change made to it.
     */
    private static FilterType[] filterTypes;
    /**
     * One slot per position 0 to 17; a slot stays null until createFilter succeeds for that
     * position.
     */
    private static ImageFilter[] filterCache;

    public static FilterType[] getFilterTypes() {
        // The list is built once; later calls skip this block and return the stored array.
        if (filterTypes == null) {
            filterTypes = new FilterType[]{
                    FilterType.IFNormalFilter,
                    FilterType.IFAmaroFilter,
                    FilterType.IFRiseFilter,
                    FilterType.IFHudsonFilter,
                    FilterType.IFXproIIFilter,
                    FilterType.IFSierraFilter,
                    FilterType.IFLomofiFilter,
                    FilterType.IFEarlybirdFilter,
                    FilterType.IFSutroFilter,
                    FilterType.IFToasterFilter,
                    FilterType.IFBrannanFilter,
                    FilterType.IFInkwellFilter,
                    FilterType.IFWaldenFilter,
                    FilterType.IFHefeFilter,
                    FilterType.IFValenciaFilter,
                    FilterType.IFNashvilleFilter,
                    FilterType.IF1977Filter,
                    FilterType.IFLordKelvinFilter
            };
        }

        return filterTypes;
    }

    /**
     * Builds the ImageFilter for a list position with the given context, stores it in filterCache
     * and returns it. Each in-range call constructs a new instance and overwrites the slot, so a
     * stored instance is not reused. Example: position 3 creates a HudsonImageFilter, puts it in
     * slot 3 and returns it.
     */
    public static ImageFilter createFilter(Context context, int position) {
        if (filterCache == null) {
            // The 18 slots match the 18 FilterType constants and cases 0 to 17.
            filterCache = new ImageFilter[18];
        }


        // Positions map by number rather than by FilterType, so the case order has to stay aligned
        // with getFilterTypes.
        switch (position) {
            case 0:
                // Here and in every case below, any Throwable from the constructor is swallowed.
                // The slot then keeps what it held before: null on a first attempt, or the
                // instance from an earlier successful call.
                try {
                    filterCache[position] = new NormalImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 1:
                try {
                    filterCache[position] = new AmaroImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 2:
                try {
                    filterCache[position] = new RiseImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 3:
                try {
                    filterCache[position] = new HudsonImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 4:
                try {
                    filterCache[position] = new XproIIImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 5:
                try {
                    filterCache[position] = new SierraImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 6:
                try {
                    filterCache[position] = new LomofiImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 7:
                try {
                    filterCache[position] = new EarlybirdImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 8:
                try {
                    filterCache[position] = new SutroImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 9:
                try {
                    filterCache[position] = new ToasterImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 10:
                try {
                    filterCache[position] = new BrannanFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 11:
                try {
                    filterCache[position] = new InkwellImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 12:
                try {
                    filterCache[position] = new WaldenImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 13:
                try {
                    filterCache[position] = new HefeImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 14:
                try {
                    filterCache[position] = new ValenciaImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 15:
                try {
                    filterCache[position] = new NashvilleImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 16:
                try {
                    filterCache[position] = new Filter1977ImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            case 17:
                try {
                    filterCache[position] = new LordKelvinImageFilter(context);
                } catch (Throwable e) {
                }
                break;

            // No slot is written for other positions. The read below then throws
            // ArrayIndexOutOfBoundsException for any position below 0 or above 17.
            default:
                break;
        }

        // Returns null when construction failed and no earlier instance exists for this position.
        return filterCache[position];
    }

    /**
     * Picks the mipmap thumbnail shown for a filter in the picker list. IFNormalFilter has no case
     * and takes the default normal thumbnail. A null type throws NullPointerException, as any
     * switch on an enum does.
     */
    public static int getThumbResId(FilterType type) {
        int thumbRes;

        switch (type) {
            case IFAmaroFilter:
                thumbRes = R.mipmap.filter_thumb_amaro;
                break;
            case IFRiseFilter:
                thumbRes = R.mipmap.filter_thumb_rise;
                break;
            case IFHudsonFilter:
                thumbRes = R.mipmap.filter_thumb_hudson;
                break;
            case IFXproIIFilter:
                thumbRes = R.mipmap.filter_thumb_xproll;
                break;
            case IFSierraFilter:
                thumbRes = R.mipmap.filter_thumb_sierra;
                break;
            case IFLomofiFilter:
                thumbRes = R.mipmap.filter_thumb_lomofi;
                break;
            case IFEarlybirdFilter:
                thumbRes = R.mipmap.filter_thumb_earlybird;
                break;
            case IFSutroFilter:
                thumbRes = R.mipmap.filter_thumb_sutro;
                break;
            case IFToasterFilter:
                thumbRes = R.mipmap.filter_thumb_toaster;
                break;
            case IFBrannanFilter:
                thumbRes = R.mipmap.filter_thumb_brannan;
                break;
            case IFInkwellFilter:
                thumbRes = R.mipmap.filter_thumb_inkwell;
                break;
            case IFWaldenFilter:
                thumbRes = R.mipmap.filter_thumb_walden;
                break;

            case IFHefeFilter:
                thumbRes = R.mipmap.filter_thumb_hefe;
                break;

            case IFValenciaFilter:
                thumbRes = R.mipmap.filter_thumb_valencia;
                break;

            case IFNashvilleFilter:
                thumbRes = R.mipmap.filter_thumb_nashville;
                break;

            case IF1977Filter:
                thumbRes = R.mipmap.filter_thumb_1977;
                break;

            case IFLordKelvinFilter:
                thumbRes = R.mipmap.filter_thumb_lordkelvin;
                break;

            default:
                thumbRes = R.mipmap.filter_thumb_normal;
                break;
        }

        return thumbRes;
    }

    /**
     * Gives the string resource for a filter's label. IFNormalFilter falls to the default and
     * shows filter_none. Resource names are used as they stand; for example IFLordKelvinFilter
     * maps to filter_kevin and IFToasterFilter maps to filter_toastero.
     */
    public static int getNameResId(FilterType type) {
        int nameRes;

        switch (type) {

            case IFAmaroFilter:
                nameRes = R.string.filter_amaro;
                break;
            case IFRiseFilter:
                nameRes = R.string.filter_rise;
                break;
            case IFHudsonFilter:
                nameRes = R.string.filter_hudson;
                break;
            case IFXproIIFilter:
                nameRes = R.string.filter_xproii;
                break;
            case IFSierraFilter:
                nameRes = R.string.filter_sierra;
                break;
            case IFLomofiFilter:
                nameRes = R.string.filter_lomo;
                break;
            case IFEarlybirdFilter:
                nameRes = R.string.filter_Earlybird;
                break;
            case IFSutroFilter:
                nameRes = R.string.filter_sutro;
                break;
            case IFToasterFilter:
                nameRes = R.string.filter_toastero;
                break;
            case IFBrannanFilter:
                nameRes = R.string.filter_brannan;
                break;
            case IFInkwellFilter:
                nameRes = R.string.filter_inkwell;
                break;
            case IFWaldenFilter:
                nameRes = R.string.filter_walden;
                break;

            case IFHefeFilter:
                nameRes = R.string.filter_hefe;
                break;

            case IFValenciaFilter:
                nameRes = R.string.filter_valencia;
                break;

            case IFNashvilleFilter:
                nameRes = R.string.filter_nashville;
                break;

            case IF1977Filter:
                nameRes = R.string.filter_n1977;
                break;

            case IFLordKelvinFilter:
                nameRes = R.string.filter_kevin;
                break;

            default:
                nameRes = R.string.filter_none;
                break;
        }

        return nameRes;
    }

    /**
     * Gives the colour FilterAdapter paints behind the selected item. Several types share a
     * colour; for example IFInkwellFilter, IFWaldenFilter and IFHefeFilter all give
     * filter_color_blue.
     */
    public static int getColorResId(FilterType type) {
        // This initial value is the result for IFNormalFilter and for any type without its own
        // case, since those branches break without assigning.
        int colorRes = R.color.filter_color_grey_light;

        switch (type) {
            case IFAmaroFilter:
            case IFRiseFilter:
                colorRes = R.color.filter_color_red_dark;
                break;
            case IFHudsonFilter:
            case IFXproIIFilter:
                colorRes = R.color.filter_color_brown_light;
                break;
            case IFSierraFilter:
            case IFLomofiFilter:
                colorRes = R.color.filter_color_green_dark;
                break;
            case IFEarlybirdFilter:
                colorRes = R.color.filter_color_blue_dark;
                break;
            case IFSutroFilter:
            case IFToasterFilter:
                colorRes = R.color.filter_color_brown;
                break;
            case IFBrannanFilter:
                colorRes = R.color.filter_color_blue_dark_dark;
                break;
            case IFInkwellFilter:
            case IFWaldenFilter:
            case IFHefeFilter:
                colorRes = R.color.filter_color_blue;
                break;
            case IFValenciaFilter:
                colorRes = R.color.filter_color_red;
                break;
            case IFNashvilleFilter:
                colorRes = R.color.filter_color_pink;
                break;
            case IF1977Filter:
            case IFLordKelvinFilter:
                colorRes = R.color.filter_color_brown_dark;
                break;
            case IFNormalFilter:
            default:
                break;
        }

        return colorRes;
    }


    /**
     * Declared in the same order as getFilterTypes and createFilter's cases, so ordinal() equals
     * the createFilter position. A new constant needs a matching list entry, a createFilter case
     * and a larger filterCache. Without entries in the three resource lookups, it falls to their
     * defaults.
     */
    public enum FilterType {
        IFNormalFilter, IFAmaroFilter, IFRiseFilter, IFHudsonFilter, IFXproIIFilter, IFSierraFilter, IFLomofiFilter, IFEarlybirdFilter, IFSutroFilter, IFToasterFilter, IFBrannanFilter, IFInkwellFilter, IFWaldenFilter, IFHefeFilter, IFValenciaFilter, IFNashvilleFilter, IF1977Filter, IFLordKelvinFilter
    }
}

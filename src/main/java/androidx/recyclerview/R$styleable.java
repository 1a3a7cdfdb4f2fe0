/*
 * Holds groups of attribute identifiers as int arrays, plus index constants that give positions
 * within the RecyclerView array.
 */
package androidx.recyclerview;

public abstract class R$styleable
{
    public static final int[] ColorStateListItem;
    public static final int[] FontFamily;
    public static final int[] FontFamilyFont;
    public static final int[] GradientColor;
    public static final int[] GradientColorItem;
    /**
     * Filled in the static block with twelve entries, and the RecyclerView_ constants below are
     * positions in it, from 0 to 11.
     */
    public static final int[] RecyclerView;
    /**
     * Each index constant picks one entry of RecyclerView by position, not by name order; for
     * example, RecyclerView_spanCount is 10 and selects the eleventh of the twelve values, while
     * orientation is 0 and clipToPadding is 1.
     */
    public static final int RecyclerView_android_clipToPadding = 0x1;
    public static final int RecyclerView_android_descendantFocusability = 0x2;
    public static final int RecyclerView_android_orientation = 0x0;
    public static final int RecyclerView_fastScrollEnabled = 0x3;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x4;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x5;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x6;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x7;
    public static final int RecyclerView_layoutManager = 0x8;
    public static final int RecyclerView_reverseLayout = 0x9;
    public static final int RecyclerView_spanCount = 10;
    public static final int RecyclerView_stackFromEnd = 11;
    
    static {
        // The final arrays are assigned here exactly once, when the class is initialized, rather
        // than where they are declared.
        ColorStateListItem = new int[] { 16843173, 16843551, 16844359, 2130903088, 2130903701 };
        FontFamily = new int[] { 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566 };
        FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130903558, 2130903567, 2130903568, 2130903569, 2130904341 };
        GradientColor = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        GradientColorItem = new int[] { 16843173, 16844052 };
        RecyclerView = new int[] { 16842948, 16842987, 16842993, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903713, 2130904048, 2130904108, 2130904119 };
    }
}

/*
 * Holds fixed integer identifiers for three dimension resources used by fast scrolling.
 */
package androidx.recyclerview;

public abstract class R$dimen
{
    public static final int fastscroll_default_thickness = 2131100567;
    public static final int fastscroll_margin = 2131100568;
    public static final int fastscroll_minimum_range = 2131100569;
}

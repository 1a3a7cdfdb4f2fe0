/*
 * Holds one fixed integer identifier for a style attribute resource.
 */
package androidx.recyclerview;

public abstract class R$attr
{
    public static final int recyclerViewStyle = 2130904042;
}

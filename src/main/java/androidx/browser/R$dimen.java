/*
 * Holds fixed integer identifiers for two dimension resources.
 */
package androidx.browser;

public abstract class R$dimen
{
    public static final int browser_actions_context_menu_max_width = 2131100491;
    public static final int browser_actions_context_menu_min_padding = 2131100492;
}

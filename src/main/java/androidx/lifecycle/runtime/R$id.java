/*
 * Holds one fixed integer identifier for a view id resource.
 */
package androidx.lifecycle.runtime;

public abstract class R$id
{
    public static final int view_tree_lifecycle_owner = 2131296922;
}

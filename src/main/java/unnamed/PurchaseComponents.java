/*
 * Static shortcut to a new purchase component builder, obtained from the component's companion.
 */
package unnamed;

import sns.purchase.SnsPurchaseComponent;

public abstract class PurchaseComponents {
    static {
        SnsPurchaseComponent.Companion companion = SnsPurchaseComponent.Companion;
    }

    public static SnsPurchaseComponent.Builder newBuilder() {
        return SnsPurchaseComponent.Companion.newBuilder();
    }
}

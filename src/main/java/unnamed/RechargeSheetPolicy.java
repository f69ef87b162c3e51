/*
 * Policy hook whose canShowRechargeSheet returns true for any callback and product.
 */
package unnamed;

import io.wondrous.sns.chat.store.RechargeBottomSheetCallback;
import io.wondrous.sns.data.model.Product;

public abstract class RechargeSheetPolicy {
    public static boolean canShowRechargeSheet(RechargeBottomSheetCallback callback, Product product) {
        return true;
    }
}

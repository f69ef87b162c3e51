package unnamed;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.economy.RechargeFragmentListener;

/**
 * Whether a recharge screen offers a product: its parent (the parent fragment, else the activity)
 * decides when it is a {@link RechargeFragmentListener}; otherwise every product is offered.
 */
public final class RechargeProductGate {

    private RechargeProductGate() {
    }

    public static boolean isProductEnabled(Fragment fragment, Product product) {
        Object parent = fragment.getParentFragment() != null ? fragment.getParentFragment() : fragment.getActivity();
        if (parent instanceof RechargeFragmentListener && parent != fragment) {
            return ((RechargeFragmentListener) parent).isRechargeProductEnabled(product);
        }
        return true;
    }
}

/*
 * Splits unlockable products into grid pages, where the first page also holds an action button
 * that takes one product slot. It adjusts the base class's page sizing for that slot. Each page is
 * built as a ConcatAdapter2 with a product list adapter as root, and page 0 alone also gets the
 * action adapter. Product clicks and the action click go to the listeners passed in.
 */
package io.wondrous.sns.ui.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.android.ui.TooltipHelper;
import com.meetme.util.androidx.recyclerview.DelegateRecyclerListAdapter;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.UnlockableProduct;

import java.util.List;

import unnamed.ConcatAdapter2;

public class UnlockablesPagerAdapter extends ProductPagerAdapter<UnlockableProduct> {

    private final OnProductClickListener<UnlockableProduct> mProductClickListener;
    private final OnUnlockableActionClicked mActionClicked;
    private final TooltipHelper mTooltipHelper;

    public interface OnUnlockableActionClicked {
        void onUnlockableActionClicked();
    }

    public UnlockablesPagerAdapter(@NonNull OnProductClickListener<UnlockableProduct> productOnClickListener, @NonNull OnUnlockableActionClicked actionClicked,
                                   @Nullable List<UnlockableProduct> items, SnsImageLoader imageLoader, int maxRows, int maxColumns, TooltipHelper tooltipHelper) {
        super(items, imageLoader, maxRows, maxColumns);
        this.mProductClickListener = productOnClickListener;
        this.mActionClicked = actionClicked;
        this.mTooltipHelper = tooltipHelper;
    }

    @Override
    protected int getItemsPerPage(int position) {
        int itemsPerPage = super.getItemsPerPage(position);
        // The action button is on top of the 1st page, remove one item for it
        if (position == 0) {
            // If the base class allows 12 items on a page, page 0 takes 11 products and later
            // pages take 12.
            itemsPerPage--;
        }
        return itemsPerPage;
    }

    @Override
    protected int getItemsSizeToDisplay() {
        // The action button takes 1 item of space on the 1st page only
        return super.getItemsSizeToDisplay() + 1;
    }

    @NonNull
    @Override
    protected ConcatAdapter2 createAdapter(List<? extends UnlockableProduct> items, int position) {
        ConcatAdapter2 adapter = new ConcatAdapter2();

        if (position == 0) {
            // Only page 0 gets the action adapter, which matches the slot removed in
            // getItemsPerPage.
            adapter.addAdapter(new UnlockablesActionAdapter(mActionClicked));
        }

        DelegateRecyclerListAdapter productAdapter = new UnlockablesProductAdapter<>(mProductClickListener, getImageLoader(), mTooltipHelper);
        // Each page's slice of products is handed to its own list adapter.
        productAdapter.submitList(items);

        adapter.setRootAdapter(productAdapter);
        return adapter;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // -1 is PagerAdapter.POSITION_UNCHANGED, so existing pages are kept as they are when the
        // data set changes.
        return -1;
    }
}

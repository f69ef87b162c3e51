/*
 * Builds the on-screen editor for one bidder test configuration: inflateBidderTestConfig inflates
 * the layout, attaches it to the parent, shows the network name and wires an add and a remove
 * button. The two buttons toggle each other, so after a click only one of them is visible. Add
 * asks the config to fill the inner container, and remove empties it again. addBidderTestConfig
 * just delegates to the inflater.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantabex.ads.internal.tools.BidderTestConfig;
import com.lantabex.ads.internal.tools.R;

public abstract class BidderTestConfigViews {
    public static View inflateBidderTestConfig(BidderTestConfig config, ViewGroup parentView) {
        KotlinIntrinsics.checkNotNullParameter(parentView, "parentView");
        // The layout is inflated without a root and then attached by hand on the next line, so the
        // returned view is already a child of parentView.
        View view = View.inflate(parentView.getContext(), R.layout.bidder_test_config, null);
        parentView.addView(view);
        ((TextView) view.findViewById(R.id.bidderTestConfigName)).setText(config.networkName());
        ViewGroup configContainer = (ViewGroup) view.findViewById(R.id.bidderTestConfigContainer);
        View addBtn = view.findViewById(R.id.bidderTestConfigAdd);
        View removeBtn = view.findViewById(R.id.bidderTestConfigRemove);
        // The lambdas capture the two buttons and the container, so later clicks act only on this
        // inflated copy and not on other configs in the same parent.
        addBtn.setOnClickListener(v -> onAddClicked(addBtn, removeBtn, config, configContainer, v));
        removeBtn.setOnClickListener(v -> onRemoveClicked(addBtn, removeBtn, configContainer, v));
        KotlinIntrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    /**
     * Adds a new bidder test configuration to the given layout and returns its root view.
     *
     * @param config the bidder test configuration
     * @param parentView the parent view to add the configuration to
     * @return the root view of the added configuration
     */
    public static View addBidderTestConfig(BidderTestConfig config, ViewGroup parentView) {
        return BidderTestConfigViews.inflateBidderTestConfig(config, parentView);
    }

    public static void onAddClicked(View addBtn,View removeBtn,BidderTestConfig config, ViewGroup configContainer,View v
    ) {
        KotlinIntrinsics.checkNotNullParameter(config, "this$0");
        addBtn.setVisibility(View.GONE);
        removeBtn.setVisibility(View.VISIBLE);
        KotlinIntrinsics.checkNotNullExpressionValue(configContainer, "configContainer");
        config.addConfigToLayout(configContainer);
    }

    public static void onRemoveClicked(View addBtn,View removeBtn, ViewGroup configContainer, View v) {
        addBtn.setVisibility(View.VISIBLE);
        removeBtn.setVisibility(View.GONE);
        configContainer.removeAllViews();
    }
}

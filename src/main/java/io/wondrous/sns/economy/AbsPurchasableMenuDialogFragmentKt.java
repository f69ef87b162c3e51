/*
 * Gives the purchasable menu dialogs three things: a Dependencies holder that the gift menu
 * component fills in onAttach, a lazily created view model of the type the subclass names, and the
 * tooltip plumbing. onAttach has to run before getViewModel, because the view model factory comes
 * from that holder. isViewEmpty and bindTooltipExtensions turn view changes and an enabled flag
 * into RxJava streams. The tooltip subscription goes to addDisposable. hideRechargeButtonTooltip
 * asks the fragment's one TooltipHelper to hide all tooltips: before a new one shows, on a hide
 * request and in onDestroyView.
 */
package io.wondrous.sns.economy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding3.view.RxViewGroup;
import com.meetme.util.android.ui.TooltipHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.fragment.SnsDialogFragment;
import io.wondrous.sns.mysterywheel.MysteryWheelDoNotShowPreference;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.SnsClock;
import it.sephiroth.android.library.tooltip.Tooltip;
import sns.live.economy.GiftMenuTooltipExtension;
import sns.live.ext.tooltip.CompositeTooltipExtension;
import sns.live.ext.tooltip.TooltipRequest;

import javax.inject.Inject;

/**
 * Java side of the purchasable menu dialog: its injected dependencies, the view model of the
 * subclass's type, and the plugin tooltips over the recharge button.
 */
public abstract class AbsPurchasableMenuDialogFragmentKt<T extends Product, V extends AbsPurchasableMenuViewModel<T>> extends SnsDialogFragment {

    /**
     * Filled by {@link AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector} in onAttach.
     */
    public static class Dependencies {
        /**
         * Fields are package-private so the members injector can set them; subclasses read them
         * through the getters below.
         */
        @Inject
        SnsImageLoader mImageLoader;

        @Inject
        SnsEconomyManager mEconomyManager;

        @Inject
        ViewModelProvider.Factory mViewModelFactory;

        @Inject
        SnsTracker mTracker;

        @Inject
        MysteryWheelDoNotShowPreference mMysteryWheelDoNotShowPreference;

        /**
         * Not injected: each holder makes its own SnsClock when it is created.
         */
        private final SnsClock mClock = new SnsClock();

        public SnsImageLoader getImageLoader() {
            return mImageLoader;
        }

        public SnsEconomyManager getEconomyManager() {
            return mEconomyManager;
        }

        public ViewModelProvider.Factory getViewModelFactory() {
            return mViewModelFactory;
        }

        public SnsTracker getTracker() {
            return mTracker;
        }

        public MysteryWheelDoNotShowPreference getMysteryWheelDoNotShowPreference() {
            return mMysteryWheelDoNotShowPreference;
        }

        public SnsClock getClock() {
            return mClock;
        }
    }

    /**
     * Created along with the fragment, so the object already exists when onAttach injects into it.
     */
    private final Dependencies mDependencies = new Dependencies();

    private final TooltipHelper mTooltipHelper = new TooltipHelper();

    /**
     * Null until the first getViewModel call.
     */
    private V mViewModel;

    /**
     * getViewModel passes this class to ViewModelProvider.get, so it picks both the provider key
     * and the type returned.
     */
    protected abstract Class<V> getViewModelClass();

    protected Dependencies getDependencies() {
        return mDependencies;
    }

    /**
     * The view model of {@link #getViewModelClass()}, made by the injected factory and kept by this
     * fragment's view model store.
     */
    protected V getViewModel() {
        if (mViewModel == null) {
            // Needs mViewModelFactory, which onAttach injects. ViewModelProvider returns the
            // instance already held for this class, so this field only saves repeated lookups.
            mViewModel = new ViewModelProvider(this, mDependencies.mViewModelFactory).get(getViewModelClass());
        }
        return mViewModel;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so the fields are already set when the
        // superclass's onAttach runs.
        fragmentComponent().giftMenuComponent().inject(mDependencies);
        super.onAttach(context);
    }

    /**
     * Emits whether the group holds no child views, now and after each child added or removed.
     */
    protected Observable<Boolean> isViewEmpty(ViewGroup group) {
        // startWith emits the current state at once, since change events arrive only on later
        // additions or removals. distinctUntilChanged drops repeats: adding a second child to a
        // one-child group maps to false again, and that false is filtered out.
        return RxViewGroup.changeEvents(group)
            .map(event -> group.getChildCount() == 0)
            .startWith(group.getChildCount() == 0)
            .distinctUntilChanged();
    }

    /**
     * Shows the gift menu tooltips that plugins request over the anchor while enabled emits true.
     */
    protected void bindTooltipExtensions(View anchor, Observable<Boolean> enabled) {
        CompositeTooltipExtension extension = new CompositeTooltipExtension(requireContext(), GiftMenuTooltipExtension.Descriptor);
        // A repeated true is ignored, so the request stream is not restarted. When enabled turns
        // false, switchMap drops the extension's stream and emits one hide request in its place;
        // turning true again subscribes to it afresh.
        addDisposable(enabled
            .distinctUntilChanged()
            .switchMap(isEnabled -> isEnabled
                ? extension.tooltipRequest()
                : Observable.just((TooltipRequest) new TooltipRequest.TooltipHideRequest("")))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(request -> {
                if (request instanceof TooltipRequest.TooltipShowRequest) {
                    TooltipRequest.TooltipShowRequest show = (TooltipRequest.TooltipShowRequest) request;
                    // Current tooltips are cleared before the new one is made.
                    hideRechargeButtonTooltip();
                    // Anchored above the view, with no overlay, and closed after the request's
                    // auto dismiss time.
                    Tooltip.make(anchor.getContext(), mTooltipHelper.createTooltipBuilder()
                        .anchor(anchor, Tooltip.Gravity.TOP)
                        .text(show.getMessage())
                        .withOverlay(false)
                        .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(true, false), show.getAutoDismissMs())
                        .build()).show();
                    // The extension is told the id only after show has been called.
                    extension.onTooltipShown(show.getId());
                } else {
                    // A hide request, or any other kind of request, only clears the tooltips.
                    hideRechargeButtonTooltip();
                }
            }));
    }

    protected void hideRechargeButtonTooltip() {
        mTooltipHelper.hideAllTooltips();
    }

    @Override
    public void onDestroyView() {
        // The tooltips are anchored to views of this layout, so they are cleared before the view
        // is destroyed.
        hideRechargeButtonTooltip();
        super.onDestroyView();
    }
}

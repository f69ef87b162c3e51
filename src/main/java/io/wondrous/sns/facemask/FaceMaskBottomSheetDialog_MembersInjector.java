/*
 * Dagger members injector for FaceMaskBottomSheetDialog. It keeps one provider per injected field,
 * and injectMembers pulls a value from each provider and writes it straight into the dialog's
 * package-private fields.
 */
package io.wondrous.sns.facemask;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FaceMaskBottomSheetDialog_MembersInjector implements MembersInjector<FaceMaskBottomSheetDialog> {
    private final Provider<FaceMaskMvp.Presenter> mPresenterProvider;

    private final Provider<SnsImageLoader> mImageLoaderProvider;

    public FaceMaskBottomSheetDialog_MembersInjector(Provider<FaceMaskMvp.Presenter> mPresenterProvider,
                                                     Provider<SnsImageLoader> mImageLoaderProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mImageLoaderProvider = mImageLoaderProvider;
    }

    public static MembersInjector<FaceMaskBottomSheetDialog> create(Provider<FaceMaskMvp.Presenter> mPresenterProvider, Provider<SnsImageLoader> mImageLoaderProvider) {
        return new FaceMaskBottomSheetDialog_MembersInjector(mPresenterProvider, mImageLoaderProvider);
    }

    @Override
    public void injectMembers(FaceMaskBottomSheetDialog instance) {
        // The presenter is set before the image loader, and every injectMembers call takes a fresh
        // get() from both providers.
        injectMPresenter(instance, mPresenterProvider.get());
        injectMImageLoader(instance, mImageLoaderProvider.get());
    }

    /**
     * These static setters let a caller inject a single field from a ready value, without going
     * through a provider.
     */
    public static void injectMPresenter(FaceMaskBottomSheetDialog instance, FaceMaskMvp.Presenter mPresenter) {
        instance.mPresenter = mPresenter;
    }

    public static void injectMImageLoader(FaceMaskBottomSheetDialog instance, SnsImageLoader mImageLoader) {
        instance.mImageLoader = mImageLoader;
    }
}

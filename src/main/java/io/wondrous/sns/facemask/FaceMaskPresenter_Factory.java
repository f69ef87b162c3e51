/*
 * Dagger factory that builds a FaceMaskPresenter by pulling the model, the Rx transformer and the
 * app specifics from their providers. Each call to get() asks every provider again and returns a
 * new presenter, so whether instances are shared depends on the providers' scoping.
 */
package io.wondrous.sns.facemask;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FaceMaskPresenter_Factory implements Factory<FaceMaskPresenter> {
	private final Provider<FaceMaskMvp.Model> modelProvider;

	private final Provider<RxTransformer> transformerProvider;

	private final Provider<SnsAppSpecifics> specificsProvider;

	public FaceMaskPresenter_Factory(
			Provider<FaceMaskMvp.Model> modelProvider, 
			Provider<RxTransformer> transformerProvider, 
			Provider<SnsAppSpecifics> specificsProvider) {
		this.modelProvider = modelProvider;
		this.transformerProvider = transformerProvider;
		this.specificsProvider = specificsProvider;
	}

	@Override
	public FaceMaskPresenter get() {
		return new FaceMaskPresenter(modelProvider.get(), transformerProvider.get(), specificsProvider.get());
	}

	public static Factory<FaceMaskPresenter> create(
			Provider<FaceMaskMvp.Model> modelProvider, 
			Provider<RxTransformer> transformerProvider, 
			Provider<SnsAppSpecifics> specificsProvider) {
		return new FaceMaskPresenter_Factory(modelProvider, transformerProvider, specificsProvider);
	}
}

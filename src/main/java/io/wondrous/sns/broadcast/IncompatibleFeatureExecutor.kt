/*
 * Runs the incompatible feature use case for the given string and hands back its observable source
 * unchanged.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.broadcast.unsupported.IncompatibleFeatureUseCase
import io.reactivex.ObservableSource

internal class IncompatibleFeatureExecutor(private val incompatibleFeatureUseCase: IncompatibleFeatureUseCase) :
        Function1<String, ObservableSource<*>> {

    override fun invoke(it: String) = incompatibleFeatureUseCase.execute(it)
}

/*
 * Adapts a no-argument lambda into a ViewModelProvider.Factory, casting its result to the
 * requested class.
 */
package io.wondrous.sns.economy.favorite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelProducerFactory(private val viewModelProducer: () -> ViewModel) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelProducer() as T
}

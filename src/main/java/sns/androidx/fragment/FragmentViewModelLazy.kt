package sns.androidx.fragment

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Wraps a producer lambda as a ViewModelProvider.Factory.
 */
@MainThread
fun createViewModelFactory(
    viewModelProducer: () -> ViewModel,
): ViewModelProvider.Factory {
    return object : ViewModelProvider.Factory {

        @Suppress("detekt.UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The requested modelClass is ignored. The producer's result is cast to T, so it must
            // produce the type being asked for.
            return viewModelProducer.invoke() as T
        }
    }
}

/**
 * Returns a lazy ViewModel. On first access it takes the store from ownerProducer, which is the
 * fragment itself by default, and builds a factory from the producer. The store keeps the created
 * instance, so the producer runs only when the store has no ViewModel of type VM.
 */
@MainThread
inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline viewModelProducer: () -> ViewModel,
): Lazy<VM> {
    return createViewModelLazy(
        viewModelClass = VM::class,
        storeProducer = { ownerProducer().viewModelStore },
        factoryProducer = {
            createViewModelFactory(viewModelProducer = viewModelProducer)
        }
    )
}

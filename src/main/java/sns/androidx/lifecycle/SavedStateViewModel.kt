package sns.androidx.lifecycle

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.selvetor.di.viewmodel.savedStateViewModel as selvetorSavedStateViewModel

/**
 * A view model of this fragment built by [viewModelProducer] when the fragment's store holds none
 * yet, with a SavedStateHandle attached (see com.selvetor.di.viewmodel.savedState).
 */
@MainThread
inline fun <reified VM : ViewModel> Fragment.savedStateViewModel(
    noinline viewModelProducer: () -> VM,
): Lazy<VM> = selvetorSavedStateViewModel(viewModelProducer = viewModelProducer)

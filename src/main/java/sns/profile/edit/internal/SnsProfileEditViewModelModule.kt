/*
 * Declares two abstract methods with no bodies: one gives SnsProfileEditViewModel as a ViewModel,
 * the other gives ProfileEditViewModelFactory as a ViewModelProvider.Factory.
 */
package sns.profile.edit.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import sns.profile.edit.main.SnsProfileEditViewModel

import unnamed.ProfileEditViewModelFactory

abstract class SnsProfileEditViewModelModule {
    abstract fun bindsProfileEditViewModel(viewModel: SnsProfileEditViewModel): ViewModel

    abstract fun bindsFactory(factory: ProfileEditViewModelFactory): ViewModelProvider.Factory
}

package com.belranix.android.account.deactivate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

/**
 * The deactivation flow's state, shared by its steps: the reason the user gave (with their own
 * words for "other"), then their choice to pause or to delete the account.
 */
class DeactivateAccountViewModel @Inject constructor() : ViewModel() {

    enum class Step { REASON, CONFIRM }

    enum class Mode { PAUSE, DELETE }

    var reason: String = ""
        private set

    var message: String = ""
        private set

    private val _step = MutableLiveData(Step.REASON)
    val step: LiveData<Step> = _step

    private val _mode = MutableLiveData<Mode>()
    /** Set once the user confirmed how the account is deactivated. */
    val mode: LiveData<Mode> = _mode

    fun onReasonSelected(reason: String, message: String) {
        this.reason = reason
        this.message = message
        _step.value = Step.CONFIRM
    }

    fun onConfirmed(mode: Mode) {
        _mode.value = mode
    }

    /** Back from the confirmation returns to the reasons; false when there is no step before. */
    fun back(): Boolean {
        if (_step.value == Step.CONFIRM) {
            _step.value = Step.REASON
            return true
        }
        return false
    }
}

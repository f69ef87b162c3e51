package io.wondrous.sns.botw

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * The broadcast screen's view model of the "best of the week" congratulations; it is scoped to the
 * broadcast activity (see LbahModule).
 */
class BotwViewModel @Inject constructor() : ViewModel()

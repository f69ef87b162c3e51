package io.wondrous.sns.util.fragments

import androidx.fragment.app.Fragment

/**
 * Lets the screens shown in a fragment's child fragment manager (profile dialogs, milestone
 * overlays, purchases) answer the listeners of the fragment's own manager: the results they set
 * under these keys are passed on to the parent fragment manager, where the broadcast helper
 * listens for them.
 */
object FragmentResultInterceptor {

    private val FORWARDED_KEYS = listOf(
        "com.meetme.intent.action.TOGGLE_FOLLOW",
        "com.meetme.intent.action.BLOCK",
        "com.meetme.intent.action.REPORT",
        "requestKey:diamondMilestone:dismiss",
        "requestKey:battlesMilestoneToast:dismiss",
        "subscription_purchase_complete"
    )

    /**
     * Forwards the results while [fragment] is started; call once, from onAttach.
     */
    @JvmStatic
    fun install(fragment: Fragment) {
        FORWARDED_KEYS.forEach { key ->
            fragment.childFragmentManager.setFragmentResultListener(key, fragment) { requestKey, result ->
                fragment.parentFragmentManager.setFragmentResult(requestKey, result)
            }
        }
    }
}

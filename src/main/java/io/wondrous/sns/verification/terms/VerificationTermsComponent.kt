/*
 * Declares the injection targets for the terms screen. Its module reads the flow type from the
 * launching activity's intent and builds the terms view model through the given factory, scoped to
 * that activity.
 */
package io.wondrous.sns.verification.terms

import android.os.Build

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.verification.model.VerificationFlowType

import kotlin.jvm.JvmStatic

import unnamed.ViewModelFactory

interface VerificationTermsComponent {
    fun inject(fragment: VerificationTermsFragment)
    fun inject(activity: VerificationTermsActivity)

    object TermsModule {

        @JvmStatic
        fun providesVerificationFlowType(activity: FragmentActivity): VerificationFlowType? {
            // API 33 and up use the typed getter, and older versions use the deprecated one with a
            // safe cast, so a missing or wrong-typed extra gives null either way.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.intent.getSerializableExtra(VerificationTermsActivity.INTENT_EXTRA_FLOW_TYPE, VerificationFlowType::class.java)
            } else {
                @Suppress("DEPRECATION")
                activity.intent.getSerializableExtra(VerificationTermsActivity.INTENT_EXTRA_FLOW_TYPE) as? VerificationFlowType
            }
        }

        @ViewModel
        @JvmStatic
        fun providesVerificationTermsViewModel(activity: FragmentActivity, factory: ViewModelFactory): VerificationTermsViewModel {
            return ViewModelProvider(activity, factory).get(VerificationTermsViewModel::class.java)
        }
    }
}

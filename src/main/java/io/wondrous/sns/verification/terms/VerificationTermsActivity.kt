/*
 * Hosts the verification terms screen. onCreate injects the theme from the terms component and
 * applies it before super.onCreate. It then places the terms fragment into the content view under
 * a fixed tag. createIntent builds the launch intent and adds the flow type only when one is
 * given.
 */
package io.wondrous.sns.verification.terms

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.selvetor.verification.model.VerificationFlowType

import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.verification.component

import javax.inject.Inject

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import unnamed.FragmentReplacer2

class VerificationTermsActivity : FragmentActivity() {

    @Inject lateinit var snsTheme: SnsTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = component().terms()
        component.inject(this)
        // The theme is applied before super.onCreate so that views created afterwards pick it up.
        snsTheme.apply(this)
        super.onCreate(savedInstanceState)
        FragmentReplacer2
                .from(this)
                .inActivity(this)
                .fragment(VerificationTermsFragment.newInstance())
                .tag(VERIFICATION_TERMS_FRAGMENT_TAG)
                .into(android.R.id.content)
    }

    companion object {
        const val VERIFICATION_TERMS_FRAGMENT_TAG = "VERIFICATION_TERMS_FRAGMENT_TAG"
        const val INTENT_EXTRA_FLOW_TYPE = "flowType"

        @JvmOverloads
        @JvmStatic
        fun createIntent(context: Context, flowType: VerificationFlowType? = null): Intent {
            // With a null flow type no extra is put, so the terms module later reads null for it.
            return Intent(context, VerificationTermsActivity::class.java)
                    .apply { if (flowType != null) putExtra(INTENT_EXTRA_FLOW_TYPE, flowType) }
        }
    }
}

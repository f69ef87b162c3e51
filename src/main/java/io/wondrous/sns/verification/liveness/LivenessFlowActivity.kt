/*
 * Hosts the liveness flow. It reads the flow type from the launch intent, uses it to choose the
 * fragment and toolbar setup, and places that fragment in the container under a fixed tag. Only
 * the LIVE flow gets an action bar with an up button, and up presses go through the back
 * dispatcher so a fragment callback can swallow them.
 */
package io.wondrous.sns.verification.liveness

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.selvetor.verification.model.VerificationFlowType
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.verification.component
import javax.inject.Inject
import sns.verification.ui.R
import unnamed.FragmentReplacer2

class LivenessFlowActivity : AppCompatActivity() {

    @Inject
    lateinit var snsTheme: SnsTheme
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first because the next line reads snsTheme, and both happen before
        // super.onCreate and setContentView.
        this.component().liveness().inject(this)
        snsTheme.apply(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_verification_activity_layout)

        val toolbar: Toolbar = findViewById(R.id.sns_liveness_toolbar)
        // This extra is required, because a missing value fails the non-null cast and throws.
        val flowType = intent.getSerializableExtra(LIVENESS_FLOW_TYPE) as VerificationFlowType

        val fragment = if (flowType == VerificationFlowType.LIVE) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)

            LivenessFlowFragmentV2.newInstance(flowType)
        } else {
            supportActionBar?.hide()
            toolbar.visibility = View.GONE

            LivenessFlowFragment.newInstance(flowType)
        }

        FragmentReplacer2.create(this)
            .activity(this)
            .fragment(fragment)
            .tag(LIVENESS_FLOW_FRAGMENT_TAG)
            .replace(R.id.sns_verification_fragment_container)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Any enabled callback, such as a fragment that blocks back, handles up the same way
            // as back. Otherwise the activity finishes and super still runs.
            if (onBackPressedDispatcher.hasEnabledCallbacks()) {
                onBackPressedDispatcher.onBackPressed()
                return true
            } else {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val LIVENESS_FLOW_TYPE = "LIVENESS_FLOW_TYPE"
        const val LIVENESS_FLOW_FRAGMENT_TAG = "LIVENESS_FLOW_FRAGMENT_TAG"

        @JvmStatic
        fun createIntent(context: Context, flowType: VerificationFlowType): Intent =
                Intent(context, LivenessFlowActivity::class.java)
                        .putExtra(LIVENESS_FLOW_TYPE, flowType)

        /**
         * Starts the activity without requesting a result, so the RESULT_OK data set on success
         * reaches only callers that launch createIntent for a result.
         */
        @JvmStatic
        fun start(context: Context, flowType: VerificationFlowType) {
            context.startActivity(createIntent(context, flowType))
        }
    }
}

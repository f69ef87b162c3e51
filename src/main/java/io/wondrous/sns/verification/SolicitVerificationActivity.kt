/*
 * Shows a screen asking the user to verify, and is launched for a result by activities or
 * fragments. The companion's start overloads build an Intent through createIntent, which puts the
 * title, message, optional source and optional flow type in as string extras. onCreate injects and
 * applies the theme, sets up the toolbar with an up arrow, reads those extras back and passes them
 * to a SolicitVerificationFragment placed in the layout's container. Results return under
 * REQUEST_CODE.
 */
package io.wondrous.sns.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.selvetor.verification.model.VerificationFlowType
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.util.extensions.safeLet
import javax.inject.Inject
import sns.verification.ui.R
import unnamed.FragmentReplacer2

class SolicitVerificationActivity : AppCompatActivity() {

    companion object {
        /**
         * Every start overload launches with this code, so callers compare it in onActivityResult.
         */
        const val REQUEST_CODE = 200
        const val TAG = "SolicitVerificationActivity"
        /**
         * Extra keys are prefixed with TAG, giving keys such as
         * "SolicitVerificationActivity.title".
         */
        private const val EXTRA_TITLE_TEXT = "$TAG.title"
        private const val EXTRA_MESSAGE_TEXT = "$TAG.message"
        private const val EXTRA_SOURCE = "$TAG.source"
        private const val EXTRA_FLOW_TYPE = "$TAG.FLOW_TYPE"

        @JvmStatic
        @JvmOverloads
        fun start(
            activity: Activity,
            @StringRes title: Int,
            @StringRes message: Int,
            source: String? = null,
            flowType: VerificationFlowType? = null
        ) {
            // The resource-id overloads turn the ids into text inside createIntent before
            // launching.
            val intent = createIntent(activity, title, message, source, flowType)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        @JvmStatic
        @JvmOverloads
        fun start(
            activity: Activity,
            title: String,
            message: String,
            source: String? = null,
            flowType: VerificationFlowType? = null
        ) {
            val intent = createIntent(activity, title, message, source, flowType)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        @JvmStatic
        @JvmOverloads
        fun start(
            fragment: Fragment,
            @StringRes title: Int,
            @StringRes message: Int,
            source: String? = null,
            flowType: VerificationFlowType? = null
        ) {
            // requireContext throws if the fragment is not attached, and the result goes to the
            // fragment's onActivityResult instead of the activity's.
            val intent = createIntent(fragment.requireContext(), title, message, source, flowType)
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }

        @JvmStatic
        @JvmOverloads
        fun start(
            fragment: Fragment,
            title: String,
            message: String,
            source: String? = null,
            flowType: VerificationFlowType? = null
        ) {
            val intent = createIntent(fragment.requireContext(), title, message, source, flowType)
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            @StringRes title: Int,
            @StringRes message: Int,
            source: String? = null,
            flowType: VerificationFlowType? = null
        ) : Intent{
            // Ids become text at build time, so the receiving activity only ever reads string
            // extras.
            val title = context.resources.getString(title)
            val message = context.resources.getString(message)

            return createIntent(context, title, message, source, flowType)
        }

        @JvmStatic
        @JvmOverloads
        fun createIntent(
           context: Context, title: String, message: String, source: String? = null, flowType: VerificationFlowType? = null
        ) : Intent{
            return Intent(context, SolicitVerificationActivity::class.java).apply {
                putExtra(EXTRA_TITLE_TEXT, title)
                putExtra(EXTRA_MESSAGE_TEXT, message)
                // Source and flow type are added only when non-null, and onCreate reads a missing
                // extra as null.
                source?.let { putExtra(EXTRA_SOURCE, source) }
                // The flow type is carried as its toString text and turned back by
                // VerificationFlowType.from in onCreate.
                flowType?.let { putExtra(EXTRA_FLOW_TYPE, it.toString()) }
            }
        }

    }

    @Inject
    lateinit var snsTheme: SnsTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first because snsTheme is lateinit, and the theme is applied before
        // super.onCreate and setContentView so the inflated views use it.
        verificationUiComponent(this).inject(this)
        snsTheme.apply(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_verification_activity_layout)

        setSupportActionBar(findViewById<Toolbar>(R.id.sns_liveness_toolbar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        safeLet(intent.getStringExtra(EXTRA_TITLE_TEXT), intent.getStringExtra(EXTRA_MESSAGE_TEXT)) { title, message ->
            val source = intent.getStringExtra(EXTRA_SOURCE)
            // With no flow type extra, flowType stays null and is passed to the fragment that way.
            val flowType = intent.getStringExtra(EXTRA_FLOW_TYPE)?.let {
                VerificationFlowType.from(it)
            }
            // This runs on every onCreate, including recreation when savedInstanceState is
            // non-null, and the fragment is tagged with TAG.
            FragmentReplacer2.with(this)
                .host(this)
                .fragment(SolicitVerificationFragment.newInstance(title, message, source, flowType))
                .tag(TAG)
                .replace(R.id.sns_verification_fragment_container)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow is treated as a back press and returns true to consume the
            // event.
            android.R.id.home -> {
                super.onBackPressed()
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}

package io.wondrous.sns.verification.badge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.selvetor.verification.model.VerificationFlowType
import io.wondrous.sns.R
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.util.extensions.safeLet
import io.wondrous.sns.verification.verificationUiComponent
import javax.inject.Inject
import unnamed.FragmentReplacer2

/**
 * Screen that shows a request to get verified: it reads title, message, source and flow type from
 * its launch intent and passes them to a SolicitVerificationFragment.
 */
class SolicitVerificationActivity : AppCompatActivity() {

    /**
     * Filled in by the inject call at the start of onCreate; reading it before that call throws
     * because the property is lateinit.
     */
    @Inject
    lateinit var snsTheme: SnsTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so snsTheme is set, and the theme is applied before super.onCreate
        // and setContentView so the layout is inflated with it.
        verificationUiComponent(this).inject(this)
        snsTheme.apply(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_verification_activity_layout)
        setSupportActionBar(findViewById(R.id.sns_liveness_toolbar))
        // Shows the toolbar's up arrow, whose clicks arrive in onOptionsItemSelected as
        // android.R.id.home.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Title and message are the two extras createIntent always puts, and the fragment is only
        // added inside this block.
        safeLet(intent.getStringExtra(EXTRA_TITLE_TEXT), intent.getStringExtra(EXTRA_MESSAGE_TEXT)) { titleExtra, messageExtra ->
            val sourceExtra = intent.getStringExtra(EXTRA_SOURCE)
            // The flow type travels as its toString() text and is turned back into a value here;
            // if the extra is absent the result is null.
            val flowTypeExtra = intent.getStringExtra(EXTRA_FLOW_TYPE)?.let {
                VerificationFlowType.from(it)
            }

            FragmentReplacer2.with(this)
                .host(this)
                .fragment(SolicitVerificationFragment.newInstance(titleExtra, messageExtra, sourceExtra, flowTypeExtra))
                .tag(TAG)
                .add(R.id.sns_verification_fragment_container)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The up arrow behaves like the back key, and returning true marks the click as
            // handled.
            android.R.id.home -> {
                super.onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    companion object {
        const val TAG = "SolicitVerificationActivity"

        /**
         * Keys are prefixed with TAG, so the title key is "SolicitVerificationActivity.title"; the
         * other keys follow the same pattern.
         */
        private const val EXTRA_TITLE_TEXT = "$TAG.title"
        private const val EXTRA_MESSAGE_TEXT = "$TAG.message"
        private const val EXTRA_SOURCE = "$TAG.source"
        private const val EXTRA_FLOW_TYPE = "$TAG.FLOW_TYPE"
        /**
         * Every start overload launches with this code, so the caller's onActivityResult can tell
         * this screen's result apart from others.
         */
        const val REQUEST_CODE = 200

        /**
         * JvmOverloads generates Java overloads for the defaulted parameters, and JvmStatic lets
         * Java call the method on the class.
         */
        @JvmOverloads
        @JvmStatic
        fun createIntent(
            context: Context,
            title: String,
            message: String,
            source: String? = null,
            flowType: VerificationFlowType? = null
        ): Intent {
            return Intent(context, SolicitVerificationActivity::class.java).apply {
                putExtra(EXTRA_TITLE_TEXT, title)
                putExtra(EXTRA_MESSAGE_TEXT, message)
                // Null optional values are left out of the intent, so reading them in onCreate
                // gives null.
                if (source != null) {
                    putExtra(EXTRA_SOURCE, source)
                }
                if (flowType != null) {
                    putExtra(EXTRA_FLOW_TYPE, flowType.toString())
                }
            }
        }

        @JvmOverloads
        @JvmStatic
        fun start(
            activity: Activity,
            title: String,
            message: String,
            source: String? = null,
            flowType: VerificationFlowType? = null
        ) {
            activity.startActivityForResult(createIntent(activity, title, message, source, flowType), REQUEST_CODE)
        }

        /**
         * Resolves both string resources with the given context, then delegates to the String
         * overload so the extras are built in one place.
         */
        @JvmOverloads
        @JvmStatic
        fun createIntent(
            context: Context,
            @StringRes
            title: Int,
            @StringRes
            message: Int,
            source: String? = null,
            flowType: VerificationFlowType? = null
        ): Intent {
            val titleString = context.resources.getString(title)
            val messageString = context.resources.getString(message)
            return createIntent(context, titleString, messageString, source, flowType)
        }

        @JvmOverloads
        @JvmStatic
        fun start(
            activity: Activity,
            @StringRes
            title: Int,
            @StringRes
            message: Int,
            source: String? = null,
            flowType: VerificationFlowType? = null
        ) {
            activity.startActivityForResult(createIntent(activity, title, message, source, flowType), REQUEST_CODE)
        }

        @JvmOverloads
        @JvmStatic
        fun start(
            fragment: androidx.fragment.app.Fragment,
            title: String,
            message: String,
            source: String? = null,
            flowType: VerificationFlowType? = null
        ) {
            // requireContext throws if the fragment is not attached, and the result is delivered
            // to the fragment rather than its activity.
            fragment.startActivityForResult(createIntent(fragment.requireContext(), title, message, source, flowType), REQUEST_CODE)
        }

        @JvmOverloads
        @JvmStatic
        fun start(
            fragment: androidx.fragment.app.Fragment,
            @StringRes
            title: Int,
            @StringRes
            message: Int,
            source: String? = null,
            flowType: VerificationFlowType? = null
        ) {
            fragment.startActivityForResult(createIntent(fragment.requireContext(), title, message, source, flowType), REQUEST_CODE)
        }
    }
}

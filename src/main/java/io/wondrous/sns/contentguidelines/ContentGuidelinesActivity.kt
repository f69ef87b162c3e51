/*
 * Shows the content guidelines dialog and closes once the dialog reports a result. createInstance
 * packs the guidelines and terms URLs into the Intent. onCreate reuses or builds the fragment
 * under tag sns:guidelines, listens on ContentGuidelinesFragment:resultRequest, and calls
 * startBroadcasting when didAccept holds.
 */
package io.wondrous.sns.contentguidelines

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.wondrous.sns.fragment.SnsActivity

class ContentGuidelinesActivity : SnsActivity() {

    companion object {
        const val EXTRA_TOS_URL = "ContentGuidelinesActivity.EXTRA_TOS_URL"
        const val EXTRA_GUIDELINES_URL = "ContentGuidelinesActivity.EXTRA_GUIDELINES_URL"
        const val KEY_HAS_ACCEPTED = "ContentGuidelinesActivity.KEY_HAS_ACCEPTED"

        @JvmStatic
        fun createInstance(context: Context, guideLinesUrl: String, tosUrl: String?): Intent {
            return Intent(context, ContentGuidelinesActivity::class.java)
                .putExtra(EXTRA_GUIDELINES_URL, guideLinesUrl)
                .putExtra(EXTRA_TOS_URL, tosUrl)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = requireNotNull(intent)
        val tosUrl = intent.getStringExtra(EXTRA_TOS_URL)
        val guideLinesUrl = intent.getStringExtra(EXTRA_GUIDELINES_URL)
        // Reusing a fragment restored after recreation avoids a second dialog. guideLinesUrl!!
        // runs only when no fragment is found, and it throws if that extra is absent.
        val contentGuidelinesFragment = supportFragmentManager.findFragmentByTag("sns:guidelines") as? ContentGuidelinesFragment
            ?: ContentGuidelinesFragment.newInstance(guideLinesUrl!!, tosUrl)
        supportFragmentManager.setFragmentResultListener("ContentGuidelinesFragment:resultRequest", this) { _: String, result: Bundle ->
            if (result.didAccept()) {
                contentGuidelinesFragment.startBroadcasting()
            }
            // Runs on every result, accepted or not.
            finish()
        }
        if (!contentGuidelinesFragment.isAdded) {
            contentGuidelinesFragment.show(supportFragmentManager, "sns:guidelines")
        }
    }
}

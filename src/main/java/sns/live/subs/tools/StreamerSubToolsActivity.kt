/*
 * Hosts the subscription tools full screen. start puts the caller's source into the intent, and
 * onCreate passes it, or an empty string when it is missing, to StreamerSubToolsFragment.addSingle
 * in the content view.
 */
package sns.live.subs.tools

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The streamer's subscription tools, full screen.
 */
internal class StreamerSubToolsActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_SOURCE = "source"

        /**
         * source may be null; onCreate then reads it back as an empty string.
         */
        fun start(context: Context, source: String?) {
            val intent = Intent(context, StreamerSubToolsActivity::class.java).putExtra(EXTRA_SOURCE, source)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            StreamerSubToolsFragment.addSingle(
                supportFragmentManager,
                android.R.id.content,
                intent.getStringExtra(EXTRA_SOURCE).orEmpty()
            )
        }
    }
}

/*
 * Hosts a single discover-category screen. start puts DiscoverCategoryArgs into the launch intent,
 * and onCreate reads them back, hands them to a DiscoverCategoryFragment placed in the content
 * view, and uses their title as the screen title. The action bar's up arrow closes the activity.
 */
package io.wondrous.sns.feed2.discover

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.putParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.fragment.findOrAdd

class LiveFeedDiscoverActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The up arrow is shown only when an action bar exists, and onOptionsItemSelected handles
        // its home id.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val args = intent.getParcelableDataExtra<DiscoverCategoryArgs>()
        findOrAdd(android.R.id.content) {
            DiscoverCategoryFragment().apply {
                arguments = args.toParcelableDataArgs()
            }
        }

        title = args.title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishing returns to whichever screen is below this one instead of launching a parent
        // activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        @JvmStatic
        fun start(context: Context, args: DiscoverCategoryArgs) {
            context.startActivity(
                Intent(context, LiveFeedDiscoverActivity::class.java)
                    .apply { putParcelableDataExtra(args) }
            )
        }
    }
}

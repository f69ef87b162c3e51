/*
 * Hosts the subscriptions screen: start() launches this activity, and onCreate places a new
 * MyStreamerSubscriptionsFragment in the content root on the first creation only.
 */
package sns.live.subs.subscriptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

internal class MyStreamerSubscriptionsActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyStreamerSubscriptionsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(android.R.id.content, MyStreamerSubscriptionsFragment.newInstance())
                .commit()
        }
    }
}

/*
 * Hosts GeocoderSearchFragment in a screen with an up button and turns the fragment's result into
 * this activity's result. onCreate adds the fragment under a fixed tag and listens on the
 * fragment's default request key. When a result arrives, its bundle becomes the extras of a
 * RESULT_OK intent and the activity finishes. getLocationFromResultIntent reads that bundle back
 * through the fragment's helper.
 */
package sns.places.geocoder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.meetme.util.androidx.fragment.findOrAdd

import io.wondrous.sns.data.model.SnsLocation

class GeocoderSearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.sns_geocoder_search_activity)

        val toolbar: Toolbar = findViewById(R.id.sns_toolbar)
        // The layout's toolbar is used only when the theme supplies no action bar; otherwise it is
        // hidden so two bars are not shown.
        if (supportActionBar == null) {
            setSupportActionBar(toolbar)
        } else {
            toolbar.visibility = View.GONE
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findOrAdd(FRAGMENT_TAG, R.id.fragment_container) {
            GeocoderSearchFragment.createInstance(GeocoderSearchFragment.DEFAULT_REQUEST_KEY)
        }
        // The key must match the one passed to createInstance, or results never reach this
        // listener.
        supportFragmentManager.setFragmentResultListener(
            GeocoderSearchFragment.DEFAULT_REQUEST_KEY,
            this
        ) { _, result: Bundle ->
            setResult(RESULT_OK, Intent().replaceExtras(result))
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up navigation finishes without setting a result.
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val FRAGMENT_TAG = "sns.geocoder"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, GeocoderSearchActivity::class.java)
        }

        @JvmStatic
        fun getLocationFromResultIntent(intent: Intent): SnsLocation {
            // Missing extras are read as an empty bundle, so the caller gets SnsLocation.NONE.
            return GeocoderSearchFragment.getLocationFromData(intent.extras ?: Bundle.EMPTY)
        }
    }
}

/*
 * Lets the user pick languages from a list and returns the picked ones to the caller. A caller
 * builds the launch intent with startForResult, passing all languages and an optional
 * preselection. onCreate sets the layout, then initUi reads both extras, sorts the list and gives
 * it with the selection to the adapter in the recycler view. The save menu item returns the
 * adapter's selected set as RESULT_OK, while the up button just goes back without setting a
 * result.
 */
package io.wondrous.sns.live.filters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.ui.SelectLanguageAdapter
import io.wondrous.sns.util.Language
import sns.core.R

class LanguagesActivity : SnsActivity() {

    private lateinit var mAdapter: SelectLanguageAdapter

    private fun initUi() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val extras = requireNotNull(intent.extras)
        // The all-languages extra is required: requireNotNull throws when the intent has no
        // extras, and the cast fails if the key is missing or holds anything but Language. The
        // sort is a plain string compare of displayName, so case affects the order.
        val languages = (extras.getSerializable(EXTRA_LANGUAGES) as Array<*>).map { it as Language }.toMutableList().apply { sortWith { language1, language2 -> language1.displayName.compareTo(language2.displayName) } }
        // A missing selected extra gives an empty selection; otherwise it must be an array of
        // Language, or the cast fails. The set drops duplicate entries.
        val selectedLanguages = (extras.get(EXTRA_SELECTED_LANGUAGES) as Array<*>?)?.map { it as Language }?.toMutableSet() ?: mutableSetOf<Language>()

        mAdapter = SelectLanguageAdapter(languages, selectedLanguages)
        findViewById<RecyclerView>(R.id.sns_live_languages_recycler_view).apply {
            adapter = mAdapter
        }
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        setContentView(R.layout.sns_activity_languages)
        initUi()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.sns_languages_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                onBackPressed()
                return true
            }
            item.itemId == R.id.menu_save -> {
                val selectedLanguages = mAdapter.selected
                // The result uses the same key as the initial selection, so the caller can pass it
                // straight back in on the next launch.
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SELECTED_LANGUAGES, selectedLanguages.toTypedArray()))
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {

        const val EXTRA_LANGUAGES = "languages"
        const val EXTRA_SELECTED_LANGUAGES = "selected_languages"

        @JvmStatic
        fun startForResult(context: Context, languages: Array<Language>, initialSelectedItems: Array<Language>?): Intent {
            return Intent(context, LanguagesActivity::class.java).apply {
                putExtra(EXTRA_LANGUAGES, languages)
                putExtra(EXTRA_SELECTED_LANGUAGES, initialSelectedItems)
            }
        }
    }
}

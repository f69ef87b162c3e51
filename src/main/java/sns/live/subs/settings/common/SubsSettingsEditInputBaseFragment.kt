/*
 * Base for full-screen dialog fragments that edit one text value. onViewCreated finds the toolbar,
 * multi-state view, description and EditText in a shared layout, then wires toolbar navigation to
 * finishWithResult and the save item to onSaveSelected with the current text. Subclasses supply
 * requestKey and set onSaveSelected. The lateinit views exist only after onViewCreated has run.
 */
package sns.live.subs.settings.common

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResult

import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView

import javax.inject.Inject

import sns.live.subs.R

abstract class SubsSettingsEditInputBaseFragment : SnsMaterialDialogFragment() {


    /**
     * Stays null until injection happens; snsTheme returns it as it is.
     */
    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null
    protected lateinit var toolbar: Toolbar
    protected lateinit var multiStateView: SnsMultiStateView
    lateinit var descriptionView: TextView
        protected set
    protected lateinit var editText: EditText

    protected var onSaveSelected: ((String) -> Unit)? = null

    protected lateinit var saveMenuItem: MenuItem

    abstract fun requestKey(): String

    /**
     * Shown as a dialog, the fragment dismisses itself without a state check. Embedded, it posts
     * an empty Bundle under requestKey() for a listener registered with that key.
     */
    protected fun finishWithResult() {
        if (showsDialog) {
            dismissAllowingStateLoss()
        } else {
            setFragmentResult(requestKey(), Bundle.EMPTY)
        }
    }

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    override fun getTheme(): Int = sns.common.ui.R.style.SnsFullscreenDialogOverlay_NonTransparent

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A window feature has to be requested before the dialog gets its content, so it is
            // done on the freshly created dialog.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_streamer_subs_settings_edit_fragment_msv, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { finishWithResult() }
        toolbar.inflateMenu(R.menu.sns_subs_setting_edit_save)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.sns_subs_settings_save -> {
                    // invoke returns Unit, so the click counts as handled (true) only when
                    // onSaveSelected is set; with no callback the save click is not consumed.
                    onSaveSelected?.invoke(editText.text.toString()) != null
                }
                else -> false
            }
        }
        // The save item is stored so that subclasses can reach it after the menu has been
        // inflated.
        saveMenuItem = toolbar.menu.findItem(R.id.sns_subs_settings_save)
        multiStateView = view.findViewById(R.id.sns_subs_settings_multi_state)
        multiStateView.enableRefreshing(false)
        descriptionView = view.findViewById(R.id.sns_subs_edit_description)
        editText = view.findViewById(R.id.sns_subs_edit_input_edittext)
    }

}

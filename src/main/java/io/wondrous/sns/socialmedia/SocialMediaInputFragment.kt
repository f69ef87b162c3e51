/*
 * Shows one editable username for a social media entry and passes edits, save and delete to
 * SocialMediaInputViewModel, drawing the screen from the values that view model exposes. onAttach
 * injects the view model and theme, onViewCreated wires the views and observers, and the save menu
 * item calls onSave. When updateSucceed emits, the new UpdateUserNameInfo goes back to the caller
 * as RESULT_OK and the host activity finishes. A failure instead sets the error text, whose
 * visibility follows errorVisible.
 */
package io.wondrous.sns.socialmedia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.meetme.util.androidx.lifecycle.observe

import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.data.exception.socialmedia.ValidationException
import io.wondrous.sns.util.extensions.setVisible

import javax.inject.Inject
import javax.inject.Named

import kotlin.jvm.JvmField

import sns.core.R

class SocialMediaInputFragment : SnsMaterialFragment(), SnsInjectable<SocialMediaInputFragment> {

    /**
     * The qualifier matches SocialMediaModule.providesMediaInputTheme. The field stays null until
     * onAttach injects it.
     */
    @Inject
    @Named("social_media_input_theme")
    @JvmField
    internal var injectedTheme: SnsTheme? = null

    override var injector: SnsInjector<SocialMediaInputFragment> = SnsInjector {
        snsFragmentComponent().socialMediaComponent().inject(this)
    }

    /**
     * Reading this before onAttach throws, because lateinit is only set by the injector.
     */
    @Inject
    lateinit var viewModel: SocialMediaInputViewModel

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    companion object {

        fun newInstance(): SocialMediaInputFragment = SocialMediaInputFragment()
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach so the view model and theme are set before any
        // later lifecycle callback uses them.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_social_media_input_menu, menu)
        val menuItem = menu.findItem(R.id.menu_save)
        // Uses the view lifecycle owner, which is valid here because setHasOptionsMenu is only
        // called once the view exists.
        viewModel.saveButtonVisible.observe(viewLifecycleOwner) {
            menuItem.isVisible = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_social_media_input, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_save) {
            viewModel.onSave()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called from onViewCreated rather than onCreate, so the menu, and its observer in
        // onCreateOptionsMenu, only appear after the view exists.
        setHasOptionsMenu(true)

        val deleteTextView = view.findViewById<TextView>(R.id.sns_social_media_input_delete).apply {
            setOnClickListener { viewModel.onDelete() }
        }

        viewModel.socialMediaName.observe(viewLifecycleOwner) {
            (activity as AppCompatActivity).supportActionBar?.title = it
        }
        viewModel.updateSucceed.observe(viewLifecycleOwner) {
            returnUserName(it)
        }

        view.findViewById<EditText>(R.id.sns_social_media_input_edit_text).apply {
            // Calling setText also fires the TextWatcher below, so the view model gets the same
            // text back through onUserNameTextChanged. setSelection then moves the cursor to the
            // end.
            viewModel.userName.observe(viewLifecycleOwner) { username ->
                setText(username)
                setSelection(username.length)
            }
            // Replaces every filter on the field. For example, a value of 30 rejects any typed
            // input that would go past 30 characters.
            viewModel.userNameLength.observe(viewLifecycleOwner) { userNameLength ->
                filters = arrayOf(InputFilter.LengthFilter(userNameLength))
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Sends the full text after each change, not just the changed range.
                    viewModel.onUserNameTextChanged(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }

        view.findViewById<TextView>(R.id.sns_social_media_input_error).apply {
            viewModel.updateFailed.observe(viewLifecycleOwner) {
                // A ValidationException shows the input-specific message; any other error shows
                // the generic one. The text is set on failure and shown separately through
                // errorVisible.
                setText(
                    if (it is ValidationException) {
                        R.string.sns_social_media_input_error
                    } else {
                        sns.common.ui.R.string.sns_something_went_wrong_error
                    }
                )
            }
            viewModel.errorVisible.observe(viewLifecycleOwner) {
                setVisible(it)
            }
        }

        viewModel.deleteVisible.observe(viewLifecycleOwner) {
            // GONE rather than INVISIBLE, so a hidden delete option takes no space.
            deleteTextView.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.socialMediaName.observe(viewLifecycleOwner) {
            // The entry name fills the format argument of the delete label, and the same name also
            // sets the action bar title above.
            deleteTextView.text = getString(R.string.sns_delete_social_media, it)
        }
    }

    /**
     * Sets RESULT_OK with the info under the activity's result key before finishing, so the result
     * is in place when the caller's screen resumes.
     */
    private fun returnUserName(updateUserNameInfo: UpdateUserNameInfo) {
        val activity = requireActivity()
        activity.setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra(SocialMediaInputActivity.ARG_SOCIAL_MEDIA_USER_NAME_RESULT, updateUserNameInfo)
            }
        )
        activity.finish()
    }
}

/*
 * Shows a list of social media entries from SocialMediaViewModel, with a progress bar while
 * loading and a toast on error, and passes a tapped entry to the view model. When the view model
 * asks for a name change, the fragment starts SocialMediaInputActivity through its host activity.
 * The result comes back through SocialMediaActivity's onActivityResult, and the UpdateUserNameInfo
 * it carries goes to the view model. Injection runs in onAttach before any view work.
 */
package io.wondrous.sns.socialmedia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.androidx.lifecycle.observe
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.socialmedia.adapters.SocialMediaAdapter
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.util.extensions.setVisible
import javax.inject.Inject
import sns.core.R
import unnamed.ToastHelper

class SocialMediaFragment : SnsMaterialFragment(), SnsInjectable<SocialMediaFragment> {

    /**
     * Nullable; snsTheme returns this value.
     */
    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    @Inject
    lateinit var viewModel: SocialMediaViewModel

    @Inject
    lateinit var snsImageLoader: SnsImageLoader

    /**
     * Built from the fragment component's social media subcomponent and run in onAttach.
     */
    public override var injector: SnsInjector<SocialMediaFragment> =
        SnsInjector { snsFragmentComponent().socialMediaComponent().inject(it) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request was started on the activity, so its code arrives unchanged as 1; a cancelled
        // result or null data is ignored.
        if (requestCode == REQUEST_CHANGE_NAME) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The !! throws if an OK result lacks this extra, and the cast throws if the value
                // is not an UpdateUserNameInfo.
                val result =
                    data.getParcelableExtra<Parcelable?>("arg_social_media_user_name_result")!!
                viewModel.onChangeUserName(result as UpdateUserNameInfo)
            }
        }
    }

    public override fun onAttach(context: Context) {
        // Injected before super.onAttach, so the view model, image loader and theme are set before
        // any later callback uses them.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.sns_fragment_social_media_list, container, false)

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView =
            view.findViewById<RecyclerView>(R.id.sns_social_media_recycle_view)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        // A tap on an item passes that item to the view model.
        val adapter = SocialMediaAdapter(
            snsImageLoader
        ) {
            viewModel.onSocialMediaSelected(
                it
            )
        }
        recyclerView.adapter = adapter
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are not doubled when it is recreated.
        viewModel.socialMediaListSuccess.observe(viewLifecycleOwner) {
            adapter.setItems(it)
        }
        val progressBar = view.findViewById<View>(R.id.sns_social_media_progress_bar)
        viewModel.isLoading.observe(viewLifecycleOwner) {
            progressBar.setVisible(it)
        }
        viewModel.changeSocialMediaName.observe(viewLifecycleOwner) {
            // Started from the activity so the result reaches SocialMediaActivity, which forwards
            // it to onActivityResult here.
            requireActivity().startActivityForResult(
                SocialMediaInputActivity.createIntent(requireContext(), it), REQUEST_CHANGE_NAME
            )
        }
        viewModel.socialMediaListError.observe(viewLifecycleOwner) {
            // The error value is ignored; any failure shows the same generic message.
            ToastHelper.show(requireContext(), sns.common.ui.R.string.sns_something_went_wrong_error)
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out the name-change result.
         */
        const val REQUEST_CHANGE_NAME: Int = 1

        fun newInstance(): SocialMediaFragment = SocialMediaFragment()
    }
}

/*
 * Shows the user's profile detail items as a vertical list with dividers, fed by the view model's
 * options. Tapping a social media item goes to the injected navigator, and nothing happens when no
 * navigator was provided. Tapping any other item opens the paged edit bottom sheet for that item's
 * trigger name as a child fragment. The child fragment manager uses the injected composite
 * fragment factory, so the sheet and its pages can be created with constructor injection.
 */
package io.wondrous.sns.profile.edit.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.socialmedia.SnsSocialMediaNavigator
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import javax.inject.Inject
import sns.profile.edit.R
import sns.profile.edit.page.ProfileEditPageArgs
import sns.profile.edit.page.SnsProfileEditPagerBottomSheetFragment

class ProfileEditMyDetailsFragment @Inject constructor(
    viewModelFactory: ViewModelProvider.Factory,
    override val snsTheme: SnsTheme,
) : SnsMaterialFragment() {

    private val viewModel by viewModels<ProfileEditMyDetailsViewModel> { viewModelFactory }

    @Inject
    lateinit var fragmentFactory: FragmentFactory

    @Inject
    @JvmField
    var socialMediaNavigator: SnsSocialMediaNavigator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, because that call restores saved child fragments such
        // as an open edit sheet. If it were set later, restoration would go through the default
        // factory.
        childFragmentManager.fragmentFactory = fragmentFactory
        super.onCreate(savedInstanceState)
    }

    private fun showEdit(item: Item) {
        // The item's trigger name becomes the page arguments, which decide which edit modules the
        // sheet lists. The tag names the sheet within the child manager.
        ProfileEditPageArgs(item.triggerName)
            .let { SnsProfileEditPagerBottomSheetFragment.instantiate(requireContext(), childFragmentManager, it) }
            .show(childFragmentManager, TAG_EDIT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sns_profile_edit_details_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ProfileEditMyDetailsAdapter(object : ProfileEditMyDetailsAdapter.OnItemClickListener {
            override fun onItemClicked(item: Item) {
                if (item is Item.SocialMedia) {
                    // Copied to a local so the null check still holds for a mutable property.
                    val socialMediaNavigator = socialMediaNavigator
                    if (socialMediaNavigator != null) {
                        socialMediaNavigator.navigateToSocialMedia(requireContext())
                    }
                } else {
                    showEdit(item)
                }
            }
        })
        val recyclerView: RecyclerView = view.findViewById(R.id.sns_profile_edit_my_details_recycler)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        // Bound to viewLifecycleOwner, so each recreated view gets a fresh adapter and its own
        // subscription to options.
        LiveDataUtils.observe(viewModel.options, viewLifecycleOwner, adapter::submitList)
    }

    companion object {

        private const val TAG_EDIT = "profile-details-edit-screen"

        @JvmStatic
        fun add(ft: FragmentTransaction, @IdRes containerId: Int) {
            // Adding by class lets the transaction's fragment factory create the instance, which
            // is needed because the constructor takes injected arguments.
            ft.add(containerId, ProfileEditMyDetailsFragment::class.java, null)
        }
    }
}

/*
 * Shows an editable profile as a stack of module fragments. Arguments are read in onCreate and
 * their source goes to the view model. Once the view exists, each list emitted by the view model's
 * modules stream is turned into fragments by the injected adapter. Those fragments are committed
 * into freshly generated containers in one child transaction. The close button only posts a
 * fragment result to the parent manager, and the subscriptions are disposed when the view is
 * destroyed.
 */
package sns.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.plusAssign
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import javax.inject.Inject
import sns.mixins.RxDisposables
import sns.profile.edit.main.SnsEditProfileArgs
import sns.profile.edit.main.SnsProfileEditViewModel

class SnsProfileEditFragment @Inject constructor(
    override var snsTheme: SnsTheme,
    private val viewModelFactory: ViewModelProvider.Factory,
    private val adapter: SnsProfileEditModuleAdapter
) : SnsMaterialFragment(), RxDisposables by RxDisposables.Mixin() {

    /**
     * Scoped to this fragment and built through the injected factory, so the same view model lasts
     * across view re-creation.
     */
    private val viewModel by viewModels<SnsProfileEditViewModel> { viewModelFactory }

    /**
     * Set in onCreate; anything that reads it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var args: SnsEditProfileArgs
    /**
     * Assigned in onViewCreated and used by addFragment to hold the generated module containers.
     */
    private lateinit var containerView: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no bundle was set; addSingle supplies it through
        // toParcelableDataArgs.
        args = requireArguments().getParcelableDataExtra()
        viewModel.setSource(args.source)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.sns_profile_edit_fragment, container, false)
    }

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        containerView = view.findViewById(R.id.sns_profile_edit_modules_container)
        // Built once per view and handed to every module fragment created for it.
        val params = ModuleParams(args.extras, args.source)
        view.findViewById<ImageView>(R.id.sns_profile_header_close_btn)
            .setOnClickListener {
                // The fragment does not remove itself; whoever listens for CLOSE_REQUEST_KEY on
                // the parent manager receives BUNDLE_KEY = true and decides what to do.
                parentFragmentManager.setFragmentResult(
                    CLOSE_REQUEST_KEY,
                    bundleOf(BUNDLE_KEY to true)
                )
            }
        // Every emission rebuilds the whole module set instead of patching the previous one.
        disposables += viewModel.modules
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { modules ->
                val fragments = ArrayList<Fragment>()
                // The adapter gets the index and the full list, and a null result is skipped. For
                // example, with three configs and null for the second, only two fragments are
                // added.
                modules.forEachIndexed { i, config ->
                    with(adapter) { requireContext().createFragment(config, i, modules, params) }
                        ?.let { fragments.add(it) }
                }
                addFragments(fragments)
            }
    }

    private fun addFragments(fragments: List<Fragment>) {
        // One transaction per emission, so all module fragments from that list are committed
        // together. Module fragments (those in a container) restored from an earlier view target its
        // generated ids, which this view lacks, so they are removed rather than kept beside the new
        // ones.
        val tr = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.filter { it.id != 0 }.forEach { tr.remove(it) }
        fragments.forEach {
            addFragment(tr, it)
        }
        tr.commit()
    }

    // Each module fragment is placed in its own container with a generated id
    private fun addFragment(tr: FragmentTransaction, fragment: Fragment) {
        // A unique id lets the transaction target this particular FrameLayout, which is appended
        // after the existing children so the module order follows the list.
        val viewId = ViewCompat.generateViewId()
        containerView += FrameLayout(requireContext()).apply {
            id = viewId
        }
        tr.add(viewId, fragment)
    }

    companion object {

        const val CLOSE_REQUEST_KEY = "closeRequestKey"
        const val BUNDLE_KEY = "bundleKey"

        fun addSingle(fm: FragmentManager, @IdRes containerId: Int, args: SnsEditProfileArgs) {
            // Adds only when the container is empty, so a fragment the manager has already
            // restored is not duplicated.
            if (fm.findFragmentById(containerId) == null) {
                fm.beginTransaction()
                    .add(
                        containerId,
                        SnsProfileEditFragment::class.java,
                        args.toParcelableDataArgs()
                    )
                    .commit()
            }
        }
    }
}

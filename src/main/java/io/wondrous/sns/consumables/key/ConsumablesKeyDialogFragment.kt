/*
 * Shows a bottom sheet describing one consumable key product, chosen by SKU. showIfMissing stores
 * the args as fragment arguments. onCreate then injects the view model, image loader and theme,
 * and the view model is built from those arguments. onViewCreated binds the view model's name,
 * description and image streams to the views. Its one button only dismisses the sheet.
 */
package io.wondrous.sns.consumables.key

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.observe
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import io.wondrous.sns.util.extensions.ignoreExpandedStateIfHeightIsLessThanPeekHeight
import javax.inject.Inject
import sns.core.R

class ConsumablesKeyDialogFragment : SnsMaterialBottomSheetDialogFragment() {

    companion object {
        internal const val TAG = "consumables_key_fragment_tag"

        /**
         * Args are wrapped into the arguments bundle so they survive recreation and can be read
         * back during injection.
         */
        private fun newInstance(args: ConsumablesKeyArgs) = ConsumablesKeyDialogFragment().apply {
            arguments = args.toParcelableDataArgs()
        }

        fun showIfMissing(
            fragmentManager: FragmentManager,
            args: ConsumablesKeyArgs,
            tag: String = TAG
        ) {
            // Does nothing when a fragment with this tag is already attached, so repeated calls
            // don't stack duplicate sheets.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                newInstance(args).show(fragmentManager, tag)
            }
        }
    }

    @Inject @ViewModel internal lateinit var viewModel: ConsumablesKeyViewModel
    @Inject internal lateinit var imageLoader: SnsImageLoader
    /**
     * Backs snsTheme below and stays null until injection in onCreate has run.
     */
    @Inject @JvmField var injectedTheme: SnsTheme? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so every injected field, the theme included, is
        // set before the base class's onCreate runs.
        snsFragmentComponent()
            .consumablesKeyComponent()
            .inject(this)

        super.onCreate(savedInstanceState)
    }

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet behavior is adjusted in the show listener rather than here, because the
        // listener runs only once the dialog is actually shown.
        dialog.setOnShowListener { di -> (di as BottomSheetDialog).ignoreExpandedStateIfHeightIsLessThanPeekHeight() }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_consumables_key_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title: TextView = view.findViewById(R.id.sns_consumables_key_title)
        val description: TextView = view.findViewById(R.id.sns_consumables_key_description)
        val imageView: ImageView = view.findViewById(R.id.sns_consumables_key_product_image)

        // The button has no action beyond closing the sheet.
        view.findViewById<View>(R.id.sns_consumables_key_btn).setOnClickListener {
            dismiss()
        }

        // Each stream is observed against viewLifecycleOwner, which scopes these bindings to this
        // view rather than to the whole fragment.
        viewModel.name.observe(viewLifecycleOwner) { title.setText(it) }
        viewModel.description.observe(viewLifecycleOwner) { description.setText(it) }
        viewModel.imageUrl.observe(viewLifecycleOwner) { url ->
            imageLoader.loadImage(url, imageView)
        }
    }
}

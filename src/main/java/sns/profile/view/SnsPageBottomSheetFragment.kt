/*
 * Base for full-height bottom-sheet pages: it swaps in SnsPageBottomSheetDialog, inflates a shared
 * layout with header, content and footer containers, and binds those containers in onViewCreated
 * for subclasses to fill.
 */
package sns.profile.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView

import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment

abstract class SnsPageBottomSheetFragment: SnsMaterialBottomSheetDialogFragment() {

    protected lateinit var headerContainerView: FragmentContainerView
    protected lateinit var contentContainerView: CardView
    protected lateinit var footerContainerView: FragmentContainerView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return SnsPageBottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_bottom_sheet_page_fragment, container, false)
    }

    /**
     * Subclasses must call super before touching the container fields; reading a lateinit field
     * earlier throws UninitializedPropertyAccessException.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerContainerView = view.findViewById(R.id.sns_bs_page_header_container)
        contentContainerView = view.findViewById(R.id.sns_bs_page_content_container)
        footerContainerView = view.findViewById(R.id.sns_bs_page_footer_container)
    }

    /**
     * Toggles the drag handle from the shared layout; requireView throws IllegalStateException if
     * called before the view is created or after it is destroyed.
     */
    fun showHandle(show: Boolean) {
        requireView().findViewById<View>(R.id.sns_page_handle).isVisible = show
    }
}

/*
 * Shows a menu resource as a list or grid in a bottom sheet. Its settings travel through fragment
 * arguments written by a builder. onCreate reads the menu id, selected item and layout type from
 * the arguments. onCreateDialog inflates the menu, lets the host listener adjust it, and hands the
 * items, title and layout type to a ContextMenuBottomSheetDialog. Item clicks and dismissal are
 * passed back to the listener found in onAttach.
 */
package com.meetme.util.android

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.core.view.children
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment

open class ContextMenuBottomSheet : SnsMaterialBottomSheetDialogFragment() {

    interface Listener {
        fun onPrepareBottomSheetContextMenu(view: ContextMenuBottomSheet, menu: Menu)
        fun onBottomSheetContextMenuSelected(view: ContextMenuBottomSheet, item: MenuItem): Boolean
        fun onBottomSheetDismissed(view: ContextMenuBottomSheet)
    }

    companion object {
        private val TAG = ContextMenuBottomSheet::class.java.simpleName
        private val ARG_MENU_ID = "$TAG.args.menuId"
        private val ARG_TYPE = "$TAG.args.type"
        private val ARG_TITLE = "$TAG.args.title"
        private val ARG_TITLE_RESOURCE = "$TAG.args.titleRes"
        private val ARG_ITEM = "$TAG.args.item"

        const val TYPE_LIST = 0
        const val TYPE_GRID = 1
        private const val DEFAULT_TYPE = TYPE_LIST
    }

    @MenuRes
    var menuId: Int = 0
        private set
    var selectedItem: Parcelable? = null
        private set
    var layoutType: Int = 0
        private set

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when no matching target is found, and then every callback below is skipped.
        listener = FragmentUtils.findTargetOfType(this, Listener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws when the fragment was not created with arguments, as build() supplies.
        with(requireArguments()) {
            menuId = getInt(ARG_MENU_ID)
            selectedItem = getParcelable(ARG_ITEM)
            layoutType = getInt(ARG_TYPE, DEFAULT_TYPE)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ContextMenuBottomSheetDialog(requireContext(), theme).apply {
            title = parseTitle(requireArguments())
            layoutType = this@ContextMenuBottomSheet.layoutType
            // The listener may edit the inflated menu, for example by hiding items, before the
            // items are copied into a fixed list.
            menuItems = requireContext().inflateMenu(menuId).apply {
                this@ContextMenuBottomSheet.listener?.onPrepareBottomSheetContextMenu(this@ContextMenuBottomSheet, this)
            }.children.toList()
            listener = ContextMenuBottomSheetDialog.OnMenuItemClick {
                // The sheet closes only when the listener returns true. With no listener,
                // selecting an item never dismisses it.
                if (this@ContextMenuBottomSheet.listener
                        ?.onBottomSheetContextMenuSelected(this@ContextMenuBottomSheet, it) == true) {
                    this@ContextMenuBottomSheet.dismiss()
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onBottomSheetDismissed(this)
    }

    override val snsTheme: SnsTheme?
        get() = null

    /**
     * A non-empty string title wins. A null or empty one falls back to the string resource. The
     * containsKey check is needed because getInt returns 0 when the key is absent, and then the
     * title stays null.
     */
    private fun parseTitle(args: Bundle): String? {
        var title: String? = args.getString(ARG_TITLE)

        if (title.isNullOrEmpty()) {
            val stringId = args.getInt(ARG_TITLE_RESOURCE)
            if (args.containsKey(ARG_TITLE_RESOURCE)) {
                title = resources.getString(stringId)
            }
        }

        return title
    }

    /**
     * Each builder owns one Bundle, and build() hands that same Bundle to the fragment. Calls made
     * after build() therefore still change the built fragment's arguments.
     */
    abstract class BaseBuilder<T: ContextMenuBottomSheet>(@MenuRes menuRes: Int) {
        protected val args: Bundle = Bundle().apply {
            putInt(ARG_MENU_ID, menuRes)
        }

        protected abstract fun createInstance(): T

        /**
         * Each setter returns the builder so calls can be chained.
         */
        fun setSelectedItem(item: Parcelable?) = apply {
            args.putParcelable(ARG_ITEM, item)
        }

        fun setTitle(@StringRes title: Int) = apply {
            args.putInt(ARG_TITLE_RESOURCE, title)
        }

        fun setTitle(title: String?) = apply {
            args.putString(ARG_TITLE, title)
        }

        fun setType(type: Int) = apply {
            args.putInt(ARG_TYPE, type)
        }

        /**
         * createInstance lets subclasses return their own fragment type while reusing the argument
         * setup.
         */
        fun build(): T = createInstance().apply {
            arguments = args
        }
    }

    /**
     * Plain builder that produces the base ContextMenuBottomSheet.
     */
    class Builder(@MenuRes menuRes: Int) : BaseBuilder<ContextMenuBottomSheet>(menuRes) {
        override fun createInstance() = ContextMenuBottomSheet()
    }
}

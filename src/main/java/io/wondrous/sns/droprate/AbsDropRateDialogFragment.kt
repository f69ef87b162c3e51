/*
 * Dialog base that lists drop rates. A subclass supplies the view model through
 * `requireVideModel()`, and `onViewCreated` observes its items and errors against the view
 * lifecycle owner. Each items emission first sets the adapter's fraction digits and then submits
 * the rows. Any product error shows a generic toast and closes the dialog.
 */
package io.wondrous.sns.droprate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.androidx.lifecycle.observe

import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment

import sns.core.R

abstract class AbsDropRateDialogFragment<V : AbsDropRateViewModel> :
    SnsMaterialDialogFragment() {

    /**
     * Assigned only in `onViewCreated`, so subclasses may read it only after that call.
     */
    protected lateinit var titleView: TextView

    /**
     * Lazy, so `requireVideModel()` runs on first access in `onViewCreated`, when the fragment is
     * attached, rather than at construction.
     */
    private val viewModel by lazy {
        requireVideModel()
    }

    abstract fun requireVideModel(): V

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_drop_rate, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs in `onStart`, when the dialog already exists, so the window fills the screen width
        // and wraps its content height.
        requireDialog().window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = DropRateAdapter()

        view.findViewById<RecyclerView>(R.id.sns_drop_rate_rv).adapter = adapter
        view.findViewById<View>(R.id.sns_drop_rate_ok_btn).setOnClickListener {
            dismissAllowingStateLoss()
        }
        titleView = view.findViewById(R.id.sns_drop_rate_title)

        viewModel.items.observe(viewLifecycleOwner) {
            // Digits are set before `submitList` because the formatter is shared, so rows bound
            // for this list use the new precision.
            adapter.setFormatterFractionDigits(it.formatterFractionDigits)
            adapter.submitList(it.items)
        }

        viewModel.productError.observe(viewLifecycleOwner) {
            toast(sns.common.ui.R.string.sns_errors_generic_default_try_again, Toast.LENGTH_LONG)
            dismiss()
        }
    }
}

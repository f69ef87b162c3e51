/*
 * Shows a bottom sheet that hosts a DatesFragment inside an inflated container layout. showSingle
 * creates the sheet only when no fragment is registered under the given tag. onViewCreated makes a
 * tap on the root view dismiss the sheet, then adds the child fragment through
 * childFragmentManager.
 */
package io.wondrous.sns.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import io.wondrous.sns.di.NoopSnsInjector
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.ModalBottomSheetFragment
import io.wondrous.sns.nextdate.dateshistory.DatesFragment
import sns.core.R

class MyDatesBottomSheetFragment : ModalBottomSheetFragment<MyDatesBottomSheetFragment>() {

    companion object {
        private const val FRAGMENT_MY_DATES = "viewers:fragments:myDates"
        fun newInstance() = MyDatesBottomSheetFragment()
        /**
         * Repeated calls with the same tag show one sheet for as long as the first one is still
         * found by findFragmentByTag.
         */
        fun showSingle(fm: FragmentManager, tag: String) {
            if ((fm.findFragmentByTag(tag) as MyDatesBottomSheetFragment?) == null) {
                newInstance().show(fm, tag)
            }
        }
    }

    override val dialogHeightInPercentage: Float
        get() = 0.8f

    override fun createInjector(): SnsInjector<MyDatesBottomSheetFragment> = NoopSnsInjector()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.sns_next_date_my_dates_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on the root view that no child consumes closes the sheet.
        view.setOnClickListener { dismiss() }
        childFragmentManager.beginTransaction()
                .add(R.id.sns_next_date_container, DatesFragment.newInstance(), FRAGMENT_MY_DATES)
                .commit()
    }
}

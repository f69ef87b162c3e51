package io.wondrous.sns.nextdate

import io.wondrous.sns.nextdate.dateshistory.DatesFragment

/**
 * Field injection target of the next date screens, reached from the SnsLiveComponent.
 */
interface NextDateComponent {

    fun inject(fragment: DatesFragment)

    fun inject(dialog: SuccessDateDialog)
}

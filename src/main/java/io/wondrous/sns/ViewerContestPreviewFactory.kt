/*
 * Fragment factory that calls BroadcastContestPreviewFragment.createInstance on every invoke,
 * passing the stored user id, normal display mode and the viewer user type.
 */
package io.wondrous.sns

import androidx.fragment.app.Fragment

import io.wondrous.sns.broadcast.contest.BroadcastContestPreviewFragment
import io.wondrous.sns.broadcast.contest.view.DisplayMode
import io.wondrous.sns.data.contests.SnsContestUserType

class ViewerContestPreviewFactory(private val userId: String) : () -> Fragment {

    override fun invoke(): Fragment = BroadcastContestPreviewFragment.createInstance(
        userId,
        false,
        DisplayMode.NORMAL,
        SnsContestUserType.VIEWER
    )

}

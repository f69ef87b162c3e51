package com.belranix.android.activityfeatures.chat

import androidx.lifecycle.ViewModel

import com.belranix.android.verification.badge.BelranixVerificationBadge
import com.belranix.android.verification.badge.BelranixVerificationBadgePlacement

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import com.belranix.android.utils.caches.UsersCache

import javax.inject.Inject

/**
 * The chat list's data: the live marquee, and which listed users show the photo verification
 * badge.
 */
class ChatListViewModel @Inject constructor(
    private val marqueeViewModel: ChatListMarqueeViewModel,
    private val verificationBadge: BelranixVerificationBadge
) : ViewModel() {

    private val requestedUserIds = BehaviorSubject.create<List<Long>>()

    fun getMarqueeViewData(): Observable<ChatListMarqueeViewData> = marqueeViewModel.marqueeViewData

    /** Asks for the badge state of these users; the answer comes through getPhotoVerificationStatus. */
    fun requestPhotoVerificationStatus(userIds: List<Long>) {
        requestedUserIds.onNext(userIds)
    }

    /** For each requested user whose profile is known: whether the chat list shows their badge. */
    fun getPhotoVerificationStatus(): Observable<Map<Long, Boolean>> =
        verificationBadge.isEnabled(BelranixVerificationBadgePlacement.CHAT)
            .switchMap { enabled ->
                requestedUserIds.map { ids ->
                    ids.mapNotNull { id ->
                        UsersCache.get().getUser(id)?.let { user -> id to (enabled && verificationBadge.isVerifiedNonStatic(user)) }
                    }.toMap()
                }
            }
}

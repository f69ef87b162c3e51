package io.wondrous.sns.miniprofile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Travels in fragment arguments as a Parcelable. Only userId is required: block, report and menu
 * default to enabled, every other flag to false, every id to null.
 */
@Parcelize
data class MiniProfileArgs @JvmOverloads constructor(
    val userId: String,
    val isBroadcasting: Boolean = false,
    val isViewingBroadcaster: Boolean = false,
    val isBouncer: Boolean = false,
    val isBlockEnabled: Boolean = true,
    val isReportEnabled: Boolean = true,
    val isMenuEnabled: Boolean = true,
    val isOwnProfile: Boolean = false,
    val isNextDateActivated: Boolean = false,
    val isNextGuestActivated: Boolean = false,
    val broadcastId: String? = null,
    val participantId: String? = null,
    val battleId: String? = null,
    val followSource: String? = null,
    val streamClientId: String? = null,
    val broadcastSource: String? = null,
    /** How long the mini profile stayed open, in milliseconds; set when it is dismissed. */
    val duration: Long = 0L,
    /** Whether a tap on the display name may open the user's profile. */
    val allowOpeningProfile: Boolean = true
) : Parcelable

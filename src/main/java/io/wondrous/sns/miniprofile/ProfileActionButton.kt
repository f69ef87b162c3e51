/*
 * Shows one action for a viewed profile and forwards taps on it. setupButton passes the flags to
 * getProfileActionButtonType, stores the chosen ButtonType, then setupUi turns that type into
 * text, icon, background, visibility and a click handler. The handler reads listener when tapped,
 * so listener may be assigned before or after setupButton.
 */
package io.wondrous.sns.miniprofile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import io.wondrous.sns.data.model.SnsLiveAdminConfigs
import sns.core.R
import unnamed.DrawableLoader

class ProfileActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Sentinel meaning no resource; setupUi skips a background or text still at this value and clears the icon.
         */
        private const val NO_ID = -1
    }

    enum class ButtonType {
        NONE, ADMIN_KICK, BLOCK, KICK, REPORT, ADMIN
    }

    var listener: OnProfileActionButtonClick? = null

    /**
     * Changed only by setupButton, and NONE until setupButton is first called.
     */
    var buttonType: ButtonType = ButtonType.NONE
        private set

    /**
     * Checks run in order and the first match wins. Example: a viewer whose
     * currentUserAdminConfigs has canAdminBan, given a participantId and not viewing the
     * broadcaster, gets ADMIN_KICK even if block and report are both disabled.
     */
    private fun getProfileActionButtonType(
        isOwnProfile: Boolean,
        isUserAlreadyBlocked: Boolean,
        isBlockEnabled: Boolean,
        isReportEnabled: Boolean,
        isBroadcasting: Boolean,
        isBouncer: Boolean,
        userAdminConfigs: SnsLiveAdminConfigs?,
        currentUserAdminConfigs: SnsLiveAdminConfigs?,
        participantId: String?,
        isViewingBroadcaster: Boolean,
        isViewingBouncer: Boolean
    ): ButtonType {
        if (isOwnProfile) {
            return ButtonType.NONE
        } else if (userAdminConfigs != null && userAdminConfigs.isAdmin) {
            return ButtonType.ADMIN
        } else if (participantId != null
                && currentUserAdminConfigs != null
                && currentUserAdminConfigs.canAdminBan
                && !isViewingBroadcaster
        ) {
            return ButtonType.ADMIN_KICK
        } else if (!isBlockEnabled
                && !isReportEnabled
        ) {
            return ButtonType.NONE
        } else {
            // BLOCK needs broadcasting or a target with showBlockAndReport, a user not yet
            // blocked, and either isBouncer false or isViewingBouncer true.
            if ((isBroadcasting || (userAdminConfigs != null && userAdminConfigs.showBlockAndReport))
                    && !isUserAlreadyBlocked
                    && (!isBouncer || isViewingBouncer)
            ) {
                return ButtonType.BLOCK
            } else if (isBouncer && participantId != null && !isViewingBouncer) {
                return ButtonType.KICK
            } else if (isReportEnabled) {
                return ButtonType.REPORT
            } else if (!isUserAlreadyBlocked) {
                return ButtonType.BLOCK
            } else {
                return ButtonType.NONE
            }
        }
    }

    private fun setupUi() {
        // Only ADMIN sets a background and nothing resets it, so a later setup with another type
        // keeps the admin background.
        var backgroundRes = NO_ID
        var textRes = NO_ID
        // The kick icon is the default for BLOCK, KICK and ADMIN_KICK.
        var iconRes = R.drawable.ic_kick

        when (buttonType) {
            ButtonType.NONE -> {
                // Returns early, so text, icon and click handler from an earlier setup stay
                // attached while the button is hidden.
                visibility = View.GONE
                return
            }
            ButtonType.BLOCK -> {
                textRes = sns.common.ui.R.string.sns_common_block
            }
            ButtonType.REPORT -> {
                textRes = sns.common.ui.R.string.sns_common_report
                iconRes = R.drawable.ic_report
            }
            ButtonType.KICK -> {
                textRes = R.string.sns_bouncer_kick_out
            }
            ButtonType.ADMIN_KICK -> {
                textRes = R.string.sns_bouncer_kick_out
            }
            ButtonType.ADMIN -> {
                backgroundRes = R.drawable.sns_mini_profile_admin_btn_bg
                textRes = R.string.sns_mini_profile_admin
                iconRes = NO_ID
            }
        }

        if (backgroundRes != NO_ID) {
            setBackgroundResource(backgroundRes)
        }
        if (textRes != NO_ID) {
            setText(textRes)
        }
        // ADMIN clears any left icon, and other types load theirs through DrawableLoader.
        if (iconRes != NO_ID) {
            setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.getDrawable(context, iconRes), null, null, null)
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        visibility = View.VISIBLE

        // ADMIN drops the click handler, so taps never reach listener.
        if (buttonType == ButtonType.ADMIN) {
            setOnClickListener(null)
        } else {
            setOnClickListener { listener?.onClick(buttonType) }
        }
    }

    @JvmOverloads
    fun setupButton(
        isOwnProfile: Boolean,
        isUserAlreadyBlocked: Boolean,
        isBlockEnabled: Boolean,
        isReportEnabled: Boolean,
        isBroadcasting: Boolean,
        isBouncer: Boolean,
        userAdminConfigs: SnsLiveAdminConfigs?,
        currentUserAdminConfigs: SnsLiveAdminConfigs?,
        participantId: String? = null,
        isViewingBroadcaster: Boolean = false,
        isViewingBouncer: Boolean = false
    ) {
        // Stored before setupUi, which reads buttonType both here and inside the click lambda at
        // tap time.
        buttonType = getProfileActionButtonType(
            isOwnProfile, isUserAlreadyBlocked, isBlockEnabled, isReportEnabled,
            isBroadcasting, isBouncer, userAdminConfigs, currentUserAdminConfigs, participantId,
            isViewingBroadcaster, isViewingBouncer
        )
        setupUi()
    }

    interface OnProfileActionButtonClick {
        fun onClick(buttonType: ButtonType)
    }
}

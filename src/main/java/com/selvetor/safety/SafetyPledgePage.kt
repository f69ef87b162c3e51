/*
 * Lists the pledge screens in order, each giving the drawable, title, message and layout resources
 * its page view uses.
 */
package com.selvetor.safety

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import sns.core.R

/**
 * Image and message default to NO_RESOURCE and the layout defaults to the shared page layout.
 */
enum class SafetyPledgePage(
    @DrawableRes val image: Int = NO_RESOURCE,
    @StringRes val title: Int,
    @StringRes val message: Int = NO_RESOURCE,
    @LayoutRes val layout: Int = R.layout.sns_safety_pledge_page
) {
    /**
     * INTRO has its own layout and no image or message, and the adapter leaves it out of the
     * progress count.
     */
    INTRO(
        title = R.string.sns_safety_pledge_intro_title,
        layout = R.layout.sns_safety_pledge_intro_page
    ),
    MONEY(
        image = R.drawable.sns_safety_money,
        title = R.string.sns_safety_pledge_dont_send_money_title,
        message = R.string.sns_safety_pledge_dont_send_money_message
    ),
    PERSONAL_INFO(
        image = R.drawable.sns_safety_phone,
        title = R.string.sns_safety_pledge_dont_share_personal_info_title,
        message = R.string.sns_safety_pledge_dont_share_personal_info_message
    ),
    MEET_SAFELY(
        image = R.drawable.sns_safety_contact,
        title = R.string.sns_safety_pledge_meet_safely_title,
        message = R.string.sns_safety_pledge_meet_safely_message
    );

    companion object {
        /**
         * Compared against before an image resource is set.
         */
        const val NO_RESOURCE = -1
    }
}

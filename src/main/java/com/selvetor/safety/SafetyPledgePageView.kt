/*
 * Inflates one pledge page's layout into itself and fills the image, title, message and
 * background-check text, with appName as the format argument. The adapter then calls the setters
 * for background-check visibility, the next button and the progress text. Message and progress are
 * nullable because findViewById returns null when a layout does not have that view.
 */
package com.selvetor.safety

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sns.core.R
import unnamed.ViewVisibility

class SafetyPledgePageView(
    context: Context,
    private val page: SafetyPledgePage,
    appName: String
) : ConstraintLayout(context) {

    private val image: ImageView
    private val title: TextView
    private val message: TextView?
    private val button: Button
    private val backgroundCheck: TextView
    private val progress: TextView?

    init {
        // Passing this as the root attaches the inflated views to this view, so the lookups below
        // find them.
        inflate(context, page.layout, this)

        image = findViewById(R.id.safety_pledge_page_image)
        title = findViewById(R.id.safety_pledge_page_title)
        message = findViewById(R.id.safety_pledge_page_message)
        button = findViewById(R.id.safety_pledge_page_next_button)
        backgroundCheck = findViewById(R.id.safety_pledge_page_background_check)
        progress = findViewById(R.id.safety_pledge_page_progress)

        // Pages without an image keep whatever the layout sets.
        if (page.image != SafetyPledgePage.NO_RESOURCE) {
            image.setImageResource(page.image)
        }
        title.text = resources.getString(page.title, appName)
        message?.text = resources.getString(page.message, appName)
        backgroundCheck.text = resources.getString(R.string.sns_safety_pledge_no_background_checks, appName)
    }

    fun setBackgroundCheckTextEnabled(showBackgroundCheckText: Boolean) {
        ViewVisibility.setVisible(showBackgroundCheckText, backgroundCheck)
    }

    fun setButtonListener(listener: SafetyPledgePagerListener) {
        button.setOnClickListener {
            // Passes this view's page so that one shared listener can tell which page's button was
            // pressed.
            listener.onNextButton(page)
        }
    }

    fun setProgress(currentPage: Int, pageCount: Int) {
        // Does nothing when the layout has no progress view.
        progress?.text = resources.getString(R.string.sns_safety_pledge_progress, currentPage, pageCount)
    }

    interface SafetyPledgePagerListener {
        fun onNextButton(page: SafetyPledgePage)
    }
}

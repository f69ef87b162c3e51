/*
 * Hosts a broadcast viewer's side buttons in a LinearLayout whose children can be rearranged. On
 * inflation it keeps its XML children in a map by id and detaches them. reorder then adds them
 * back in the order of its string keys, and for the extension key it places each plugin-supplied
 * button's fragment in a new FragmentContainerView. Each added child gets extra vertical padding,
 * which is taken off again on removal. onMeasure keeps only the visible children that fit within
 * maxHeight, and updateIsBroadcasting shows or hides the extension containers.
 */
package io.wondrous.sns.broadcast.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.annotation.RestrictTo
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentContainerView
import com.meetme.util.androidx.fragment.requireFragmentManager
import io.wondrous.sns.broadcast.BroadcastMode
import sns.core.R
import sns.live.LiveViewerButton
import sns.live.LiveViewerButtonsExtension
import sns.plugins.requirePluginRegistry
import kotlin.math.max

/** Class used to manage the creation of ViewerButtons (and corresponding views) */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class ViewerButtonsContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(
    context,
    attrs,
    R.attr.snsViewerButtonsContainerStyle,
    R.style.Sns_ViewerButtonsContainer_Style
) {
    /**
     * The last value given to updateIsBroadcasting; new extension containers also read it to pick
     * their starting visibility.
     */
    private var lastSeenIsBroadcasting = false
    /**
     * Added to each child's top and bottom padding in onViewAdded, and subtracted in
     * onViewRemoved.
     */
    private val additionalPaddingVertical = context.resources.getDimensionPixelSize(R.dimen.sns_viewer_buttons_vertical_padding)
    /**
     * Int.MAX_VALUE means there is no cap; reorder resets it to that value.
     */
    private var maxHeight = Int.MAX_VALUE
    /**
     * Container and button pairs from the latest extension pass; the set is emptied before each
     * new pass.
     */
    private val viewerButtonsFromExtensionSet = hashSetOf<ViewerButtonExtension>()
    /**
     * Set in onFinishInflate; reorder and the id-based findView throw if they are called before it
     * is set.
     */
    private lateinit var predefinedButtons: Map<Int, View>

    /**
     * Fragments from the previous pass are removed first, so the set only ever holds the current
     * buttons.
     */
    private fun addViewerButtonsFromExtension(broadcastMode: BroadcastMode) {
        removeViewerButtonsFromExtension()
        val isBattle = BroadcastMode.Battle == broadcastMode
        getViewerButtonsExtensions()
                .filter { viewerButton ->
                    return@filter when {
                        // In Battle mode, only buttons flagged showWhenViewingBattle remain; every
                        // other mode keeps them all.
                        isBattle -> viewerButton.showWhenViewingBattle
                        else -> true
                    }
                }
                .forEach { viewerButton ->
                    FragmentContainerView(context).let { viewContainer ->
                        viewContainer.id = ViewCompat.generateViewId()

                        // The container must be attached with its id before the transaction runs,
                        // because the fragment is placed by that id: it runs now, as a later reorder
                        // removes the container.
                        addView(viewContainer)

                        // commitNow adds the fragment at once, and the tag is built from the
                        // button's name.
                        requireFragmentManager().beginTransaction()
                                .add(viewContainer.id, viewerButton.fragment, "side-menu-tag-${viewerButton.name}")
                                .commitNow()

                        val isVisible = when {
                            // The flag is compared with true, so a null hideWhenBroadcasting keeps
                            // the button visible.
                            viewerButton.hideWhenBroadcasting == true && lastSeenIsBroadcasting -> false
                            else -> true
                        }
                        viewContainer.visibility = if (isVisible) View.VISIBLE else View.GONE

                        viewerButtonsFromExtensionSet.add(
                                ViewerButtonExtension(viewContainer, viewerButton)
                        )
                    }
                }
    }

    /**
     * Appends each registered extension's createButtons result, in registry order, to one flat
     * list.
     */
    private fun getViewerButtonsExtensions(): List<LiveViewerButton> = context.requirePluginRegistry()
            .getExtensions(LiveViewerButtonsExtension.Descriptor)
            .fold(mutableListOf()) { accumulatingList, extension ->
                accumulatingList.addAll(extension.createButtons())
                accumulatingList
            }

    /**
     * Uses commit, so each removal is scheduled rather than run at once; the containers are
     * detached by reorder's removeAllViews.
     */
    private fun removeViewerButtonFromExtensionFragment() {
        viewerButtonsFromExtensionSet.forEach { viewerButtonContainer ->
            requireFragmentManager().beginTransaction()
                    .remove(viewerButtonContainer.button.fragment)
                    .commit()
        }
    }

    private fun removeViewerButtonsFromExtension() {
        removeViewerButtonFromExtensionFragment()
        viewerButtonsFromExtensionSet.clear()
    }

    /**
     * Returns null when the view is not a current child or is disabled, for example a predefined
     * button left out of the current order.
     */
    fun findView(view: View): View? = children.find { it == view && it.isEnabled }

    override fun onFinishInflate() {
        // With duplicate ids, associateBy keeps the last child.
        predefinedButtons = children.associateBy { it.id }
        // Detaching the children also runs onViewRemoved, which takes off the padding they got
        // when inflated; they only come back through reorder.
        removeAllViewsInLayout()
        super.onFinishInflate()
    }

    /**
     * Example: with padding 10, maxHeight 200 and heights 80, 80, 80, the totals are 90, then 170,
     * and 250 is over the cap, so the third child is skipped. A later, shorter child can still
     * fit.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val visibleChildren = children.filter { it.visibility == View.VISIBLE }.toList()
        val padding = paddingTop + paddingBottom
        var visibleCount = 0
        var summedVisibleHeight = 0
        val skippedChildren = mutableListOf<View>()
        visibleChildren.forEach { visibleChild ->
            measureChild(visibleChild, widthMeasureSpec, heightMeasureSpec)
            // The container's padding is counted once, together with the first child that fits.
            val newHeight = summedVisibleHeight + visibleChild.measuredHeight + if (visibleCount == 0) padding else 0
            if (newHeight <= maxHeight) {
                summedVisibleHeight = newHeight
                visibleCount++
            } else {
                skippedChildren.add(visibleChild)
            }
        }

        // The height is capped with AT_MOST at the sum of the children that fit.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(summedVisibleHeight, MeasureSpec.AT_MOST)
        )
        // Skipped children get no height, so the children that fit are laid out without gaps.
        skippedChildren.forEach { skippedChild ->
            skippedChild.measure(
                MeasureSpec.makeMeasureSpec(skippedChild.measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setPadding(
            child.paddingLeft,
            child.paddingTop + additionalPaddingVertical,
            child.paddingRight,
            child.paddingBottom + additionalPaddingVertical
        )
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        child.setPadding(
            child.paddingLeft,
            max((child.paddingTop - additionalPaddingVertical), 0),
            child.paddingRight,
            max((child.paddingBottom - additionalPaddingVertical), 0)
        )
    }

    /**
     * The order of the keys sets the order of the children, and unknown keys are ignored.
     */
    fun reorder(order: Array<String>, mode: BroadcastMode) {
        // The new set is measured without a cap until setMaxHeight is called again.
        maxHeight = Int.MAX_VALUE
        removeAllViews()
        order.forEach {
            when (it) {
                "free_gift" -> addView(predefinedButtons[R.id.sns_free_gift_view])
                "watch_video" -> addView(predefinedButtons[R.id.sns_rewards_view])
                "next_date_join" -> addView(predefinedButtons[R.id.sns_next_date_join_view])
                "next_guest_join" -> addView(predefinedButtons[R.id.sns_next_guest_join_btn_view])
                "viewer_contests" -> addView(predefinedButtons[R.id.sns_viewer_contests_container])
                "viewer_button_extension" -> addViewerButtonsFromExtension(mode)
            }
        }
    }

    fun setMaxHeight(maxHeight: Int) {
        // An unchanged value skips a needless layout pass.
        if (this.maxHeight == maxHeight) {
            return
        }

        this.maxHeight = maxHeight
        requestLayout()
    }

    fun updateIsBroadcasting(isBroadcasting: Boolean) {
        if (isBroadcasting == lastSeenIsBroadcasting) {
            return
        }

        lastSeenIsBroadcasting = isBroadcasting

        // Only extension containers are toggled; predefined buttons are left as they are.
        viewerButtonsFromExtensionSet.forEach { viewerButtonContainer ->
            val isVisible = when {
                viewerButtonContainer.button.hideWhenBroadcasting == true && lastSeenIsBroadcasting -> false
                else -> true
            }
            viewerButtonContainer.container.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    fun <T : View?> findView(@IdRes id: Int): T? {
        // Searches the current descendants first, then falls back to the stored predefined
        // buttons, so buttons left out of the current order can still be reached; the cast to T is
        // unchecked.
        return (findViewById<View>(id)
                ?: (predefinedButtons[id] as? View)) as T?
    }

    /**
     * Children added without params wrap their content in both directions.
     */
    override fun generateDefaultLayoutParams() = LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}

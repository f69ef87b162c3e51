/*
 * Builds a row of effect menu items in the order given by a list of keys, and forwards each item's
 * clicks to onItemClickListener with a source string. Each key maps to one lazily created
 * MagicMenuItemHolder, whose root view is added to this layout. The touch-up item starts checked
 * according to a stored preference, and it also reports its selection state. setupAnchorView must
 * be called before toggleVisibility, because toggleVisibility aligns the left margin with the
 * anchor's on-screen x position before animating the menu in or out.
 */
package io.wondrous.sns.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import unnamed.ConfigValues

import io.wondrous.sns.core.R

class FaceUnityMagicMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * addTouchUp reads this preference through ConfigValues, defaulting to true when it is
         * unset; nothing in this view writes it.
         */
        const val PREF_KEY_IS_TOUCH_UP_SELECTED = "pref_key_is_touch_up_selected"
    }

    private lateinit var anchorView: View
    /**
     * Each holder is created once and reused on every later setButtonsOrder call, so the same root
     * view is detached and then re-added rather than inflated again.
     */
    private val masksViewHolder: MagicMenuItemHolder by lazy { MagicMenuItemHolder(this) }
    private val backgroundViewHolder: MagicMenuItemHolder by lazy { MagicMenuItemHolder(this) }
    private val gesturesViewHolder: MagicMenuItemHolder by lazy { MagicMenuItemHolder(this) }
    private val touchUpViewHolder: MagicMenuItemHolder by lazy { MagicMenuItemHolder(this) }
    var onItemClickListener: OnItemClickListener? = null

    fun setupAnchorView(v: View) {
        anchorView = v
    }

    interface OnItemClickListener {
        fun onClick(source: String)
        fun onTouchUpClick(source: String, selected: Boolean)
    }

    fun setButtonsOrder(buttons: List<String>?) {
        // Clearing happens before the null check, so a null list leaves the menu empty. It also
        // detaches reused roots before they are added again. For example, ["touchUp", "masks"]
        // shows touch-up first and then masks, and any unrecognised key is skipped.
        removeAllViews()
        buttons ?: return
        buttons.forEach {
            when (it) {
                "masks" -> addMasks()
                "backgrounds" -> addBackgrounds()
                "gestures" -> addGestures()
                "touchUp" -> addTouchUp()
            }
        }
    }

    private fun addGestures() {
        gesturesViewHolder.run {
            populateView(
                R.drawable.bc_ic_gesture,
                R.string.sns_magic_menu_gestures,
                false
            )
            setItemClickListener(object : MagicMenuItemHolder.OnItemClickListener {
                override fun onItemClicked(isSelected: Boolean) {
                    // The item's checked state is ignored here; only the source string is
                    // reported.
                    onItemClickListener?.onClick("gestures")
                }
            })
            addView(root)
        }
    }

    private fun addBackgrounds() {
        backgroundViewHolder.run {
            populateView(
                R.drawable.bc_ic_backgrounds,
                R.string.sns_magic_menu_backgrounds,
                false
            )
            setItemClickListener(object : MagicMenuItemHolder.OnItemClickListener {
                override fun onItemClicked(isSelected: Boolean) {
                    onItemClickListener?.onClick("backgrounds")
                }
            })
            addView(root)
        }
    }

    private fun addTouchUp() {
        touchUpViewHolder.run {
            populateView(
                R.drawable.sns_ic_touchup, R.string.sns_magic_menu_touch_up,
                ConfigValues.getBoolean(context, PREF_KEY_IS_TOUCH_UP_SELECTED, true)
            )
            setItemClickListener(object : MagicMenuItemHolder.OnItemClickListener {
                override fun onItemClicked(isSelected: Boolean) {
                    // The source string is "touch-ups", not the "touchUp" ordering key, and the
                    // new checked state is passed along with it.
                    onItemClickListener?.onTouchUpClick("touch-ups", isSelected)
                }
            })
            addView(root)
        }
    }

    private fun addMasks() {
        masksViewHolder.run {
            populateView(
                R.drawable.bc_ic_mask,
                R.string.sns_magic_menu_masks,
                false
            )
            setItemClickListener(object : MagicMenuItemHolder.OnItemClickListener {
                override fun onItemClicked(isSelected: Boolean) {
                    onItemClickListener?.onClick("masks")
                }
            })
            addView(root)
        }
    }

    private val anchorViewXCoordinate: Int
        get() {
            // getLocationOnScreen fills the array as [x, y], and only x is returned. Reading this
            // before setupAnchorView throws, because anchorView is lateinit.
            IntArray(2).also {
                anchorView.getLocationOnScreen(it)
                return it[0]
            }
        }

    /**
     * The margin is recomputed on every toggle, so the menu follows the anchor's current position.
     */
    fun toggleVisibility() {
        changeMargin(anchorViewXCoordinate)
        // Only VISIBLE counts as shown; GONE or INVISIBLE both lead to the show branch.
        val hide = visibility == View.VISIBLE
        val animationResId =
            if (hide) R.anim.sns_layout_animation_out_to_bottom else R.anim.sns_layout_animation_in_from_bottom
        layoutAnimation = AnimationUtils.loadLayoutAnimation(context, animationResId)
        startLayoutAnimation()
        visibility = if (hide) View.GONE else View.VISIBLE
    }

    private fun changeMargin(x: Int) {
        (layoutParams as MarginLayoutParams).run {
            leftMargin = x
        }
    }
}

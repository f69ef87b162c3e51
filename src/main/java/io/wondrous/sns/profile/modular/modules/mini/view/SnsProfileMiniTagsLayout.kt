/*
 * Flexbox container with one tag pill per ProfileTag. setTags rebuilds every child on each call,
 * while setOnClickListener reaches only the children present when it is called.
 */
package io.wondrous.sns.profile.modular.modules.mini.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.children
import com.google.android.flexbox.FlexboxLayout
import io.wondrous.sns.profile.modular.modules.info.ProfileTag

class SnsProfileMiniTagsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FlexboxLayout(context, attrs, defStyleAttr) {

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        children.forEach {
            it.setOnClickListener(l)
        }
    }

    fun setTags(tags: List<ProfileTag>) {
        // Pills created here do not inherit an earlier click listener, so set the listener again
        // after setTags if the pills must respond.
        removeAllViews()

        tags.forEach {
            val itemView = SnsProfileMiniTagView(context)
            itemView.bindTag(it)
            addView(itemView)
        }
    }
}

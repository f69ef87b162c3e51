package io.wondrous.sns.goals.widget

import android.content.Context
import android.util.AttributeSet
import io.wondrous.sns.data.model.goals.Goal

/**
 * The goals widget of a battler's side of a battle: it shows the goal with no auto-hide and no
 * callback.
 */
class GoalsBattlesWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GoalsWidget(context, attrs, defStyleAttr) {

    fun setup(goal: Goal) {
        showGoal(goal)
    }
}

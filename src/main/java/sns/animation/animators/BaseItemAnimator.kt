/*
 * Queues each remove, add, move and change that RecyclerView reports into a pending list, and
 * runPendingAnimations starts them in phases, posting later phases on a view with
 * postOnAnimationDelayed until the earlier ones should be over. A batch waiting for its posted
 * start sits in additionsList, movesList or changesList; an animation that has started sits in one
 * of the four *Animations lists until its end listener takes it out. isRunning looks at all of
 * these lists, and the end listeners and endAnimation call dispatchFinishedWhenDone, so
 * RecyclerView hears that animations finished only when the last list empties.
 */
package sns.animation.animators

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import kotlin.math.abs
import kotlin.math.max

import sns.animation.animators.internal.AnimateViewHolder
import sns.animation.animators.internal.ViewHelper
import sns.experimental.SnsInternal

/**
 * An item animator whose add and remove animations are given by subclasses ([animateAddImpl],
 * [animateRemoveImpl], and [preAnimateAddImpl] for the start state of an added item), or by the
 * view holder itself when it implements [AnimateViewHolder]. Moves and changes animate as in
 * RecyclerView's default animator: a move slides the item to its new place, a change cross-fades
 * the old and the new item.
 *
 * As in the default animator, removals run first, then moves and changes, then additions. Each
 * item's add or remove animation starts after a delay that grows with its position, so the items
 * follow one another.
 */
@SnsInternal
abstract class BaseItemAnimator : SimpleItemAnimator() {

    /**
     * Set on the item view's animator before each add and remove animation starts.
     */
    var interpolator: Interpolator = LinearInterpolator()

    /**
     * Filled by the animate* overrides between two runPendingAnimations calls;
     * runPendingAnimations empties them, and endAnimation or endAnimations can take single holders
     * out earlier.
     */
    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val pendingMoves = ArrayList<MoveInfo>()
    private val pendingChanges = ArrayList<ChangeInfo>()

    /**
     * Batches whose start has been posted for later. Each posted runnable first removes its own
     * batch and starts it only if it was still there, so a batch that endAnimation emptied and
     * dropped is never started.
     */
    private val additionsList = ArrayList<ArrayList<RecyclerView.ViewHolder>>()
    private val movesList = ArrayList<ArrayList<MoveInfo>>()
    private val changesList = ArrayList<ArrayList<ChangeInfo>>()

    /**
     * Holders whose animation has started; the end listeners take them out again, and until then
     * isRunning stays true.
     */
    private val addAnimations = ArrayList<RecyclerView.ViewHolder>()
    private val moveAnimations = ArrayList<RecyclerView.ViewHolder>()
    private val removeAnimations = ArrayList<RecyclerView.ViewHolder>()
    private val changeAnimations = ArrayList<RecyclerView.ViewHolder>()

    /**
     * fromX and fromY already include any translation left over from an interrupted move.
     */
    private class MoveInfo(
        val holder: RecyclerView.ViewHolder,
        val fromX: Int,
        val fromY: Int,
        val toX: Int,
        val toY: Int
    )

    /**
     * The holders are mutable because ending one side of a change sets that side to null;
     * endChangeAnimation drops a ChangeInfo once both sides are null.
     */
    private class ChangeInfo(
        var oldHolder: RecyclerView.ViewHolder?,
        var newHolder: RecyclerView.ViewHolder?,
        val fromX: Int,
        val fromY: Int,
        val toX: Int,
        val toY: Int
    )

    /**
     * Sets the view of an item that is about to be removed to the state its animation starts from.
     */
    protected open fun preAnimateRemoveImpl(holder: RecyclerView.ViewHolder) {
    }

    /**
     * Sets the view of an item that is about to be added to the state its animation starts from.
     */
    protected open fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
    }

    /**
     * Starts the remove animation of the item; it ends by calling a [DefaultRemoveAnimatorListener].
     */
    protected abstract fun animateRemoveImpl(holder: RecyclerView.ViewHolder)

    /**
     * Starts the add animation of the item; it ends by calling a [DefaultAddAnimatorListener].
     */
    protected abstract fun animateAddImpl(holder: RecyclerView.ViewHolder)

    /**
     * A quarter of the remove duration per position, e.g. 30 ms for the item at position 1 with
     * a 120 ms remove duration.
     */
    protected fun getRemoveDelay(holder: RecyclerView.ViewHolder): Long =
        abs(holder.oldPosition * removeDuration / 4)

    /**
     * A quarter of the add duration per position.
     */
    protected open fun getAddDelay(holder: RecyclerView.ViewHolder): Long =
        abs(holder.bindingAdapterPosition * addDuration / 4)

    /**
     * Example with 120 ms for removals and 250 ms for moves and changes: removals start now, moves
     * and changes after 120 ms, additions after 120 + max(250, 250) = 370 ms; with only moves and
     * additions pending, additions wait 250 ms.
     */
    override fun runPendingAnimations() {
        val removalsPending = pendingRemovals.isNotEmpty()
        val movesPending = pendingMoves.isNotEmpty()
        val changesPending = pendingChanges.isNotEmpty()
        val additionsPending = pendingAdditions.isNotEmpty()
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            return
        }
        // removals first
        for (holder in pendingRemovals) {
            // Removals are never delayed: each starts at once and is recorded in removeAnimations.
            doAnimateRemove(holder)
        }
        pendingRemovals.clear()
        // then moves, once the removals are done
        if (movesPending) {
            // A copy, so that animate* calls arriving during the delay fill a fresh pendingMoves
            // and do not join this batch.
            val moves = ArrayList(pendingMoves)
            movesList.add(moves)
            pendingMoves.clear()
            val mover = Runnable {
                // False when endAnimation or endAnimations already dropped the batch; then nothing
                // starts.
                if (movesList.remove(moves)) {
                    for (info in moves) {
                        animateMoveImpl(info.holder, info.fromX, info.fromY, info.toX, info.toY)
                    }
                }
            }
            if (removalsPending) {
                // Posted on the first moving item's view for removeDuration, the time the removals
                // take.
                ViewCompat.postOnAnimationDelayed(moves[0].holder.itemView, mover, removeDuration)
            } else {
                mover.run()
            }
        }
        // changes run alongside the moves
        if (changesPending) {
            val changes = ArrayList(pendingChanges)
            changesList.add(changes)
            pendingChanges.clear()
            val changer = Runnable {
                if (changesList.remove(changes)) {
                    for (change in changes) {
                        animateChangeImpl(change)
                    }
                }
            }
            if (removalsPending) {
                val first = changes[0]
                // The runnable needs a view to be posted on; the first change's old view is used,
                // or its new one when the old side was already ended.
                val view = (first.oldHolder ?: first.newHolder)!!.itemView
                ViewCompat.postOnAnimationDelayed(view, changer, removeDuration)
            } else {
                changer.run()
            }
        }
        // additions last
        if (additionsPending) {
            val additions = ArrayList(pendingAdditions)
            additionsList.add(additions)
            pendingAdditions.clear()
            val adder = Runnable {
                if (additionsList.remove(additions)) {
                    for (holder in additions) {
                        doAnimateAdd(holder)
                    }
                }
            }
            // Additions wait for every earlier phase that has work; moves and changes run side by
            // side, so only the longer of the two counts.
            if (removalsPending || movesPending || changesPending) {
                val removeTime = if (removalsPending) removeDuration else 0L
                val moveTime = if (movesPending) moveDuration else 0L
                val changeTime = if (changesPending) changeDuration else 0L
                val totalDelay = removeTime + max(moveTime, changeTime)
                ViewCompat.postOnAnimationDelayed(additions[0].itemView, adder, totalDelay)
            } else {
                adder.run()
            }
        }
    }

    /**
     * Any animation still running on the holder is ended first, so the start state set next is not
     * overwritten by it; true asks RecyclerView to call runPendingAnimations.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        preAnimateRemove(holder)
        pendingRemovals.add(holder)
        return true
    }

    /**
     * Same order as for removals; the added view is put into its start state now, so it can sit in
     * that state while the earlier phases run.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        preAnimateAdd(holder)
        pendingAdditions.add(holder)
        return true
    }

    /**
     * The view goes through ViewHelper.clear before the start state is set; a holder that
     * implements AnimateViewHolder sets its own start state instead of this animator's
     * preAnimateRemoveImpl.
     */
    private fun preAnimateRemove(holder: RecyclerView.ViewHolder) {
        ViewHelper.clear(holder.itemView)
        if (holder is AnimateViewHolder) {
            holder.preAnimateRemoveImpl(holder)
        } else {
            preAnimateRemoveImpl(holder)
        }
    }

    private fun preAnimateAdd(holder: RecyclerView.ViewHolder) {
        ViewHelper.clear(holder.itemView)
        if (holder is AnimateViewHolder) {
            holder.preAnimateAddImpl(holder)
        } else {
            preAnimateAddImpl(holder)
        }
    }

    /**
     * The interpolator is set on the view's ViewPropertyAnimator, the same one animate() returns
     * when the holder or subclass starts the animation. The holder leaves removeAnimations only
     * through DefaultRemoveAnimatorListener.onAnimationEnd.
     */
    private fun doAnimateRemove(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate().interpolator = interpolator
        if (holder is AnimateViewHolder) {
            holder.animateRemoveImpl(holder, DefaultRemoveAnimatorListener(holder))
        } else {
            animateRemoveImpl(holder)
        }
        removeAnimations.add(holder)
    }

    /**
     * As doAnimateRemove, for additions; DefaultAddAnimatorListener takes the holder out of
     * addAnimations.
     */
    private fun doAnimateAdd(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate().interpolator = interpolator
        if (holder is AnimateViewHolder) {
            holder.animateAddImpl(holder, DefaultAddAnimatorListener(holder))
        } else {
            animateAddImpl(holder)
        }
        addAnimations.add(holder)
    }

    /**
     * Example: an item laid out at fromY 100 and still translated by -20 from an interrupted move
     * starts at 80; moving to toY 200 gives deltaY 120, so translationY becomes -120 and the view,
     * now laid out at 200, stays drawn at 80 until animateMoveImpl brings the translation to 0.
     */
    override fun animateMove(
        holder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        val view = holder.itemView
        // a move that interrupts another starts from where the view is now
        val startX = fromX + view.translationX.toInt()
        val startY = fromY + view.translationY.toInt()
        // The translation is read before this call because endAnimation resets it to 0.
        endAnimation(holder)
        val deltaX = toX - startX
        val deltaY = toY - startY
        // No distance to cover: the move is reported finished right away, and false tells
        // RecyclerView that this call queued nothing.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }
        if (deltaX != 0) {
            view.translationX = -deltaX.toFloat()
        }
        if (deltaY != 0) {
            view.translationY = -deltaY.toFloat()
        }
        pendingMoves.add(MoveInfo(holder, startX, startY, toX, toY))
        return true
    }

    /**
     * Animates the translation that animateMove set back to 0 over moveDuration; fromX and fromY
     * are the start points stored in MoveInfo.
     */
    private fun animateMoveImpl(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int) {
        val view = holder.itemView
        val deltaX = toX - fromX
        val deltaY = toY - fromY
        if (deltaX != 0) {
            view.animate().translationX(0f)
        }
        if (deltaY != 0) {
            view.animate().translationY(0f)
        }
        moveAnimations.add(holder)
        val animation = view.animate()
        animation.setDuration(moveDuration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                dispatchMoveStarting(holder)
            }

            // A cancelled move jumps to its final place; onAnimationEnd still follows and reports
            // it finished.
            override fun onAnimationCancel(animator: Animator) {
                if (deltaX != 0) {
                    view.translationX = 0f
                }
                if (deltaY != 0) {
                    view.translationY = 0f
                }
            }

            override fun onAnimationEnd(animator: Animator) {
                // The listener is cleared because the view keeps one ViewPropertyAnimator for all
                // its animations; left set, it would also fire for the next animation started on
                // this view.
                animation.setListener(null)
                dispatchMoveFinished(holder)
                moveAnimations.remove(holder)
                dispatchFinishedWhenDone()
            }
        }).start()
    }

    /**
     * Example: an old view translated by 10 while the change goes from fromX 0 to toX 50 gives
     * deltaX 40; the new view starts at translationX -40 and alpha 0 and slides to 0, while the
     * old one slides to 50 and fades out.
     */
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder?,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        if (oldHolder === newHolder) {
            // the same holder shows the new content: only its place can change
            return animateMove(oldHolder, fromX, fromY, toX, toY)
        }
        // Read before endAnimation, which can reset translation and alpha, and written back
        // afterwards.
        val prevTranslationX = oldHolder.itemView.translationX
        val prevTranslationY = oldHolder.itemView.translationY
        val prevAlpha = oldHolder.itemView.alpha
        endAnimation(oldHolder)
        val deltaX = (toX - fromX - prevTranslationX).toInt()
        val deltaY = (toY - fromY - prevTranslationY).toInt()
        // the old view fades out from where it was
        oldHolder.itemView.translationX = prevTranslationX
        oldHolder.itemView.translationY = prevTranslationY
        oldHolder.itemView.alpha = prevAlpha
        if (newHolder != null) {
            endAnimation(newHolder)
            // The new view, laid out at its final place, is drawn at the old place and hidden;
            // animateChangeImpl slides it to 0 and fades it in.
            newHolder.itemView.translationX = -deltaX.toFloat()
            newHolder.itemView.translationY = -deltaY.toFloat()
            newHolder.itemView.alpha = 0f
        }
        pendingChanges.add(ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY))
        return true
    }

    /**
     * Both sides run over changeDuration at the same time and each enters changeAnimations, so
     * isRunning stays true until both end listeners have run.
     */
    private fun animateChangeImpl(changeInfo: ChangeInfo) {
        val holder = changeInfo.oldHolder
        val newHolder = changeInfo.newHolder
        if (holder != null) {
            val view = holder.itemView
            val oldViewAnim = view.animate().setDuration(changeDuration)
            changeAnimations.add(holder)
            oldViewAnim.translationX((changeInfo.toX - changeInfo.fromX).toFloat())
            oldViewAnim.translationY((changeInfo.toY - changeInfo.fromY).toFloat())
            oldViewAnim.alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchChangeStarting(holder, true)
                }

                override fun onAnimationEnd(animator: Animator) {
                    oldViewAnim.setListener(null)
                    // The old holder may be reused, so its view is put back to full alpha and no
                    // translation.
                    view.alpha = 1f
                    view.translationX = 0f
                    view.translationY = 0f
                    dispatchChangeFinished(holder, true)
                    changeAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
        }
        if (newHolder != null) {
            val newView = newHolder.itemView
            val newViewAnimation = newView.animate()
            changeAnimations.add(newHolder)
            newViewAnimation.translationX(0f).translationY(0f).setDuration(changeDuration)
                .alpha(1f).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator) {
                        dispatchChangeStarting(newHolder, false)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        newViewAnimation.setListener(null)
                        newView.alpha = 1f
                        newView.translationX = 0f
                        newView.translationY = 0f
                        dispatchChangeFinished(newHolder, false)
                        changeAnimations.remove(newHolder)
                        dispatchFinishedWhenDone()
                    }
                }).start()
        }
    }

    /**
     * Walks the list from the end because entries are removed during the walk; a ChangeInfo stays
     * while its other holder is still set.
     */
    private fun endChangeAnimation(infoList: MutableList<ChangeInfo>, item: RecyclerView.ViewHolder) {
        for (i in infoList.indices.reversed()) {
            val changeInfo = infoList[i]
            if (endChangeAnimationIfNecessary(changeInfo, item)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    infoList.remove(changeInfo)
                }
            }
        }
    }

    /**
     * Ends both sides of a change that are still set; it does not remove the ChangeInfo from its
     * list.
     */
    private fun endChangeAnimationIfNecessary(changeInfo: ChangeInfo) {
        changeInfo.oldHolder?.let { endChangeAnimationIfNecessary(changeInfo, it) }
        changeInfo.newHolder?.let { endChangeAnimationIfNecessary(changeInfo, it) }
    }

    /**
     * True when item was one side of this change; that side is set to null, its view reset, and
     * dispatchChangeFinished gets true for the old side and false for the new one.
     */
    private fun endChangeAnimationIfNecessary(changeInfo: ChangeInfo, item: RecyclerView.ViewHolder): Boolean {
        var oldItem = false
        when {
            changeInfo.newHolder === item -> changeInfo.newHolder = null
            changeInfo.oldHolder === item -> {
                changeInfo.oldHolder = null
                oldItem = true
            }
            else -> return false
        }
        item.itemView.alpha = 1f
        item.itemView.translationX = 0f
        item.itemView.translationY = 0f
        dispatchChangeFinished(item, oldItem)
        return true
    }

    /**
     * Ends the holder in every stage: its running animation, pending moves, changes, removals and
     * additions, then the posted batches; each stage resets the view and dispatches the matching
     * finish, and the call ends by checking whether anything still runs.
     */
    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        // cancelling the view's animation calls the end listeners, which dispatch the finish
        view.animate().cancel()
        // Backwards, so removeAt does not skip an entry.
        for (i in pendingMoves.indices.reversed()) {
            val moveInfo = pendingMoves[i]
            if (moveInfo.holder === item) {
                view.translationY = 0f
                view.translationX = 0f
                dispatchMoveFinished(item)
                pendingMoves.removeAt(i)
            }
        }
        endChangeAnimation(pendingChanges, item)
        // A removal that never started is reported finished without animating.
        if (pendingRemovals.remove(item)) {
            ViewHelper.clear(item.itemView)
            dispatchRemoveFinished(item)
        }
        if (pendingAdditions.remove(item)) {
            ViewHelper.clear(item.itemView)
            dispatchAddFinished(item)
        }

        // Batches emptied here are dropped, so their posted runnable finds nothing and isRunning
        // can turn false.
        for (i in changesList.indices.reversed()) {
            val changes = changesList[i]
            endChangeAnimation(changes, item)
            if (changes.isEmpty()) {
                changesList.removeAt(i)
            }
        }
        for (i in movesList.indices.reversed()) {
            val moves = movesList[i]
            for (j in moves.indices.reversed()) {
                val moveInfo = moves[j]
                if (moveInfo.holder === item) {
                    view.translationY = 0f
                    view.translationX = 0f
                    dispatchMoveFinished(item)
                    moves.removeAt(j)
                    if (moves.isEmpty()) {
                        movesList.removeAt(i)
                    }
                    // Stops at the first entry for this holder in a batch; the outer loop goes on
                    // with the other batches.
                    break
                }
            }
        }
        for (i in additionsList.indices.reversed()) {
            val additions = additionsList[i]
            if (additions.remove(item)) {
                ViewHelper.clear(item.itemView)
                dispatchAddFinished(item)
                if (additions.isEmpty()) {
                    additionsList.removeAt(i)
                }
            }
        }

        dispatchFinishedWhenDone()
    }

    /**
     * True while any holder is queued, waiting in a posted batch or animating.
     */
    override fun isRunning(): Boolean =
        pendingAdditions.isNotEmpty() ||
            pendingChanges.isNotEmpty() ||
            pendingMoves.isNotEmpty() ||
            pendingRemovals.isNotEmpty() ||
            moveAnimations.isNotEmpty() ||
            removeAnimations.isNotEmpty() ||
            addAnimations.isNotEmpty() ||
            changeAnimations.isNotEmpty() ||
            movesList.isNotEmpty() ||
            additionsList.isNotEmpty() ||
            changesList.isNotEmpty()

    /**
     * Tells the RecyclerView that all animations are done once none is pending or running.
     */
    private fun dispatchFinishedWhenDone() {
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }

    /**
     * Finishes pending work first, without animating; posted batches and started animations are
     * handled only if something still runs.
     */
    override fun endAnimations() {
        for (i in pendingMoves.indices.reversed()) {
            val item = pendingMoves[i]
            val view = item.holder.itemView
            view.translationY = 0f
            view.translationX = 0f
            dispatchMoveFinished(item.holder)
            pendingMoves.removeAt(i)
        }
        for (i in pendingRemovals.indices.reversed()) {
            val item = pendingRemovals[i]
            dispatchRemoveFinished(item)
            pendingRemovals.removeAt(i)
        }
        for (i in pendingAdditions.indices.reversed()) {
            val item = pendingAdditions[i]
            ViewHelper.clear(item.itemView)
            dispatchAddFinished(item)
            pendingAdditions.removeAt(i)
        }
        for (i in pendingChanges.indices.reversed()) {
            endChangeAnimationIfNecessary(pendingChanges[i])
        }
        pendingChanges.clear()
        // With no posted batch and no started animation left, the rest has nothing to do.
        if (!isRunning) {
            return
        }

        // Posted batches are emptied and reported finished, so a runnable that still fires finds
        // its batch gone.
        for (i in movesList.indices.reversed()) {
            val moves = movesList[i]
            for (j in moves.indices.reversed()) {
                val moveInfo = moves[j]
                val view = moveInfo.holder.itemView
                view.translationY = 0f
                view.translationX = 0f
                dispatchMoveFinished(moveInfo.holder)
                moves.removeAt(j)
                if (moves.isEmpty()) {
                    movesList.remove(moves)
                }
            }
        }
        for (i in additionsList.indices.reversed()) {
            val additions = additionsList[i]
            for (j in additions.indices.reversed()) {
                val item = additions[j]
                ViewHelper.clear(item.itemView)
                dispatchAddFinished(item)
                additions.removeAt(j)
                if (additions.isEmpty()) {
                    additionsList.remove(additions)
                }
            }
        }
        for (i in changesList.indices.reversed()) {
            val changes = changesList[i]
            for (j in changes.indices.reversed()) {
                endChangeAnimationIfNecessary(changes[j])
                if (changes.isEmpty()) {
                    changesList.remove(changes)
                }
            }
        }

        // Cancelling a view's animation runs its end listener, which takes the holder out of the
        // list being walked; walking from the end keeps the indices valid.
        cancelAll(removeAnimations)
        cancelAll(moveAnimations)
        cancelAll(addAnimations)
        cancelAll(changeAnimations)

        // Finishing is reported here whether or not a cancelled listener already reported it
        // through dispatchFinishedWhenDone.
        dispatchAnimationsFinished()
    }

    private fun cancelAll(viewHolders: List<RecyclerView.ViewHolder>) {
        for (i in viewHolders.indices.reversed()) {
            viewHolders[i].itemView.animate().cancel()
        }
    }

    /**
     * Non-empty payloads keep the same holder for an update, so animateChange receives it as both
     * old and new holder and animates at most a move.
     */
    override fun canReuseUpdatedViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ): Boolean = payloads.isNotEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads)

    /**
     * Ends the add animation of [viewHolder]: resets its view and tells the RecyclerView.
     */
    protected open inner class DefaultAddAnimatorListener(
        private val viewHolder: RecyclerView.ViewHolder
    ) : AnimatorListenerAdapter() {

        override fun onAnimationStart(animator: Animator) {
            dispatchAddStarting(viewHolder)
        }

        // A cancel is followed by onAnimationEnd, which still reports the addition finished.
        override fun onAnimationCancel(animator: Animator) {
            ViewHelper.clear(viewHolder.itemView)
        }

        // Taken out of addAnimations before the check, so the last animation to end reports that
        // all have finished.
        override fun onAnimationEnd(animator: Animator) {
            ViewHelper.clear(viewHolder.itemView)
            dispatchAddFinished(viewHolder)
            addAnimations.remove(viewHolder)
            dispatchFinishedWhenDone()
        }
    }

    /**
     * Ends the remove animation of [viewHolder]: resets its view for reuse and tells the
     * RecyclerView.
     */
    protected open inner class DefaultRemoveAnimatorListener(
        private val viewHolder: RecyclerView.ViewHolder
    ) : AnimatorListenerAdapter() {

        override fun onAnimationStart(animator: Animator) {
            dispatchRemoveStarting(viewHolder)
        }

        override fun onAnimationCancel(animator: Animator) {
            ViewHelper.clear(viewHolder.itemView)
        }

        /**
         * As for additions: the holder leaves removeAnimations before the check, so the last
         * animation to end reports that all have finished.
         */
        override fun onAnimationEnd(animator: Animator) {
            ViewHelper.clear(viewHolder.itemView)
            dispatchRemoveFinished(viewHolder)
            removeAnimations.remove(viewHolder)
            dispatchFinishedWhenDone()
        }
    }
}

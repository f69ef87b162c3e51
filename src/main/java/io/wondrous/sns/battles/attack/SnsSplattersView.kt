/*
 * Draws battle attack splatters as bitmaps scattered over the view and fades them out as heals
 * arrive. Attacks come in through setAttacks, which waits until the view has a size, or through
 * addAttackWithDelay, whose throttled, timed stream is consumed only while the view is attached.
 * Each attack becomes several Splatter entries placed in separate grid cells, and each is filled
 * in once its image loads. heal steps matching splatters from opaque to half to invisible, onDraw
 * paints loaded splatters at their current alpha, and clear empties the list and cancels delayed
 * attacks still waiting.
 */
package io.wondrous.sns.battles.attack

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.plusAssign
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.gifts.BattlesAttack
import io.wondrous.sns.data.model.gifts.BattlesHeal
import sns.core.R
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class SnsSplattersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    lateinit var imageLoader: SnsImageLoader

    /**
     * Upper bound in pixels for a splatter's side; each splatter is scaled to between
     * SPLATTER_MIN_SCALE and the full value.
     */
    private var splatterMaxSize = context.resources.getDimension(R.dimen.sns_splatter_max_size)
    private val splatters = mutableListOf<Splatter>()
    /**
     * Holds attacks received before the view had a size; onSizeChanged replays them.
     */
    private val pendingAttacks = mutableListOf<BattlesAttack>()
    private val paint = Paint()
    private val compositeDisposable = CompositeDisposable()
    private val delaySubject = PublishSubject.create<Pair<BattlesAttack, Long>>()
    private val clearSubject = PublishSubject.create<Unit>()

    /**
     * Only the first attack in each 200 ms window gets through and the rest are dropped; it is
     * then held for its own delay. takeUntil drops a held attack if clear runs before its timer
     * fires, and results arrive on the main thread so addAttack can touch the view.
     */
    private val delayObservable = delaySubject
        .throttleFirst(DELAY_OBSERVABLE_THROTTLE_MS, TimeUnit.MILLISECONDS)
        .flatMap { (attack, delayMs) ->
            Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                .map { attack }
                .takeUntil(clearSubject)
        }
        .observeOn(AndroidSchedulers.mainThread())

    fun clear() {
        if (splatters.isNotEmpty()) {
            splatters.forEach { it.animator?.cancel() }
            splatters.clear()
            invalidate()
        }
        // Emitted even when no splatter is drawn, so delayed attacks still waiting are cancelled.
        clearSubject.emit()
    }

    fun addAttackWithDelay(attack: BattlesAttack, delayMs: Long) {
        delaySubject.onNext(attack to delayMs)
    }

    fun setAttacks(attacks: List<BattlesAttack>) {
        clear()
        // Positions are computed from width and height, so before layout the attacks are kept for
        // onSizeChanged.
        if (width == 0 || height == 0) {
            pendingAttacks.addAll(attacks)
        } else {
            attacks.forEach { addAttack(it) }
        }
    }

    fun heal(heal: BattlesHeal) {
        // Heals nothing when no splatter is shown; otherwise segmentsRemoved gives the count, and
        // null or a non-positive value means one.
        val splattersCountToHeal = if (splatters.isEmpty()) return else {
            heal.segmentsRemoved?.takeIf { it > 0 } ?: 1
        }
        // With segmentsRemoved set, each chosen splatter fades straight out; without it, a
        // splatter drops one step. Example: segmentsRemoved 3 fades the three newest unhealed
        // splatters to 0.
        val isAbsolute = (heal.segmentsRemoved ?: 0) > 0
        repeat(splattersCountToHeal) {
            // Searches newest first, limited to heal.type when it is set; once no candidate
            // remains the whole heal stops.
            val splatterToHeal =
                splatters.asReversed().firstOrNull {
                    heal.type?.let { type -> it.type == type && !it.isFullyHealed }
                        ?: !it.isFullyHealed
                } ?: return
            animateSplatter(splatterToHeal, isAbsolute)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The delayed stream is subscribed only while attached, so attacks sent while detached are
        // lost.
        compositeDisposable += delayObservable.subscribe { addAttack(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear rather than dispose, so a later attach can subscribe again.
        compositeDisposable.clear()
    }

    override fun onDraw(canvas: Canvas) {
        // Splatters whose bitmap has not loaded yet are skipped.
        splatters.forEach { splatter ->
            splatter.bitmap?.let { bitmap ->
                paint.alpha = splatter.currentAlpha
                canvas.drawBitmap(bitmap, splatter.srcBitmapRect, splatter.position, paint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (pendingAttacks.isNotEmpty()) {
            setAttacks(pendingAttacks)
            pendingAttacks.clear()
        }
    }

    private fun addAttack(attack: BattlesAttack) {
        val addedSplatters = mutableListOf<Splatter>()
        val imageUrls = mutableListOf<String>()
        // Every two applied heals remove one splatter, and an odd leftover heal leaves the last
        // one half transparent. Example: splattersCount 4 with 3 heals gives 3 splatters, and the
        // third is drawn at alpha 127.
        val hasHalfHeal = (attack.appliedHealsCount % 2) > 0
        repeat(
            // if attack was not fully healed
            attack.splattersCount - (attack.appliedHealsCount / 2)
        ) { i ->
            val splatter = io.wondrous.sns.battles.attack.SnsSplattersView.Splatter(
                type = attack.type
            )
            // URLs are drawn without repeats and the pool is refilled once it runs out, so an
            // image repeats only after every URL has been used.
            if (imageUrls.isEmpty()) {
                imageUrls += attack.splattersImageUrls
            }
            val imageUrl = imageUrls.random()
            imageUrls.remove(imageUrl)
            if (i == (attack.splattersCount - (attack.appliedHealsCount / 2) - 1) && hasHalfHeal) {
                splatter.currentAlpha = ALPHA_SEMI_TRANSPARENT
            }
            addedSplatters += splatter

            // Bitmaps arrive asynchronously, and the source rect covers the whole bitmap so it is
            // scaled into the splatter's position.
            imageLoader.getBitmapAsync(imageUrl) { bitmap ->
                splatter.bitmap = bitmap
                splatter.srcBitmapRect.apply {
                    right = bitmap.width
                    bottom = bitmap.height
                }
                invalidate()
            }
        }
        // Overlap is allowed only once at least five splatters are already shown, counted before
        // this attack's splatters are added.
        setSplattersPosition(addedSplatters, splatters.size >= SPLATTERS_COUNT_THRESHOLD_NOT_OVERLAP)
        splatters += addedSplatters
        invalidate()
    }

    private fun animateSplatter(splatter: Splatter, shouldBeFullyHealed: Boolean) {
        // Cancelling first keeps an earlier fade from overwriting currentAlpha.
        splatter.animator?.cancel()
        val newAlpha = if (shouldBeFullyHealed) {
            ALPHA_INVISIBLE
        } else {
            // Steps from the current alpha: 127 goes to 0, and any other value goes to 127.
            when (splatter.currentAlpha) {
                ALPHA_SEMI_TRANSPARENT -> ALPHA_INVISIBLE
                else -> ALPHA_SEMI_TRANSPARENT
            }
        }
        // Set before the fade runs so that heal stops picking a splatter already heading to 0.
        splatter.targetAlpha = newAlpha
        splatter.animator = ValueAnimator.ofInt(splatter.currentAlpha, newAlpha).also {
            it.duration = SPLATTERS_FADE_ANIMATION_DURATION_MS
            it.addUpdateListener { valueAnimator ->
                splatter.currentAlpha = valueAnimator.animatedValue as Int
                // A splatter leaves the list once it reaches 0, so it is no longer drawn or
                // healed.
                if (splatter.currentAlpha == ALPHA_INVISIBLE) {
                    splatters.remove(splatter)
                }
                invalidate()
            }
        }.also(ValueAnimator::start)
    }

    private fun setSplattersPosition(addedSplatters: List<Splatter>, isOverlap: Boolean) {
        if (addedSplatters.isEmpty()) return
        // Two columns with enough rows for one cell per splatter. Example: 3 splatters give 2 rows
        // and 4 cells, each width/2 by height/2.
        val rows = addedSplatters.size / 2 + if (addedSplatters.size % 2 == 0) 0 else 1
        val cols = 2

        val segmentWidth = width / cols
        val segmentHeight = height / rows

        val segments = mutableListOf<Segment>()
        repeat(cols) { col ->
            repeat(rows) { row ->
                val rect =
                    Rect(col * segmentWidth, row * segmentHeight, col * segmentWidth + segmentWidth, row * segmentHeight + segmentHeight)
                segments += Segment(rect, col + 1 == cols, row + 1 == rows)
            }
        }

        addedSplatters.forEach { splatter ->
            val segmentIndex = Random.nextInt(0, segments.size)
            val segment = segments[segmentIndex]
            segments -= segment
            val floatSize = Random.nextFloat() * (1 - SPLATTER_MIN_SCALE) + SPLATTER_MIN_SCALE

            val size = (splatterMaxSize * floatSize).toInt()
            // with overlap allowed, a splatter may spill over into the neighbouring segment
            val endX = segment.rect.right - if (!segment.rightColumn && isOverlap) 0 else size
            val endY = segment.rect.bottom - if (!segment.bottomRow && isOverlap) 0 else size
            val left = segment.rect.left + (Random.nextFloat() * (endX - segment.rect.left))
            val top = segment.rect.top + (Random.nextFloat() * (endY - segment.rect.top))
            splatter.position.apply {
                // Clamping keeps the splatter inside the view even where overlap lets it spill out
                // of its cell.
                this.left = left.toInt().coerceIn(0, width - size)
                this.top = top.toInt().coerceIn(0, height - size)
                this.right = this.left + size
                this.bottom = this.top + size
            }
        }
    }

    private data class Segment(val rect: Rect, val rightColumn: Boolean, val bottomRow: Boolean)

    private data class Splatter(
        val type: String?,
        var bitmap: Bitmap? = null,
        val position: Rect = Rect(),
        val srcBitmapRect: Rect = Rect()
    ) {
        var targetAlpha: Int = ALPHA_VISIBLE
        var currentAlpha: Int = ALPHA_VISIBLE
        var animator: ValueAnimator? = null

        /**
         * Follows the target rather than the drawn alpha, so a splatter counts as healed as soon
         * as its fade to 0 starts.
         */
        val isFullyHealed
            get() = targetAlpha == ALPHA_INVISIBLE
    }

    companion object {
        private const val SPLATTER_MIN_SCALE = 0.3f

        private const val DELAY_OBSERVABLE_THROTTLE_MS = 200L
        private const val SPLATTERS_COUNT_THRESHOLD_NOT_OVERLAP = 5

        private const val ALPHA_VISIBLE = 255
        private const val ALPHA_SEMI_TRANSPARENT = 127
        private const val ALPHA_INVISIBLE = 0
        private const val SPLATTERS_FADE_ANIMATION_DURATION_MS = 1000L
    }
}

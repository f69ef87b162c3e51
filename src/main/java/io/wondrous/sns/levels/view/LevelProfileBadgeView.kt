/*
 * Draws a level badge around an optional single child view. A source, either a URL fetched with
 * OkHttp or inline JSON, is parsed with Gson into a ProfileBadge on an IO thread. Back on the main
 * thread the layout is rebuilt through one ConstraintSet: all children are removed, one image view
 * per badge image is anchored to parent sides or percentage guidelines, one view gets the layered
 * rounded foreground fills, and the content child is re-added with inset margins. Image bitmaps
 * arrive asynchronously and are matched back to their views by URL. All subscriptions share one
 * disposables container, so a new load, a rebuild or detaching cancels pending work.
 */
package io.wondrous.sns.levels.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat

import com.google.gson.GsonBuilder
import com.meetme.util.androidx.constraintlayout.connectParentBottom
import com.meetme.util.androidx.constraintlayout.connectParentLeft
import com.meetme.util.androidx.constraintlayout.connectParentRight
import com.meetme.util.androidx.constraintlayout.connectParentTop
import com.meetme.util.androidx.constraintlayout.connectToParent
import com.meetme.util.okhttp.loadFromUrl

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.di.Injector
import io.wondrous.sns.levels.view.badge.profile.JsonLevelBadgeSource
import io.wondrous.sns.levels.view.badge.profile.LevelBadgeSource
import io.wondrous.sns.levels.view.badge.profile.LevelProfileBadgeGradientFactory
import io.wondrous.sns.levels.view.badge.profile.ProfileBadge
import io.wondrous.sns.levels.view.badge.profile.RectGsonAdapter
import io.wondrous.sns.levels.view.badge.profile.UrlLevelBadgeSource

import javax.inject.Inject

import okhttp3.OkHttpClient

import sns.mixins.RxDisposables

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.DimensionUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

/**
 * Displays a fancy badge on top of another profile view.
 *
 * This view can contain both, a badge overlayer, and contents. The latter is optional.
 *
 * Example usage,
 * ```
 * <?xml version="1.0" encoding="utf-8"?>
 * <io.wondrous.sns.levels.view.LevelProfileBadgeView xmlns:android="http://schemas.android.com/apk/res/android"
 *     android:id="@+id/badge"
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content"
 *     android:keepScreenOn="true">
 *
 *     <SeekBar/>
 *
 * </io.wondrous.sns.levels.view.LevelProfileBadgeView>
 * ```
 *
 * and,
 * ```
 * val source = LevelProfileBadgeView... // Create proper source
 * badge.load(source)
 * ```
 */
class LevelProfileBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RxDisposables by RxDisposables.Mixin() {

    /**
     * Filled by Injector in init; its HTTP client builder produces httpClient.
     */
    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    /**
     * Supplies the badge image bitmaps as Singles during a rebuild.
     */
    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * Builds the shader factories for foregrounds that have two or more colour stops.
     */
    private val gradientFactory = LevelProfileBadgeGradientFactory()
    /**
     * The Rect adapter lets badge JSON contain Rect values.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(Rect::class.java, RectGsonAdapter())
        .create()
    /**
     * Built once from the injected app specifics, so the injection in init must run before it.
     */
    private val httpClient: OkHttpClient
    /**
     * Maps each resolved image URL to the ImageView waiting for that bitmap. If two images share a
     * URL, the later view replaces the earlier one in the map.
     */
    private val waitingToLoad = mutableMapOf<String, ImageView>()

    /**
     * Until onFinishInflate sets this, show only stores the badge instead of building views.
     */
    private var isFinishInflate = false
    /**
     * The single XML child captured at inflation. It is kept here because removeAllViews detaches
     * it on every rebuild.
     */
    private var contentView: View? = null
    /**
     * Set by load and read by showInternal for its URL resolver and dpi.
     */
    private var currentSource: LevelBadgeSource? = null
    /**
     * Holds a badge that arrived before inflation finished, so onFinishInflate can show it.
     */
    private var currentBadge: ProfileBadge? = null

    /**
     * Injection must come first, because the next line reads appSpecifics.
     */
    init {
        Injector.get(context).inject(this)
        httpClient = appSpecifics.createHttpClientBuilder().build()
    }

    /**
     * Converts with DimensionUtils, then truncates toward zero through toInt.
     */
    private fun dpToPx(dp: Int) = DimensionUtils.dpToPx(context, dp).toInt()

    /**
     * fromCallable defers parsing to the subscribing scheduler, and a Gson exception reaches the
     * subscriber's error callback.
     */
    private fun parseSourceJson(json: String) =
        Observable.fromCallable<ProfileBadge> { gson.fromJson(json, ProfileBadge::class.java) }

    /**
     * Used as an expression without an else branch, so this when must cover every LevelBadgeSource
     * subtype. A URL source is fetched first and its body is then parsed like inline JSON.
     */
    private fun toObservable(source: LevelBadgeSource) = when (source) {
        is UrlLevelBadgeSource -> httpClient
            .loadFromUrl(source.url)
            .toObservable()
            .flatMap { parseSourceJson(it) }
        is JsonLevelBadgeSource -> parseSourceJson(source.json)
    }

    /**
     * A generated ID is required because ConstraintSet addresses views only by ID.
     */
    private fun <T : View> addToParent(view: T): T {
        view.id = ViewCompat.generateViewId()
        this.addView(view)
        return view
    }

    private fun addImageView() = addToParent(ImageView(context))

    private fun addForegroundView() = addToParent(View(context))

    private fun addGuideline() = addToParent(Guideline(context))

    /**
     * Orientation of the guideline used for percentage anchors, taken from the first side anchor.
     */
    private fun findOrientation(anchors: List<String>): Int =
        anchors.asSequence()
            .mapNotNull { anchor ->
                when (anchor) {
                    "top", "bottom" -> ConstraintSet.VERTICAL
                    "left", "right" -> ConstraintSet.HORIZONTAL
                    else -> null
                }
            }
            .firstOrNull() ?: ConstraintSet.HORIZONTAL

    /**
     * Defers the rebuild until inflation has captured the content child.
     */
    private fun show(badge: ProfileBadge) {
        if (isFinishInflate) {
            showInternal(badge)
        } else {
            currentBadge = badge
        }
    }

    /**
     * Rebuilds every child view from the badge and applies all constraints in one pass at the end.
     */
    private fun showInternal(badge: ProfileBadge) {
        val foregrounds = mutableListOf<Drawable>()

        // Cancels earlier image requests so their bitmaps cannot land in views removed below.
        disposables.clear()
        waitingToLoad.clear()
        // This also detaches the content child, which is added back after the foreground view.
        this.removeAllViews()

        // Never null on the path through load, which sets the source before subscribing.
        val badgeSource = currentSource!!
        val constraintSet = ConstraintSet().apply {
            clone(this@LevelProfileBadgeView)
        }
        val imageResTasks = badge.images.map { image ->
            val imageView = addImageView().apply {
                visibility = View.INVISIBLE
            }
            // The resolved URL becomes the key that the zipped results use to find this view.
            val url = badgeSource.resolver.url(image.path)

            waitingToLoad[url] = imageView

            // The Single is not subscribed here. It is collected into imageResTasks, and the apply
            // block only records constraints.
            imageLoader.getImageSingle(url).map { Pair(url, it) }.apply {
                constraintSet.constrainWidth(imageView.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                constraintSet.constrainHeight(imageView.id, ViewGroup.LayoutParams.WRAP_CONTENT)

                // One orientation per image, taken from its whole anchor list and shared by all
                // its percentage guidelines.
                val orientation = image.anchors.let { findOrientation(it) }

                image.anchors.forEach { item ->
                    when (item) {
                        "left" -> constraintSet.connectParentLeft(imageView)
                        "top" -> constraintSet.connectParentTop(imageView)
                        "right" -> constraintSet.connectParentRight(imageView)
                        "bottom" -> constraintSet.connectParentBottom(imageView)
                    }
                    // A numeric anchor is a percentage. For example, "25" places a guideline at
                    // 0.25, and the image's edges across the guideline's orientation are tied to it.
                    when (val percentage = item.toIntOrNull()) {
                        // Side names and any other non-numeric anchors add no guideline.
                        null -> Unit
                        else -> {
                            addGuideline().apply {
                                // For example, anchors top and 50 give VERTICAL, so a guideline
                                // sits at half the width and the image's left and right both tie
                                // to it. That centres the image horizontally on the guideline,
                                // while top pins it to the parent's top.
                                constraintSet.create(id, orientation)
                                constraintSet.setGuidelinePercent(id, percentage / 100f)
                                val imageViewId = imageView.id
                                val startSide = if (orientation == ConstraintSet.VERTICAL) ConstraintSet.LEFT else ConstraintSet.TOP
                                val endSide = if (orientation == ConstraintSet.VERTICAL) ConstraintSet.RIGHT else ConstraintSet.BOTTOM
                                constraintSet.connect(imageViewId, startSide, id, startSide)
                                constraintSet.connect(imageViewId, endSide, id, endSide)
                            }
                        }
                    }
                }
            }
        }

        // Zip emits only after every image loads. A single failure swaps the whole result for an
        // empty list, so no image is set and the map is simply cleared.
        disposables += Single.zip(imageResTasks) { result ->
            result.map { it as Pair<String, Bitmap> }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { emptyList() }
            .subscribe { pairs, _ ->
                pairs.forEach { pair ->
                    val (url, bitmap) = pair
                    // A URL that a newer rebuild has already cleared from the map finds no view
                    // and is skipped.
                    waitingToLoad[url]?.also { imageView ->
                        bitmap.density = badgeSource.resolver.dpi
                        imageView.setImageBitmap(bitmap)
                    }
                }
                waitingToLoad.clear()
            }

        badge.foregrounds.forEach { foreground ->
            when {
                // A foreground with no colours adds no layer.
                foreground.colors.isEmpty() -> Unit
                else -> {
                    // Stops are cut to the shorter array. For example, three colours with two
                    // positions give a two-stop gradient.
                    val limit = minOf(foreground.colors.size, foreground.positions.size)
                    // Eight equal values give the same x and y radius on all four corners.
                    val radius = dpToPx(foreground.cornerRadius).toFloat().let {
                        floatArrayOf(it, it, it, it, it, it, it, it)
                    }
                    // Zero or one usable stop gives a solid fill in the first colour. Its inset is
                    // not applied in this branch.
                    when (limit) {
                        0, 1 -> foregrounds.add(
                            ShapeDrawable(RoundRectShape(radius, null, null)).apply {
                                paint.color = foreground.colors[0]
                            }
                        )
                        else -> {
                            PaintDrawable().apply {
                                shape = RoundRectShape(radius, null, null)
                                // Only this gradient branch wraps the drawable in an InsetDrawable
                                // when the foreground has an inset.
                                shaderFactory = gradientFactory.create(
                                    radians = foreground.angleRad,
                                    colors = foreground.colors.copyOf(limit),
                                    positions = foreground.positions.copyOf(limit)
                                )
                            }.also { drawable ->
                                foreground.inset?.also { inset ->
                                    foregrounds.add(
                                        InsetDrawable(
                                            drawable,
                                            dpToPx(inset.left),
                                            dpToPx(inset.top),
                                            dpToPx(inset.right),
                                            dpToPx(inset.bottom)
                                        )
                                    )
                                } ?: foregrounds.add(drawable)
                            }
                        }
                    }
                }
            }
        }

        // Stretched over the whole parent. Its layers draw in badge order, so the first foreground
        // is at the bottom.
        addForegroundView().also { foreground ->
            foreground.background = LayerDrawable(foregrounds.toTypedArray())
            constraintSet.connectToParent(foreground)
        }

        // Added after the foreground view, so the content draws above the badge fills.
        contentView?.also { content ->
            addView(content)

            // The badge's content inset, in dp, becomes the content's margins in pixels.
            val inset = badge.contentInset()
            content.id.also { id ->
                constraintSet.setMargin(id, ConstraintSet.LEFT, dpToPx(inset.left))
                constraintSet.setMargin(id, ConstraintSet.TOP, dpToPx(inset.top))
                constraintSet.setMargin(id, ConstraintSet.RIGHT, dpToPx(inset.right))
                constraintSet.setMargin(id, ConstraintSet.BOTTOM, dpToPx(inset.bottom))
                constraintSet.connectToParent(content)
                // Only the height is set here, so the content keeps the width it already has in
                // the cloned set.
                constraintSet.constrainHeight(id, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        // The badge takes its width from its constraints and its height from its content.
        constraintSet.constrainWidth(ConstraintSet.PARENT_ID, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(ConstraintSet.PARENT_ID, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Nothing is laid out until this call, so every constraint above must be recorded before
        // it.
        constraintSet.applyTo(this)
    }

    /**
     * Loads (and displays) the badge specified by the given source. If the loading operation is
     * already running, it will be cancelled before starting it again.
     */
    fun load(badgeSource: LevelBadgeSource) {
        // Stored before subscribing, so showInternal can resolve image paths whenever the badge
        // arrives.
        currentSource = badgeSource

        // Cancels any earlier load and any image fetches still in flight.
        disposables.clear()
        disposables += toObservable(badgeSource)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ badge ->
                show(badge)
            }, {
                // A failed load is only logged, and whatever badge is already on screen stays.
                Log.d(LevelProfileBadgeView::class.java.simpleName, "Failed to load $badgeSource")
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending loads are dropped here. Nothing in this class restarts them on reattach, so load
        // has to be called again.
        disposables.clear()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Set before the children are inspected, so any badge loaded after this point is shown at
        // once.
        isFinishInflate = true

        if (childCount > 0) {
            // The only child becomes the content. Without an ID it could not be given constraints,
            // so this throws.
            contentView = getChildAt(0).also {
                if (it != null && it.id == View.NO_ID) {
                    throw RuntimeException("Child view must have an ID!")
                }
            }
        }
        // Runs after capturing the first child, so a layout with several children fails here.
        if (childCount > 1) {
            throw RuntimeException("Only one child is supported!")
        }

        // Shows a badge that loaded before inflation, now that the content child is known.
        currentBadge?.also { showInternal(it) }
    }
}

package com.lantabex.ads.mediator

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RestrictTo
import androidx.core.util.Consumer
import com.lantabex.ads.AdType
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.utils.Activation
import com.lantabex.ads.utils.plusAssign
import com.lantabex.ads.view.Viewability
import com.lantabex.ads.view.ViewableRequirement
import com.lantabex.ads.view.onViewability
import io.reactivex.Observable
import java.lang.ref.WeakReference
import java.math.BigDecimal
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import com.meetme.util.android.KeyboardChangeListener
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.subjects.Subject

/**
 * A null mediator yields an empty stream, so the caller sees completion with no response.
 */
private fun AdMediator?.requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> =
    this?.requestAd(request) ?: Observable.empty()

/**
 * A view that hosts ads loaded through an [AdMediator].
 */
class TmgAdMediatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * The placement name to use if none was specified.
         */
        const val DEFAULT_PLACEMENT_NAME = "defaultPlacement"

        private const val TAG = "TmgAdMediatorView"

        private const val AD_TYPE_BANNER = 1
        private const val AD_TYPE_MREC = 2
        private const val AD_TYPE_INLINE_VIDEO = 3

        private val managedActivations = setOf(
            AdViewActivations.VISIBLE,
            AdViewActivations.KEYBOARD,
            AdViewActivations.WINDOW_ATTACH,
            AdViewActivations.WINDOW_FOCUS
        )

        /**
         * useManualActivations requires {HOST} (manual minus managed) and drops VISIBLE, KEYBOARD,
         * WINDOW_ATTACH and WINDOW_FOCUS (managed minus manual). VIEWABLE is left untouched.
         */
        private val manualActivations = setOf(AdViewActivations.HOST)
    }

    private val disposables = CompositeDisposable()

    private var adUnitId: String? = null
    private var lastVisibility = false
    private var viewability: Viewability? = null

    /**
     * A subject which holds the status of a session-level AdMediator override.
     */
    private val mediatorOverride: Subject<MediatorStatus> = BehaviorSubject.createDefault(MediatorStatus.Unavailable)

    /**
     * On activation the ad subscription is made before listeners are told; on deactivation
     * listeners are told before the subscriptions are cleared.
     */
    private val activations = Activation(
        managedActivations,
        setOf(AdViewActivations.KEYBOARD),
        onActive = {
            subscribeToAds()
            dispatchActivationChanged(true)
        },
        onInactive = {
            dispatchActivationChanged(false)
            disposables.clear()
        }
    )

    /**
     * An observable of the mediator to use: the override if set, otherwise the single installed plugin mediator.
     */
    internal val installedMediators = mediatorOverride.switchMap {
        // mediatorOverride starts as Unavailable, so without an override the plugin mediators are
        // used.
        when (it) {
            is MediatorStatus.Available -> Observable.just(it.mediator)
            MediatorStatus.Unavailable -> pluginMediators.switchMap { plugins ->
                when {
                    // Zero or several plugins both fail with AdMediatorUnavailableError, which
                    // errorRetryLogic handles.
                    plugins.isEmpty() -> Observable.error(AdMediatorUnavailableError("AdMediator is not available. No ads will be shown."))
                    plugins.size == 1 -> Observable.just(plugins[0])
                    else -> Observable.error(AdMediatorUnavailableError("Too many AdMediator plugins installed: $plugins"))
                }
            }
            // setMediator never emits Error; only Available or Unavailable reach this from within
            // this view.
            MediatorStatus.Error -> Observable.error(AdMediatorUnavailableError("An error occurred in the mediator setup."))
        }
    }

    /**
     * A subject used to trigger ad reloading.
     */
    private val reloadSubject: Subject<Unit> = BehaviorSubject.createDefault(Unit)

    private val placementNameSubject: Subject<String> = BehaviorSubject.createDefault(DEFAULT_PLACEMENT_NAME)

    /**
     * The placement name to use for this ad unit.
     */
    var placementName: String? = DEFAULT_PLACEMENT_NAME
        set(value) {
            if (field != value) {
                field = value
                // The subject's type is non-null, so a null placement is emitted as an empty
                // string.
                placementNameSubject.onNext(value ?: "")
                // A new placement makes the view visible again, undoing the GONE set when a
                // placement was disabled.
                visibility = VISIBLE
            }
        }


    /**
     * The type of ad this [TmgAdMediatorView] should load.
     *
     * Must be a view type (i.e., [AdType.Banner], [AdType.InlineVideo], or [AdType.Mrec]).
     * See [isViewType].
     */
    var adType: AdType = AdType.Banner
        set(value) {
            // Rejects the value before the field changes, so adType is always a view type.
            require(value.isViewType) { "AdType $value is not supported: TmgAdMediatorView requires a View-related AdType." }
            field = value
            // Don't request a layout while a layout pass is in progress.
            if (useIntrinsicDimensions && !isInLayout) {
                requestLayout()
            }
            // Restarts loading with the new type on the next reloadSubject emission.
            reload()
        }


    /**
     * Whether to use intrinsic dimensions based on the ad type.
     */
    var useIntrinsicDimensions = true
        set(value) {
            field = value
            if (!isInLayout) {
                requestLayout()
            }
        }

    /**
     * This block runs between the property initializers above and below it, in declaration order.
     * The setters it calls only touch reloadSubject, placementNameSubject and the layout flags,
     * which are already initialized. errorRetryLogic, nextExtras, keyboardListener and the
     * listener lists are still uninitialized at this point.
     */
    init {
        // Read the ad type and placement from the XML attributes.
        val array = context.obtainStyledAttributes(attrs, R.styleable.TmgAdMediatorView, 0, 0)
        // 0 means the attribute was not set, leaving adType at Banner.
        when (val type = array.getInt(R.styleable.TmgAdMediatorView_tmgAds_adType, 0)) {
            0 -> Unit
            AD_TYPE_BANNER -> adType = AdType.Banner
            AD_TYPE_MREC -> adType = AdType.Mrec
            AD_TYPE_INLINE_VIDEO -> adType = AdType.InlineVideo
            else -> Log.w(TAG, "Unexpected value for tmgAds_adType enum: $type")
        }
        // Without the attribute this assigns the current default, which the setter ignores as
        // unchanged.
        placementName = array.getString(R.styleable.TmgAdMediatorView_tmgAds_placement) ?: DEFAULT_PLACEMENT_NAME
        array.recycle()
    }

    /**
     * Retry handling for ad loading: a disabled placement hides this view and passes the error on,
     * an unavailable mediator waits for the next installed mediator, and any other error is passed on.
     */
    private val errorRetryLogic: Function<Observable<Throwable>, out ObservableSource<*>> = Function { errors ->
        errors.flatMap { error ->
            when (error) {
                is AdPlacementDisabledError -> {
                    // observeOn(mainThread) comes before retryWhen, so these errors arrive on the
                    // UI thread and can safely change child views and visibility.
                    Log.i(TAG, "Removing ad placement: ${error.message}")
                    removeAllViews()
                    visibility = View.GONE
                    // An error emitted here ends the retry. onErrorResumeNext then turns it into
                    // an empty completion, so the view stays GONE and loads nothing more until it
                    // is next activated.
                    Observable.error(error)
                }
                is AdMediatorUnavailableError -> {
                    Log.i(TAG, "Suppressing ad placement: ${error.message}")
                    removeAllViews()
                    // retryWhen resubscribes the whole chain once an override is set or exactly
                    // one mediator plugin is installed.
                    mediatorOverride.switchMap { status ->
                        if (status is MediatorStatus.Available) Observable.just(Unit)
                        else pluginMediators.filter { it.size == 1 }.map { Unit }
                    }.take(1)
                }
                else -> {
                    // Error we can't handle or recover automatically.
                    Observable.error(error)
                }
            }
        }
    }

    /**
     * A map of extra names and objects to transfer into the next ad request. See [addNextExtra].
     */
    private var nextExtras = mutableMapOf<String, Any>()

    /**
     * A keyboard listener that de-activates this ad view when the keyboard is visible if [hideWithKeyboard] is `true`.
     */
    private val keyboardListener = KeyboardChangeListener.OnKeyboardChangedListener { isOpen ->
        activations.setActivation(AdViewActivations.KEYBOARD, !isOpen)

        // The KEYBOARD activation is always updated, but visibility only changes when hiding with
        // the keyboard was requested.
        if (hideWithKeyboard) {
            visibility = if (isOpen) GONE else View.VISIBLE
        }
    }

    private val adViewResponseInfoListeners = ArrayList<WeakReference<AdResponseInfoListener>>()

    private val adViewErrorListeners = ArrayList<WeakReference<AdErrorListener>>()

    @Deprecated("Replace with activation callbacks")
    private val visibilityListeners = ArrayList<WeakReference<AdVisibilityListener>>()

    private val activationListeners = ArrayList<WeakReference<AdActivationListener>>()

    private fun dispatchActivationChanged(isActive: Boolean) {
        activationListeners.toList().forEach { it.get()?.onActivationChanged(this, isActive) }
    }

    /**
     * Dispatches an error event to registered [AdErrorListener] listeners.
     */
    private fun dispatchAdError(error: Throwable) {
        // Over a copy: a listener may remove itself when told.
        adViewErrorListeners.toList().forEach { it.get()?.onAdError(error) }
    }

    /**
     * Dispatches a response-info event to registered [AdResponseInfoListener] listeners.
     */
    private fun dispatchAdResponse(adResponseInfo: AdResponseInfo) {
        // Over a copy: a listener may remove itself when told (as the Nimbus reward provider's does).
        adViewResponseInfoListeners.toList().forEach { it.get()?.onAdResponse(adResponseInfo) }
    }

    /**
     * Dispatches a visibility change to all [AdVisibilityListener] listeners.
     */
    @Deprecated("Replace with activation callbacks")
    private fun dispatchVisibilityChanged(isVisible: Boolean) {
        visibilityListeners.forEach { it.get()?.onVisibilityChanged(this, isVisible) }
    }

    /**
     * The [Observable] representing all available [AdMediator]s.
     *
     * This just combines [AdMediator] plugins to get all available plugins.
     */
    private val pluginMediators: Observable<List<AdMediator>>
        get() {
            // Each access builds a new observable. startWith gives subscribers the current plugins
            // immediately, and distinctUntilChanged drops repeated equal lists.
            val registry = PluginsRegistry.singleton
            return registry
                .whenPluginsChanged()
                .map { it.plugins().filterIsInstance<AdMediator>() }
                // Start with the currently installed plugins.
                .startWith(registry.plugins().filterIsInstance<AdMediator>())
                .distinctUntilChanged()
        }


    /**
     * Adds pending [nextExtras] to the ad request, resets them, and returns the request.
     */
    private fun prepareAdRequest(): TmgAdRequest =
        with(TmgAdRequest(adType, extras = nextExtras.toMap(), placementName = placementName, adUnitId = adUnitId)) {
            // The request holds a copy made by toMap, so clearing here leaves it intact. Each set
            // of extras is consumed by exactly one request.
            nextExtras.clear()
            // `with` returns its last expression, so the request handed on is the result of
            // trackPlacementName.
            trackPlacementName(placementNameSubject)
        }

    /**
     * Dispatches a visibility change to the visibility listeners when [isVisible] differs from the last value.
     */
    private fun handleVisibility(isVisible: Boolean) {
        // lastVisibility starts false, so only a first true, and after that each change, is
        // dispatched.
        if (isVisible == lastVisibility) {
            return
        }

        lastVisibility = isVisible
        dispatchVisibilityChanged(isVisible)
    }

    /**
     * Registers the viewable [keyboardListener] with the [rootView].
     */
    private fun registerKeyboardListener() {
        // Ignore if there's no root content view.
        val rootContent = rootView.findViewById<View>(android.R.id.content) ?: return

        // Detaching first keeps repeated attaches from registering the listener twice.
        KeyboardChangeListener.removeListener(keyboardListener)
        KeyboardChangeListener.addListener(keyboardListener, rootContent)
    }

    /**
     * Creates and subscribes to the composite reactive state necessary to manage ad lifecycle.
     */
    private fun subscribeToAds() {
        // reloadSubject starts with Unit, so subscribing loads at once. Each reload() switchMaps
        // again, dropping any in-flight mediator lookup or request.
        val adEvents = SerialDisposable()
        disposables.add(adEvents)
        disposables += reloadSubject.switchMap { installedMediators }
            // Load the view async.
            .switchMap { mediator ->
                return@switchMap mediator.requestAdView(prepareAdRequest())
            }
            // Observe on the UI thread.
            .observeOn(AndroidSchedulers.mainThread())
            // Try again if something goes wrong.
            .retryWhen(errorRetryLogic)
            .onErrorResumeNext { error: Throwable ->
                when (error) {
                    is AdPlacementDisabledError -> {
                        // No-Op: handled by errorRetryLogic.
                        Observable.empty()
                    }
                    else -> Observable.error(error)
                }
            }
            .subscribe({ response ->
                response.adView.setHasTransientState(false)

                // Move the ad view into this view unless it is already our child.
                if (response.adView.parent != this) {
                    // The InLayout removals skip a layout request per removal; the addView below
                    // requests one layout for the final state.
                    removeAllViewsInLayout()

                    (response.adView.parent as? ViewGroup)?.removeViewInLayout(response.adView)
                    // A view can have only one parent, so it must be detached from its previous
                    // parent first or addView throws.
                    addView(response.adView)
                }

                // Observe ad view events.
                response.events?.also { events ->
                    adEvents.set(events
                        // Events should be on the UI thread.
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { event ->
                            when (event) {
                                is AdEvent.RevenuePaid -> {
                                    // Display bid prices for testing
                                    val revenue = event.additionalData as Double
                                    // BigDecimal(Double) keeps the exact binary value, so 0.1
                                    // prints as
                                    // 0.1000000000000000055511151231257827021181583404541015625.
                                    // The cast throws if additionalData is not a Double.
                                    val revenueString = BigDecimal(revenue).toPlainString()
                                    val adResponseInfo = response.adResponseInfo
                                    val mediatorName = adResponseInfo?.sourceMediator?.simpleName
                                    Log.i(TAG, "Bid for mediator ${mediatorName} is $revenueString")
                                }
                                else -> {}
                            }
                        })
                }

                // Dispatch response info.
                response.adResponseInfo?.also {
                    // A null revenue is logged as "0".
                    val revenueString = BigDecimal((it.revenue ?: 0).toDouble()).toPlainString()
                    Log.i(TAG, "Bid for mediator ${it.sourceMediator.simpleName} is $revenueString")
                    dispatchAdResponse(it)
                }
            }, { error ->
                dispatchAdError(error)

                // The chain is terminated after this, so reload() has no effect until a
                // deactivate/activate cycle clears and resubscribes it.
                Log.e(TAG, "Error in mediator: $error", error)
            })

    }

    /**
     * Unregisters the viewable [keyboardListener].
     */
    private fun unregisterKeyboardListener() {
        // The report below also sets the view VISIBLE again when hideWithKeyboard is true.
        KeyboardChangeListener.removeListener(keyboardListener)
        // Report the keyboard as closed so the keyboard activation is restored.
        keyboardListener.onKeyboardChanged(false)
    }

    /**
     * Activates this view manually through the host activation, regardless of visibility.
     *
     * See [useManualActivations] and [deactivate].
     */
    fun activate(): Boolean = activations.activate(AdViewActivations.HOST)

    /**
     * Adds [listener] to the activation listeners without preventing garbage collection.
     */
    fun addActivationListener(listener: AdActivationListener?) {
        // A null listener is ignored. Adding the same listener twice notifies it twice, and a
        // remove drops every matching entry along with cleared references.
        listener?.also { activationListeners += WeakReference(it) }
    }

    /**
     * Add an extra with name [key] and value [value] for the next ad request.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun addNextExtra(key: String, value: Any) {
        // A repeated key overwrites the earlier value before the next request.
        nextExtras[key] = value
    }

    /**
     * Adds a listener for error events when building this view, and while showing it.
     *
     * See [Weak][WeakReference]
     */
    fun addOnAdErrorListener(listener: AdErrorListener?) {
        listener?.also { adViewErrorListeners += WeakReference(it) }
    }

    /**
     * Adds a listener for response-info events when building this view, and while showing it.
     *
     * See [Weak][WeakReference]
     */
    fun addOnAdResponseInfoListener(listener: AdResponseInfoListener?) {
        listener?.also { adViewResponseInfoListeners += WeakReference(it) }
    }

    /**
     * Adds a [Weak][WeakReference] to a [listener for visibility events][AdVisibilityListener].
     */
    @Deprecated("Replace with activation callbacks")
    fun addVisibilityListener(listener: AdVisibilityListener?) {
        listener?.also { visibilityListeners += WeakReference(it) }
    }

    /**
     * Deactivates this view manually through the host activation, regardless of visibility.
     *
     * See [useManualActivations] and [activate].
     */
    fun deactivate(): Boolean = activations.deactivate(AdViewActivations.HOST)

    /**
     * If `true`, hide this ad view when the keyboard is visible.
     */
    var hideWithKeyboard: Boolean
        set(value) {
            when (value) {
                // Only add the keyboard requirement if asked to hide.
                true -> activations.addRequired(AdViewActivations.KEYBOARD)
                else -> activations.removeRequired(AdViewActivations.KEYBOARD)
            }
        }
        get() = activations.requires(AdViewActivations.KEYBOARD)

    /**
     * When attached, we activate in order to get the lifecycle callbacks we need.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        registerKeyboardListener()

        activations.activate(AdViewActivations.WINDOW_ATTACH)

        // Sync the current window focus.
        activations.setActivation(AdViewActivations.WINDOW_FOCUS, hasWindowFocus())
    }

    override fun onDetachedFromWindow() {
        // WINDOW_ATTACH is dropped before the keyboard is reported closed, so that report cannot
        // reactivate a detached view.
        activations.deactivate(AdViewActivations.WINDOW_ATTACH)

        unregisterKeyboardListener()

        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Use the ad type's exact size when intrinsic dimensions are enabled.
        when {
            // adType.isViewType is always true given the setter's check; the EXACTLY specs ignore
            // the parent's constraints.
            !useIntrinsicDimensions || !adType.isViewType -> super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            else -> {
                super.onMeasure(
                    View.MeasureSpec.makeMeasureSpec(adType.widthPx(context), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(adType.heightPx(context), View.MeasureSpec.EXACTLY)
                )
            }
        }
    }

    /**
     * Runs `block` as soon as this view is fully activated, waiting on the given
     * [viewable requirement][ViewableRequirement] if it is not activated yet.
     *
     * @param viewableRequirement the viewable requirement to wait on before firing
     * @param block               the consumer that takes a ready-to-use ad view
     */
    fun onNextViewable(viewableRequirement: ViewableRequirement, block: Consumer<TmgAdMediatorView>) {
        // When already active, the block runs synchronously and no requirement is added.
        if (activations.isFullyActivated()) {
            block.accept(this)
            return
        }

        // This listener fires once, on the next activation.
        // Activation listeners are held weakly, so the view tag keeps a strong reference to it.
        val listener = object : AdActivationListener {

            override fun onActivationChanged(adView: TmgAdMediatorView, isActive: Boolean) {
                if (!isActive) {
                    return
                }

                // Clearing the tag drops the only strong reference, so the listener can be
                // collected after this call.
                adView.setTag(R.id.tmgAds_next_viewable, null)
                adView.removeActivationListener(this)
                block.accept(adView)
                // The viewability requirement exists only for this one callback and is removed
                // once the block has run.
                adView.setViewableRequirements(null)
            }
        }

        // Forces measuring at the ad type's exact size while waiting to become viewable.
        useIntrinsicDimensions = true

        // Activation listeners are held only through WeakReferences, so this tag is what keeps the
        // listener alive until it fires.
        setTag(R.id.tmgAds_next_viewable, listener)
        addActivationListener(listener)
        // The listener is registered first so that it is already in place for any activation
        // change that setting the requirement produces.
        setViewableRequirements(viewableRequirement)
    }

    /**
     * Called on API 24 and above; the two visibility callbacks below cover lower levels only.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)

        activations.setActivation(AdViewActivations.VISIBLE, isVisible)
        handleVisibility(isVisible)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Only use this for lower API levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return

        // Visible only when this view and its window are VISIBLE and every ancestor is shown.
        activations.setActivation(
            AdViewActivations.VISIBLE,
            (this.visibility == View.VISIBLE && windowVisibility == View.VISIBLE && isShown)
        )
        handleVisibility((this.visibility == View.VISIBLE && windowVisibility == View.VISIBLE && isShown))
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        activations.setActivation(AdViewActivations.WINDOW_FOCUS, hasWindowFocus)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        // Only use this for lower API levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return

        activations.setActivation(
            AdViewActivations.VISIBLE,
            (this.visibility == View.VISIBLE && windowVisibility == View.VISIBLE && isShown)
        )
        handleVisibility((this.visibility == View.VISIBLE && windowVisibility == View.VISIBLE && isShown))
    }

    /**
     * Triggers a reload of the ad view when subscribed.
     *
     * @see subscribeToAds
     */
    fun reload() {
        // Only triggers a load while subscribed, that is while this view is activated.
        reloadSubject.onNext(Unit)
    }

    /**
     * Removes the listener for activation events.
     */
    fun removeActivationListener(listener: AdActivationListener?) {
        // Remove weak listeners: those that are empty or that match the listener.
        activationListeners.removeAll { it.get() == null || it.get()?.equals(listener) == true }
    }

    /**
     * Removes a listener for error events when building this view, and while showing it.
     *
     * See [Weak][WeakReference]
     */
    fun removeOnAdErrorListener(listener: AdErrorListener?) {
        // Remove weak listeners: those that are empty or that match the listener.
        adViewErrorListeners.removeAll { it.get() == null || it.get()?.equals(listener) == true }
    }

    /**
     * Removes a listener for response-info events when building this view, and while showing it.
     *
     * See [Weak][WeakReference]
     */
    fun removeOnAdResponseInfoListener(listener: AdResponseInfoListener?) {
        // Remove weak listeners: those that are empty or that match the listener.
        adViewResponseInfoListeners.removeAll { it.get() == null || it.get()?.equals(listener) == true }
    }

    /**
     * Removes the listener for visibility events.
     */
    @Deprecated("Replace with activation callbacks")
    fun removeVisibilityListener(listener: AdVisibilityListener?) {
        // Remove weak listeners: those that are empty or that match the listener.
        visibilityListeners.removeAll { it.get() == null || it.get()?.equals(listener) == true }
    }

    /**
     * Resets this [TmgAdMediatorView] to default AdMediator handling.
     */
    fun resetMediator() {
        setMediator(null)
    }

    /**
     * Explicitly sets the [AdMediator] instance to use for this [TmgAdMediatorView],
     * or `null` to fall back to the installed plugin mediators.
     *
     * @param override The mediator instance to set.
     */
    fun setMediator(override: AdMediator?) {
        // Emitting switches installedMediators to the new source at once for any active
        // subscription.
        mediatorOverride.onNext(if (override != null) MediatorStatus.Available(override) else MediatorStatus.Unavailable)
    }

    /**
     * Sets the [viewableRequirement] to apply to this view, or `null` to clear the requirement
     * (and always allow ads).
     *
     * @see [Viewability]
     *
     * @param viewableRequirement the viewability requirement to apply
     */
    fun setViewableRequirements(viewableRequirement: ViewableRequirement?) {
        // Clear any existing.
        viewability?.unregister()

        // Clear any existing requirements for `viewability`.
        if (viewableRequirement == null) {
            // Removing the requirement means VIEWABLE no longer blocks activation, whatever its
            // state.
            activations.removeRequired(AdViewActivations.VIEWABLE)
        } else {
            viewability = onViewability(
                viewableRequirement,
                { activations.activate(AdViewActivations.VIEWABLE) },
                { activations.deactivate(AdViewActivations.VIEWABLE) }
            )

            // Sync the current state before requiring viewability.
            activations.setActivation(AdViewActivations.VIEWABLE, viewableRequirement.satisfied(this))
            // The current state is synced first, so adding the requirement is evaluated against
            // the real viewability rather than a stale value.
            activations.addRequired(AdViewActivations.VIEWABLE)
        }
    }

    /**
     * Call this to bypass lifecycle and enable manual activation.
     *
     * After this call, the view is activated through [activate] and [deactivate] instead of
     * its visibility, window and keyboard state.
     */
    fun useManualActivations() {
        // Add all manual activations...
        (manualActivations - managedActivations).forEach { activation ->
            activations.addRequired(activation)
        }

        // ... and remove all default managed activations.
        (managedActivations - manualActivations).forEach { activation ->
            activations.removeRequired(activation)
        }
    }

    /**
     * Children added without layout params are centered and, by default, get the ad type's size.
     */
    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams = super.generateDefaultLayoutParams().apply {
        // Gravity center: content is centered in the view.
        gravity = Gravity.CENTER

        // If this is a view ad type, we can use its intrinsic dimensions by default.
        if (adType.isViewType && useIntrinsicDimensions) {
            width = adType.widthPx(context)
            height = adType.heightPx(context)
        }
    }

    /**
     * Describes an activation requirement that must be satisfied before ads can be shown.
     */
    private enum class AdViewActivations {

        /**
         * Manual activation by the host, see [activate] and [deactivate].
         */
        HOST,

        /**
         * Activation involves whether the [TmgAdMediatorView] is visible.
         *
         * @see isShown
         * @see onWindowVisibilityChanged
         * @see getVisibility
         * @see setVisibility
         */
        VISIBLE,

        /**
         * Activation involves [Viewability].
         */
        VIEWABLE,

        /**
         * Activation involves whether the view is attached to a window.
         *
         * @see onAttachedToWindow
         * @see onDetachedFromWindow
         */
        WINDOW_ATTACH,

        /**
         * Activation involves whether the window has focus.
         *
         * @see hasWindowFocus
         * @see onWindowFocusChanged
         */
        WINDOW_FOCUS,

        /**
         * Activation involves whether the keyboard is visible.
         *
         * Affiliated with [hideWithKeyboard].
         */
        KEYBOARD
    }

    /**
     * A listener for events related to ad visibility.
     *
     * @see addVisibilityListener
     * @see removeVisibilityListener
     */
    interface AdVisibilityListener {
        /**
         * Notifies of ad visibility changes.
         */
        fun onVisibilityChanged(adView: TmgAdMediatorView, isVisible: Boolean)
    }

    /**
     * A listener for events related to ad error events.
     *
     * @see removeOnAdErrorListener
     * @see addOnAdErrorListener
     */
    fun interface AdErrorListener {
        /**
         * Notifies of ad errors.
         *
         * N.B.: it is possible for an error to occur *after* an ad is shown.
         */
        fun onAdError(error: Throwable)
    }

    /**
     * A listener for response-info events (i.e., for information about the ad response itself).
     *
     * @see removeOnAdResponseInfoListener
     * @see addOnAdResponseInfoListener
     */
    interface AdResponseInfoListener {
        /**
         * Notifies when an ad response occurs for a given [TmgAdMediatorView].
         */
        fun onAdResponse(adResponseInfo: AdResponseInfo)
    }

    /**
     * A listener for whether this [TmgAdMediatorView] is activated, i.e. whether all of its
     * activation requirements are met and it should be showing ads.
     */
    interface AdActivationListener {
        /**
         * Marks this view as active / activated (or not).
         */
        fun onActivationChanged(adView: TmgAdMediatorView, isActive: Boolean)
    }
}

/*
 * Drives the favorite-gifts panel for one gift source as Rx streams. Each favorites config from
 * the config repository is switched into a combineLatest of the current mode, the stored favorite
 * gifts, the drag-drop hint flag and the minimized flag. That combination yields Show, or Hide on
 * error, and is replayed and shared so showState, hideState and showMessage see the same latest
 * value. UI calls push into subjects: gift taps are routed to sending in View mode or to removal
 * in Edit mode. Adds, removals and reorders all write the whole SKU list through
 * updateFavoriteGifts, and those writes run only while productChangeResult is subscribed.
 */
package sns.live.gifts.favorite

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.defined
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.config.FavoriteGiftsConfig
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import sns.live.gifts.R
import sns.option.Option
import sns.option.toOption
import sns.rxjava.log.logOnEach
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Completable
import io.reactivex.Observable

class FavoriteGiftsPanelViewModel(
    private val giftsRepository: GiftsRepository,
    private val configRepository: ConfigRepository,
    val source: GiftSource,
    private val dragDropShownPreference: FavoriteGiftsShowDragDropPreference,
    private val sharedPreferences: SharedPreferences
) : ViewModel() {

    /**
     * Builds a view model bound to one GiftSource, which also decides whether the battle or live
     * minimized preference key is used.
     */
    interface Factory {
        fun create(source: GiftSource): FavoriteGiftsPanelViewModel
    }

    companion object {
        const val TAG = "sns-gifts-fav"

        private const val PREF_KEY_FAVORITES_MINIMIZED_BATTLE = "pref_key_favorites_minimized_battle"
        private const val PREF_KEY_FAVORITES_MINIMIZED_LIVE = "pref_key_favorites_minimized_live"

        /**
         * Gift count from which the drag-drop hint can appear in Edit mode: with 2 gifts it stays
         * hidden, with 3 it can show.
         */
        private const val MIN_GIFTS_COUNT_TO_SHOW_DRAG_DROP = 3
    }

    enum class Mode {
        Edit,
        View
    }

    sealed class State {
        data class Show(
            val isVisible: Boolean,
            val items: List<FavoriteGiftsItem>,
            val gifts: List<VideoGiftProduct>,
            val maxCount: Int,
            val mode: Mode,
            val source: GiftSource,
            val interactedDragDrop: Boolean,
            val isMaximizeButtonVisible: Boolean
        ) : State() {
            val isEditMode = mode == Mode.Edit

            /**
             * Example: Edit mode, hint never interacted with and 4 gifts gives true; any earlier
             * interaction or View mode gives false.
             */
            private val shouldShowDragDrop = isEditMode && !interactedDragDrop && gifts.size >= MIN_GIFTS_COUNT_TO_SHOW_DRAG_DROP

            fun isFull(): Boolean = gifts.size >= maxCount
            fun isEmpty(): Boolean = gifts.isEmpty()

            fun dragDropMessage(): InfoMessage {
                return InfoMessage.DragDrop(
                    show = shouldShowDragDrop
                )
            }

            fun fullMessage(): InfoMessage {
                return InfoMessage.Full(
                    show = isEditMode && !shouldShowDragDrop && isFull()
                )
            }
        }

        object Hide : State()
    }

    sealed class InfoMessage {
        abstract val show: Boolean

        data class DragDrop(override val show: Boolean) : InfoMessage()
        data class Full(override val show: Boolean) : InfoMessage()
    }

    /**
     * Starts in View mode, so the first state built is a View-mode layout until enterEditMode or a
     * non-gift tap.
     */
    private val currentModeSubject = BehaviorSubject.createDefault<Mode>(Mode.View)
    private val itemSelectedSubject = PublishSubject.create<FavoriteGiftsItem>()
    private val productSelectedSubject = PublishSubject.create<String>()
    private val updateOrderSubject = PublishSubject.create<List<String>>()
    private val minimizeAnimationFinishedSubject = PublishSubject.create<Boolean>()
    private val interactedDragDropSubject = BehaviorSubject.create<Boolean>()
    /**
     * The persisted flag is read once at construction and emitted first; later values from
     * interactedDragDrop pass distinctUntilChanged and are written back to the preference.
     */
    private val interactedDragDropDistinct = interactedDragDropSubject
        .distinctUntilChanged()
        .doOnNext { dragDropShownPreference.set(it) }
        .startWith(dragDropShownPreference.get())

    private val favoriteConfig = configRepository.giftsConfig
        .map { it.favoritesConfig }
        .distinctUntilChanged()

    /**
     * switchMap drops the previous inner stream whenever the favorites config changes;
     * replay(1).refCount() keeps one upstream subscription while anyone listens and hands the
     * latest state to late subscribers such as the withLatestFrom calls below.
     */
    private val state = favoriteConfig
        .switchMap { state(it) }
        .logOnEach(TAG, "state")
        .replay(1)
        .refCount()

    val showState = state.ofType(State.Show::class.java)
    val hideState = state.ofType(State.Hide::class.java)

    /**
     * Starts with the minimized flag stored under this source's key, read at construction; each
     * finished animation is persisted before it reaches the state.
     */
    private val minimizeActive = minimizeAnimationFinishedSubject
        .doOnNext { saveMinimizedState(it) }
        .startWith(loadSavedMinimized())

    /**
     * Appends the chosen SKU to the current list, so [a, b] plus c writes [a, b, c]; when the
     * panel is full the empty list is filtered out and nothing is written. Selections that arrive
     * before showState has emitted are dropped by withLatestFrom.
     */
    private val addProductResult = productSelectedSubject
        .withLatestFrom(showState) { productSku, state ->
            if (state.isFull()) {
                emptyList()
            } else {
                state.gifts.map { it.productSku } + productSku
            }
        }
        .filter { it.isNotEmpty() }
        .flatMapCompletable { giftsRepository.updateFavoriteGifts(source, it) }

    /**
     * Uses the state as it was at the tap, before any new favorites list arrives, so the full
     * message reflects whether the panel was already full.
     */
    private val showFullMessage = productSelectedSubject.withLatestFrom(showState) { _, state ->
        state.fullMessage()
    }

    private val showDragDropMessage = showState.map { it.dragDropMessage() }

    val showMessage = Observable.merge(showDragDropMessage, showFullMessage)
        .logOnEach(TAG, "showMessage")

    private val selectedGift = itemSelectedSubject
        .ofType(FavoriteGiftsItem.Gift::class.java)
        .map { it.product }
        .share()

    /**
     * Gift taps count as removals only in Edit mode; in View mode the mapping yields Option.empty.
     */
    private val removeProduct = selectedGift
        .withLatestFrom(currentModeSubject) { product, mode ->
            when (mode) {
                Mode.View -> Option.empty()
                Mode.Edit -> product.toOption()
            }
        }
        .defined()

    /**
     * Writes the list minus every entry with the tapped SKU, keeping the order of the rest.
     */
    private val productRemoveResult = removeProduct
        .withLatestFrom(showState) { product, state ->
            state.gifts.map { it.productSku }.filter { it != product.productSku }
        }
        .flatMapCompletable { giftsRepository.updateFavoriteGifts(source, it) }

    /**
     * Writes the SKUs in the order the UI gives, without the maxCount cap.
     */
    private val orderUpdateResult = updateOrderSubject
        .flatMapCompletable { giftsRepository.updateFavoriteGifts(source, it) }

    /**
     * None of the writes above happen until this Completable is subscribed, and an error from any
     * one write ends the merged Completable.
     */
    val productChangeResult = Completable.mergeArray(addProductResult, productRemoveResult, orderUpdateResult)

    /**
     * Mirror of removeProduct: gift taps become sends only in View mode.
     */
    val onSendProduct: Observable<VideoGiftProduct> = selectedGift
        .withLatestFrom(currentModeSubject) { product, mode ->
            when (mode) {
                Mode.View -> product.toOption()
                Mode.Edit -> Option.empty()
            }
        }
        .defined()

    // Swaps the Add/Edit item for its minimize variant when minimizing is enabled
    private fun getMinimizedFavoriteGiftsItem(item: FavoriteGiftsItem, isMinimizeEnabled: Boolean): FavoriteGiftsItem {
        if (!isMinimizeEnabled) return item

        return when (item) {
            FavoriteGiftsItem.Edit -> FavoriteGiftsItem.EditMinimize
            FavoriteGiftsItem.Add -> FavoriteGiftsItem.AddMinimize
            else -> item
        }
    }

    /**
     * In View mode the last item is Edit when the panel is full and Add otherwise; an empty list
     * shows Add plus the empty-state text.
     */
    private fun createViewItems(gifts: List<VideoGiftProduct>, isFull: Boolean, isMinimizeEnabled: Boolean): List<FavoriteGiftsItem> {
        return if (gifts.isEmpty()) {
            listOf(
                getMinimizedFavoriteGiftsItem(FavoriteGiftsItem.Add, isMinimizeEnabled),
                FavoriteGiftsItem.Text(R.string.sns_gifts_favorites_empty)
            )
        } else {
            val allGiftItems = gifts.map { FavoriteGiftsItem.Gift(it) }
            if (isFull) {
                allGiftItems + getMinimizedFavoriteGiftsItem(FavoriteGiftsItem.Edit, isMinimizeEnabled)
            } else {
                allGiftItems + getMinimizedFavoriteGiftsItem(FavoriteGiftsItem.Add, isMinimizeEnabled)
            }
        }
    }

    /**
     * Edit mode adds a Placeholder slot only while there is room, so 2 gifts with maxCount 5 gives
     * [gift, gift, Placeholder].
     */
    private fun createEditItems(gifts: List<VideoGiftProduct>, isFull: Boolean): List<FavoriteGiftsItem> {
        return if (gifts.isEmpty()) {
            listOf(
                FavoriteGiftsItem.Placeholder,
                FavoriteGiftsItem.Text(R.string.sns_gifts_favorites_edit_empty)
            )
        } else {
            val allGiftItems = gifts.map { FavoriteGiftsItem.Gift(it) }
            if (isFull) {
                allGiftItems
            } else {
                allGiftItems + FavoriteGiftsItem.Placeholder
            }
        }
    }

    /**
     * Battle and live panels keep separate minimized flags, each defaulting to false.
     */
    private fun loadSavedMinimized(): Boolean {
        return if (isInBattle()) {
            sharedPreferences.getBoolean(PREF_KEY_FAVORITES_MINIMIZED_BATTLE, false)
        } else {
            sharedPreferences.getBoolean(PREF_KEY_FAVORITES_MINIMIZED_LIVE, false)
        }
    }

    private fun saveMinimizedState(minimize: Boolean) {
        if (isInBattle()) {
            sharedPreferences.edit().putBoolean(PREF_KEY_FAVORITES_MINIMIZED_BATTLE, minimize).apply()
        } else {
            sharedPreferences.edit().putBoolean(PREF_KEY_FAVORITES_MINIMIZED_LIVE, minimize).apply()
        }
    }

    private fun state(config: FavoriteGiftsConfig): Observable<State> {
        val modes = currentModeSubject.distinctUntilChanged()
        val favoriteGifts = giftsRepository.getFavoriteGifts(source)
        val minimizeEnabled = config.minimizeEnabled(source)

        // combineLatest emits only after all four inputs have emitted once. Any error from them
        // becomes a single Hide, after which this inner stream completes until the next config
        // change.
        return Observable.combineLatest<Mode, List<VideoGiftProduct>, Boolean, Boolean, State>(modes, favoriteGifts, interactedDragDropDistinct, minimizeActive,
            { mode: Mode, gifts: List<VideoGiftProduct>, showedDragDrop: Boolean, isMinimized: Boolean ->
                val limitedGifts = gifts.take(config.maxCount)
                val isFull = limitedGifts.size >= config.maxCount

                val items = when (mode) {
                    Mode.View -> createViewItems(limitedGifts, isFull, minimizeEnabled)
                    Mode.Edit -> createEditItems(limitedGifts, isFull)
                }

                // When the config enables minimizing for this source, isVisible and the maximize
                // button are opposites; otherwise the panel is always visible and the button is
                // hidden.
                State.Show(
                    isVisible = !minimizeEnabled || !isMinimized,
                    items = items,
                    gifts = limitedGifts,
                    maxCount = config.maxCount,
                    mode = mode,
                    source = source,
                    interactedDragDrop = showedDragDrop,
                    isMaximizeButtonVisible = minimizeEnabled && isMinimized
                )
            }
        ).onErrorReturnItem(State.Hide)
    }

    fun enterEditMode() {
        currentModeSubject.onNext(Mode.Edit)
    }

    fun finishEdit() {
        currentModeSubject.onNext(Mode.View)
    }

    fun interactedDragDrop() {
        interactedDragDropSubject.onNext(true)
    }

    fun isInBattle(): Boolean = source == GiftSource.BATTLES

    /**
     * Every item goes to the tap stream, where only Gift items are used. Add, Edit, Text and their
     * minimize variants also switch the panel into Edit mode, so a Placeholder tap changes
     * nothing.
     */
    fun onItemSelected(item: FavoriteGiftsItem) {
        itemSelectedSubject.onNext(item)

        if (item is FavoriteGiftsItem.Add ||
            item is FavoriteGiftsItem.Edit ||
            item is FavoriteGiftsItem.Text ||
            item is FavoriteGiftsItem.AddMinimize ||
            item is FavoriteGiftsItem.EditMinimize) {
            enterEditMode()
        }
    }

    fun onMinimizeAnimationFinished(isMinimized: Boolean) {
        minimizeAnimationFinishedSubject.onNext(isMinimized)
    }

    /**
     * The product is reduced to its SKU; whether it gets added depends on the latest Show state.
     */
    fun productSelected(product: VideoGiftProduct) {
        Log.d(TAG, "productSelected product=$product")
        productSelectedSubject.onNext(product.productSku)
    }

    /**
     * Called with the reordered gift items, whose SKUs become the new stored order.
     */
    fun updateOrder(products: List<FavoriteGiftsItem.Gift>) {
        updateOrderSubject.onNext(products.map { it.product.productSku })
    }
}

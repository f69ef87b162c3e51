/*
 * Saves the merge-battle-chat setting. Each updateBattleChatMergeSetting call pushes a value
 * through a subject, BattlesRepository saves it on the io scheduler, and the outcome comes back as
 * a Result on updateMergeBattleChatResult. Values pass only if the arguments hold a
 * mergeBattleChat entry.
 */
package io.wondrous.sns.streamer.settings

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.BattlesRepository
import javax.inject.Inject

class StreamerSettingsViewModel @Inject constructor(
    private val battlesRepository: BattlesRepository,
    streamerSettingsArgs: ArrayList<StreamerSettingsArgs>
) : ViewModel() {
    private val updateMergeBattleChatSubject: PublishSubject<Boolean> =
        PublishSubject.create()

    /**
     * Checked once, at construction. If it is false, the filter below blocks everything, so
     * updates are dropped.
     */
    private val mergeBattleChatMenuItemEnabled = Observable.just(streamerSettingsArgs.any { it.name == "mergeBattleChat" })
        .replay(1)
        .refCount()

    val updateMergeBattleChatResult =
        mergeBattleChatMenuItemEnabled
            .filter { it }
            .switchMap {
                // switchMapSingle drops a pending save when a newer value arrives, so only the
                // latest result is emitted. toSingleDefault turns completion into a value that
                // toResult can wrap.
                updateMergeBattleChatSubject.switchMapSingle { enable ->
                    battlesRepository
                        .setUserSetting("mergeBattleChat", enable)
                        .toSingleDefault(Unit)
                        .subscribeOn(Schedulers.io())
                        .toResult()
                }
            }

    fun updateBattleChatMergeSetting(mergeBattleChatParam: Boolean) {
        // A PublishSubject does not buffer, so values pushed before anything subscribes to
        // updateMergeBattleChatResult are lost.
        updateMergeBattleChatSubject.onNext(mergeBattleChatParam)
    }
}

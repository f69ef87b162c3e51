/*
 * Chooses which overflow menu stream to expose as LiveData. The battles menu is used only when
 * inBattle is exactly true. A value of false or null selects the viewers menu, so an unknown
 * battle state falls back to the viewer options.
 */
package io.wondrous.sns.broadcast

import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.reactivex.Observable

internal class OverflowMenuSelector(
    private val battlesOverflowMenu: Observable<List<String>>,
    private val viewersOverflowMenu: Observable<List<String>>
) : (Boolean?) -> LiveData<List<String>> {
    override fun invoke(inBattle: Boolean?): LiveData<List<String>> {
        return LiveDataUtils.toLiveDataStream(
            if (inBattle == true) battlesOverflowMenu else viewersOverflowMenu
        )
    }
}

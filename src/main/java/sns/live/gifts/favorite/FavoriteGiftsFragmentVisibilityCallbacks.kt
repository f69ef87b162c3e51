/*
 * Hides the favorite-gifts fragment while the fragment tagged rechargeFragmentTag is resumed and
 * shows it again once that fragment stops. As FragmentManager lifecycle callbacks, it ignores
 * every other fragment and applies visibility through a committed show or hide transaction.
 */
package sns.live.gifts.favorite

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import sns.experimental.SnsInternal

@SnsInternal
class FavoriteGiftsFragmentVisibilityCallbacks(
    @IdRes private val favoriteFragmentId: Int,
    private val rechargeFragmentTag: String,
) : FragmentManager.FragmentLifecycleCallbacks() {

    private fun updateFavoriteVisibility(fragmentManager: FragmentManager, show: Boolean) {
        // Does nothing if no fragment has the given id or it is not resumed.
        fragmentManager.findFragmentById(favoriteFragmentId)
            ?.takeIf { it.isResumed }
            ?.let {
                val transaction = fragmentManager.beginTransaction()
                if (show) {
                    transaction.show(it)
                } else {
                    transaction.hide(it)
                }
                transaction.commit()
            }
    }

    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        if (fragment.tag == rechargeFragmentTag) {
            updateFavoriteVisibility(fm, show = false)
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
        if (fragment.tag == rechargeFragmentTag) {
            updateFavoriteVisibility(fm, show = true)
        }
    }
}

/*
 * Reads MiniProfileArgs back out of a fragment's arguments; requireArguments throws if the
 * fragment has none.
 */
package io.wondrous.sns.miniprofile

import androidx.fragment.app.Fragment
import com.meetme.util.android.os.getParcelableDataExtra

object MiniProfileModule {

    @JvmStatic
    fun providesArgs(fragment: Fragment): MiniProfileArgs = fragment.requireArguments().getParcelableDataExtra<MiniProfileArgs>()
}

/*
 * Supplies per-fragment bindings: the fragment's context, a private preferences file named
 * "sns-vip", and a clock.
 */
package sns.vip

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic
import io.wondrous.sns.util.SnsClock

@Module
private object VipModule {
    @Module
    object FragmentModule {
        @Provides
        @JvmStatic
        fun providesContext(fragment: Fragment): Context = fragment.requireContext()

        @Provides
        @JvmStatic
        fun providesSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("sns-vip", Context.MODE_PRIVATE)

        @Provides
        @JvmStatic
        fun providesSnsClock(): SnsClock = SnsClock()
    }
}

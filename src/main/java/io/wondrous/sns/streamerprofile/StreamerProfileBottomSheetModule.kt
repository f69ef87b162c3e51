package io.wondrous.sns.streamerprofile

import androidx.fragment.app.Fragment

import com.meetme.util.android.os.getParcelableDataExtra

import dagger.Module
import dagger.Provides

import kotlin.jvm.JvmStatic

/**
 * requireArguments throws if the fragment was created without arguments, for example without
 * newInstance.
 */
@Module
internal object StreamerProfileBottomSheetModule {

    /**
     * Reads the [StreamerProfileArgs] stored in the arguments of [StreamerProfileBottomSheetDialogFragment],
     * so they can be injected.
     */
    @Provides
    @JvmStatic
    fun providesArgs(fragment: Fragment): StreamerProfileArgs = fragment.requireArguments()
        .getParcelableDataExtra()
}

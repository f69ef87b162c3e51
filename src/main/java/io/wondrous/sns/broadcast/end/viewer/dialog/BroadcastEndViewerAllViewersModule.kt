/*
 * Dagger providers that build the all-viewers view model and supply it with the broadcast and
 * streamer ids taken from the dialog fragment's arguments.
 */
package io.wondrous.sns.broadcast.end.viewer.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import io.wondrous.sns.data.model.userids.TmgUserId
import javax.inject.Named
import kotlin.jvm.JvmStatic
import unnamed.ViewModelFactory

@Module
internal object BroadcastEndViewerAllViewersModule {

    @Provides
    @JvmStatic
    @ViewModel
    fun providesBroadcastEndViewerAllViewersViewModel(fragment: Fragment, factory: ViewModelFactory): BroadcastEndViewerAllViewersViewModel {
        // Scoped through the fragment's ViewModelProvider, so the same instance is returned while
        // that fragment's store lives.
        return ViewModelProvider(fragment, factory).get(BroadcastEndViewerAllViewersViewModel::class.java)
    }

    @Provides
    @Named("all-viewers-broadcast-id")
    @JvmStatic
    fun providesBroadcastId(fragment: Fragment): String = fragment.requireArguments().getString(BroadcastEndViewerAllViewersDialog.ARG_BROADCAST_ID)!!

    @Provides
    @TmgUserId
    @JvmStatic
    fun providesStreamerId(fragment: Fragment): String = fragment.requireArguments().getString(BroadcastEndViewerAllViewersDialog.ARG_STREAMER_ID)!!
}

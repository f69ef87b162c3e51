/*
 * Provides the incoming-call view model scoped to its fragment, and the call data passed in that
 * fragment's arguments.
 */
package io.wondrous.sns.videocalling.incoming

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import io.wondrous.sns.data.model.videocall.VideoCallData

import kotlin.jvm.JvmStatic


internal object IncomingVideoCallModule {

    @ViewModel
    @JvmStatic
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory<IncomingVideoCallViewModel>
    ): IncomingVideoCallViewModel = ViewModelProvider(fragment, factory).get(IncomingVideoCallViewModel::class.java)

    @JvmStatic
    fun providesVideoCall(fragment: Fragment): VideoCallData {
        // Throws an exception unless the fragment was created with arguments holding a
        // VideoCallData Parcelable under "video_call".
        return fragment.requireArguments().getParcelable("video_call")!!
    }
}

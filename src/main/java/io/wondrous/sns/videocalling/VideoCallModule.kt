/*
 * Supplies video-calling dependencies as static provider functions: two view models built through
 * a factory, the video config read from the app specifics, a named channel token manager, and the
 * shared-secret codecs.
 */
package io.wondrous.sns.videocalling

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.meetme.broadcast.data.tokens.NoOpTokenManager
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.configurations.VideoConfig
import io.wondrous.sns.data.model.videocall.VideoCallPlainTextCodec
import io.wondrous.sns.data.model.videocall.VideoCallSharedSecretCodec

import javax.inject.Named

import kotlin.jvm.JvmStatic

internal object VideoCallModule {
    /**
     * Scoped to the fragment, so each fragment gets its own VideoCallViewModel, which is kept
     * across configuration changes.
     */
    @ViewModel
    @JvmStatic
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory<VideoCallViewModel>
    ): VideoCallViewModel = ViewModelProvider(fragment, factory).get(VideoCallViewModel::class.java)

    /**
     * Scoped to the activity instead, so every fragment in the same activity that asks for it
     * shares one AnswerCallsViewModel.
     */
    @ViewModel
    @JvmStatic
    fun providesAnswerCallsViewModel(
        activity: FragmentActivity,
        factory: ViewModelFactory<AnswerCallsViewModel>
    ): AnswerCallsViewModel = ViewModelProvider(activity, factory).get(AnswerCallsViewModel::class.java)

    @JvmStatic
    fun providesVideoConfig(appSpecifics: SnsAppSpecifics): VideoConfig = appSpecifics.videoConfig

    @Named("videoCallingChannelTokenManager")
    @JvmStatic
    fun providesChannelTokenManager(): ChannelTokenManager {
        return NoOpTokenManager
    }

    /**
     * The local codec is the single VideoCallPlainTextCodec object, while remote codecs come from
     * a factory.
     */
    @JvmStatic
    fun providesLocalSharedSecretCodec(): VideoCallSharedSecretCodec = VideoCallPlainTextCodec

    @JvmStatic
    fun providesRemoteSharedSecretCodecFactory(): VideoCallSharedSecretCodec.Factory =
        VideoCallSharedSecretCodec.Factory.Default
}

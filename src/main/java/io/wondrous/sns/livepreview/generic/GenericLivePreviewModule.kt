/*
 * Exposes a live preview fragment's construction arguments as named injectable values and obtains
 * its view model. Each provider reads the fragment's argument bundle through requireArguments,
 * which throws if the fragment has no arguments. The view model comes from a ViewModelProvider
 * scoped to the fragment and built with the injected factory.
 */
package io.wondrous.sns.livepreview.generic

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody

import javax.inject.Named

import kotlin.jvm.JvmStatic

import unnamed.ViewModelFactory

object GenericLivePreviewModule {
    @Named("previewType")
    @JvmStatic
    fun providesPreviewType(fragment: Fragment) =
        fragment.requireArguments().getString("GenericLivePreviewFr:args:previewType") ?: ""

    @Named("previewPositionInList")
    @JvmStatic
    fun providesPreviewPositionInList(fragment: Fragment) =
        fragment.requireArguments().getInt("GenericLivePreviewFr:args:previewPositionInList")

    @Named("maxVideoDurationInMs")
    @JvmStatic
    fun providesMaxVideoDurationInSec(fragment: Fragment) =
        fragment.requireArguments().getLong("GenericLivePreviewFr:args:maxVideoDurationInMs")

    @Named("detailedSourceInfo")
    @JvmStatic
    fun providesDetailedSourceInfo(fragment: Fragment) =
        fragment.requireArguments()
            .getParcelable<SnsEventLiveViewBroadcastBody.DetailedSourceInfo>("GenericLivePreviewFr:args:broadcastSource")

    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory) =
        ViewModelProvider(fragment, factory).get(GenericLivePreviewViewModel::class.java)
}

/*
 * Declares how a live preview is placed into a container view of an activity or fragment under a
 * tag, and removed again by that tag. Each load returns an Observable of LivePreviewState and
 * hands the created LivePreviewController to onPreviewAdded. For each host type, only one load
 * overload is abstract; the others fill in a default config or a style of 0 and delegate to it. An
 * implementation therefore has to provide one load and one remove per host type.
 */
package io.wondrous.sns.livepreview

import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

interface LivePreviewLoadManager {

    /**
     * This is the abstract activity load that every shorter activity overload delegates to. The
     * tag names the preview so that a later remove call can find it.
     */
    fun loadGenericLivePreview(
            parent: FragmentActivity,
            @IdRes containerId: Int,
            tag: String,
            decorationConfig: LivePreviewDecorationConfig = LivePreviewDecorationConfig(),
            @StyleRes customContainerStyle: Int = 0,
            onPreviewAdded: (LivePreviewController) -> Unit
    ): Observable<LivePreviewState>

    /**
     * Passes 0 as the container style.
     */
    fun loadGenericLivePreview(
            parent: FragmentActivity,
            @IdRes containerId: Int,
            tag: String,
            decorationConfig: LivePreviewDecorationConfig,
            onPreviewAdded: (LivePreviewController) -> Unit
    ): Observable<LivePreviewState> = loadGenericLivePreview(parent, containerId, tag, decorationConfig, 0, onPreviewAdded)

    /**
     * The default config shows only the loading avatar.
     */
    fun loadGenericLivePreview(
            parent: FragmentActivity,
            @IdRes containerId: Int,
            tag: String,
            @StyleRes customContainerStyle: Int,
            onPreviewAdded: (LivePreviewController) -> Unit
    ): Observable<LivePreviewState> = loadGenericLivePreview(parent, containerId, tag, LivePreviewDecorationConfig(), customContainerStyle, onPreviewAdded)

    /**
     * Builds the same config as LivePreviewDecorationConfig(), because showLoadingAvatarView
     * already defaults to true.
     */
    fun loadGenericLivePreview(
            parent: FragmentActivity,
            @IdRes containerId: Int,
            tag: String,
            onPreviewAdded: (LivePreviewController) -> Unit
    ): Observable<LivePreviewState> = loadGenericLivePreview(parent, containerId, tag, LivePreviewDecorationConfig(showLoadingAvatarView = true), 0, onPreviewAdded)

    /**
     * Expects the same tag that was given to the matching activity load.
     */
    fun removeGenericLivePreview(
            parent: FragmentActivity,
            tag: String
    )

    /**
     * Fragment counterpart of the abstract load; it declares no default values, so shorter
     * fragment calls go through the overloads below.
     */
    fun loadGenericLivePreview(
            parent: Fragment,
            @IdRes containerId: Int,
            tag: String,
            decorationConfig: LivePreviewDecorationConfig,
            @StyleRes customContainerStyle: Int,
            onPreviewAdded: (LivePreviewController) -> Unit
    ): Observable<LivePreviewState>

    fun loadGenericLivePreview(
            parent: Fragment,
            @IdRes containerId: Int,
            tag: String,
            decorationConfig: LivePreviewDecorationConfig,
            onPreviewAdded: (LivePreviewController) -> Unit
    ): Observable<LivePreviewState> = loadGenericLivePreview(parent, containerId, tag, decorationConfig, 0, onPreviewAdded)

    fun loadGenericLivePreview(
            parent: Fragment,
            @IdRes containerId: Int,
            tag: String,
            @StyleRes customContainerStyle: Int,
            onPreviewAdded: (LivePreviewController) -> Unit
    ): Observable<LivePreviewState> = loadGenericLivePreview(parent, containerId, tag, LivePreviewDecorationConfig(), customContainerStyle, onPreviewAdded)

    /**
     * Passes an avatar-only config and style 0.
     */
    fun loadGenericLivePreview(
            parent: Fragment,
            @IdRes containerId: Int,
            tag: String,
            onPreviewAdded: (LivePreviewController) -> Unit
    ): Observable<LivePreviewState> = loadGenericLivePreview(parent, containerId, tag, LivePreviewDecorationConfig(showLoadingAvatarView = true), 0, onPreviewAdded)

    /**
     * Expects the same tag that was given to the matching fragment load.
     */
    fun removeGenericLivePreview(
            parent: Fragment,
            tag: String
    )

}

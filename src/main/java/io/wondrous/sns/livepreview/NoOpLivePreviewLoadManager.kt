/*
 * Stands in for a live preview loader that never shows anything. The fragment and activity load
 * overloads return a stream that completes at once without a state. The remove calls do nothing.
 * The shortest overload hands off to the interface's default body.
 */
package io.wondrous.sns.livepreview

import androidx.annotation.IdRes
import androidx.annotation.RestrictTo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class NoOpLivePreviewLoadManager : LivePreviewLoadManager {
    override fun loadGenericLivePreview(parent: Fragment, @IdRes containerId: Int, tag: String, onPreviewAdded: (LivePreviewController) -> Unit): Observable<LivePreviewState> {
        // Delegates to the interface's default implementation rather than returning an empty
        // stream itself.
        return super.loadGenericLivePreview(parent, containerId, tag, onPreviewAdded)
    }

    override fun loadGenericLivePreview(parent: Fragment, containerId: Int, tag: String, decorationConfig: LivePreviewDecorationConfig, customContainerStyle: Int, onPreviewAdded: (LivePreviewController) -> Unit): Observable<LivePreviewState> {
        // Observable.empty completes immediately without emitting, so onPreviewAdded is never
        // invoked here.
        return Observable.empty<LivePreviewState>()
    }

    override fun loadGenericLivePreview(parent: FragmentActivity, containerId: Int, tag: String, decorationConfig: LivePreviewDecorationConfig, customContainerStyle: Int, onPreviewAdded: (LivePreviewController) -> Unit): Observable<LivePreviewState> {
        return Observable.empty<LivePreviewState>()
    }

    /**
     * Nothing is ever added by these loads, so there is nothing to remove.
     */
    override fun removeGenericLivePreview(parent: Fragment, tag: String) { }

    override fun removeGenericLivePreview(parent: FragmentActivity, tag: String) { }
}

/*
 * Declares the component contract used to inject a LivePreviewConfigProvider.
 */
package io.wondrous.sns.livepreview.common

interface LivePreviewProvider {

    interface Component {
        fun inject(livePreviewProvider: LivePreviewConfigProvider)
    }

    private object Module
}

package io.wondrous.sns.livepreview.common

internal interface LivePreviewProvider {

    interface Component {
        fun inject(livePreviewProvider: LivePreviewConfigProvider)
    }

    private object Module
}

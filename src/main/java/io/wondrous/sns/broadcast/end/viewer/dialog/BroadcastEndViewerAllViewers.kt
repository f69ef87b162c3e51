package io.wondrous.sns.broadcast.end.viewer.dialog

/**
 * The graph of the dialog listing all viewers of an ended broadcast; its bindings come from the fragment the SnsFragmentComponent was built with.
 */
interface BroadcastEndViewerAllViewers {

    interface Component {

        fun inject(dialog: BroadcastEndViewerAllViewersDialog)
    }
}

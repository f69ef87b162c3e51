/*
 * Contract for feature models that expose an incompatibleAction string.
 */
package io.wondrous.sns.api.tmg.metadata.model

interface TmgSnsFeature {

    val incompatibleAction: String
}

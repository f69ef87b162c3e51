/*
 * Supplies magic menu settings by reading three experiments, declared once in the companion
 * object, against the given config container. The enabled flag and the section order are returned
 * as read. Gesture names are converted to GestureType values, and any name the converter cannot
 * map is dropped.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.MagicMenuConfig
import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant
import io.wondrous.sns.data.model.GestureType
import io.wondrous.sns.data.tmg.converter.TmgConverter

class TmgMagicMenuConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : MagicMenuConfig {

    override fun getEnabled(): Boolean {
        return IS_ENABLED.isOn(config)
    }

    override fun getOrder(): List<String> {
        return SORT_ORDER.getValue(config)
    }

    override fun getGesturesOrder(): List<GestureType> {
        // A name that toGestureType maps to null is skipped, so three configured names with one
        // unknown give a two-item list.
        return GESTURES_ORDER.getValue(config).mapNotNull { name -> TmgConverter.toGestureType(name) }
    }

    companion object {

        /**
         * These lists are passed as the default values of the order experiments below.
         */
        private val DEFAULT_SORT_ORDER = listOf("touchUp", "masks", "backgrounds", "gestures")
        private val DEFAULT_GESTURES_ORDER = listOf("heart", "thumbs", "pray")

        /**
         * The enabled experiment is created with OFF as its default variant.
         */
        val IS_ENABLED = BooleanExperiment.createExperiment("magicMenu.enabled", BooleanVariant.OFF)
        val SORT_ORDER = StringListExperiment.createExperiment("magicMenu.order", DEFAULT_SORT_ORDER)
        val GESTURES_ORDER = StringListExperiment.createExperiment("magicMenu.gestures.order", DEFAULT_GESTURES_ORDER)
    }
}

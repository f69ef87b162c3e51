package com.meetme.broadcast.util

/**
 * The areas whose streaming servers the engine may connect to (the engine's area codes; see
 * RtcEngineConfig.AreaCode). [GLOBAL] stands for all of them.
 */
enum class Region(val bits: Int, private val code: String) {
    CHINA_MAINLAND(0x1, "CN"),
    NORTH_AMERICA(0x2, "NA"),
    EUROPE(0x4, "EU"),
    ASIA(0x8, "AS"),
    JAPAN(0x10, "JP"),
    INDIA(0x20, "IN"),
    GLOBAL(-1, "GLOB");

    companion object {

        private val specific: List<Region> get() = values().filter { it != GLOBAL }

        /**
         * The region of a config value: its name or its area code (e.g. "EUROPE" or "EU"), in any
         * case; null for anything else.
         */
        @JvmStatic
        fun from(value: String): Region? =
            values().firstOrNull { it.name.equals(value, true) || it.code.equals(value, true) }

        /** The bits of all the regions together. */
        @JvmStatic
        fun toBits(regions: Array<out Region>): Int = regions.fold(0) { bits, region -> bits or region.bits }

        /** The regions that [toBits] gave the bits of. */
        @JvmStatic
        fun valuesOf(bits: Int): Array<Region> =
            if (bits == GLOBAL.bits) arrayOf(GLOBAL) else specific.filter { bits and it.bits != 0 }.toTypedArray()

        /**
         * The [include]d regions without the [exclude]d ones; GLOBAL stands for every region, and
         * stays as such when nothing is excluded.
         */
        @JvmStatic
        fun excluding(include: Array<out Region>, vararg exclude: Region): Array<Region> {
            if (exclude.isEmpty()) return include.distinct().toTypedArray()
            val excluded = if (GLOBAL in exclude) specific.toSet() else exclude.toSet()
            val included = if (GLOBAL in include) specific else include.distinct()
            return included.filter { it !in excluded }.toTypedArray()
        }

        /** Every region but the given ones. */
        @JvmStatic
        fun except(vararg regions: Region): Array<Region> = excluding(arrayOf(GLOBAL), *regions)
    }
}

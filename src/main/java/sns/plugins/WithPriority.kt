package sns.plugins

/**
 * Higher priority get applied later than lower priority ones.
 * It means that most granular implementations should have higher priority.
 */
interface WithPriority : Comparable<WithPriority> {

    val priority get() = DEFAULT_PRIORITY

    companion object {

        const val DEFAULT_PRIORITY = 1000

        /**
         * Objects that are not WithPriority rank at 1000. For example, priorities 500, unset and
         * 2000 sort as 500, 1000, 2000.
         */
        internal fun of(it: Any?): Int = (it as? WithPriority)?.priority ?: DEFAULT_PRIORITY
    }

    /**
     * Sorts in ascending order, which matches byPriority.
     */
    override fun compareTo(other: WithPriority): Int = priority.compareTo(other.priority)
}

val byPriority: Comparator<Any>
    get() = compareBy { WithPriority.of(it) }

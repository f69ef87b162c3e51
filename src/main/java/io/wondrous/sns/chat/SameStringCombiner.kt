package io.wondrous.sns.chat

/**
 * Combines two strings into true when their contents are equal.
 */
internal object SameStringCombiner : ((String, String) -> Boolean) {

    override fun invoke(t1: String, t2: String): Boolean {
        return t1 == t2
    }
}

/*
 * Error carrying triggerName, which is also embedded in its message text.
 */
package io.wondrous.sns.data.exception

class SnsRoadblockException(
    val triggerName: String
) : SnsException("Required information is missing, triggerName=$triggerName")

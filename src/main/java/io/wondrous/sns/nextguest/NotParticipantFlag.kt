/*
 * Negates a boolean flag, so true becomes false and false becomes true.
 */
package io.wondrous.sns.nextguest

private object NotParticipantFlag : (Boolean) -> Boolean {
    override fun invoke(flag: Boolean): Boolean {
        return !flag
    }
}

/*
 * Dagger-style component contract that fills the received-gift dialog's injected fields.
 */
package sns.bingo.receivedgift

interface ReceivedGiftDialogComponent {

    fun inject(fragment: ReceivedGiftDialogFragment)
}

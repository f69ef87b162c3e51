package sns.bingo

interface SnsBingoBottomSheetComponent {

    /**
     * Fills the bottom sheet's injected members; the sheet calls this from onAttach.
     */
    fun inject(fragment: SnsBingoBottomSheetFragment)
}

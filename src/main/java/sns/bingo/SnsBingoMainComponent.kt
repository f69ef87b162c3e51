package sns.bingo

interface SnsBingoMainComponent {

    /**
     * Fills the bingo screen's injected members; the fragment calls this from onAttach.
     */
    fun inject(fragment: SnsBingoFragment)
}

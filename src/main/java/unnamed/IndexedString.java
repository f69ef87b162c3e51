/*
 * Mutable holder pairing an integer index with a text string.
 */
package unnamed;

public class IndexedString {
    public int index;
    public String text;

    public IndexedString(int index, String text) {
        this.index = index;
        this.text = text;
    }
}

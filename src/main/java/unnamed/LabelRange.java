/*
 * Pairs a text label with a start and end position and matches other strings against the label
 * without regard to case.
 */
package unnamed;

public class LabelRange {

    private final String label;
    public final float endPosition;
    public final float startPosition;

    public LabelRange(String label, float startPosition, float endPosition) {
        this.label = label;
        this.endPosition = endPosition;
        this.startPosition = startPosition;
    }

    /**
     * Example: a stored "Low\r" matches "low"; a null argument never matches.
     */
    public boolean matchesLabel(String labelString) {
        if (labelString == null) {
            return false;
        } else if (label.equalsIgnoreCase(labelString)) {
            return true;
        // also match when the stored label carries a trailing carriage return
        } else if (label.endsWith("\r") && label.substring(0, label.length() - 1).equalsIgnoreCase(labelString)) {
            return true;
        } else
            return false;
    }
}

package unnamed;

public class RepeatingSchedule {
    /**
     * count stays Integer.MAX_VALUE when there is no maximum, and getLast() checks for that value.
     */
    private int count = Integer.MAX_VALUE;
    /**
     * The default floor of Integer.MAX_VALUE never applies, so positions before start are
     * unchanged until setFloor is called.
     */
    private int floor = Integer.MAX_VALUE;
    private int start, step;

    /**
     * Creates a schedule whose first occurrence is {@code start} and whose occurrences are
     * {@code step} apart.
     *
     * @param start the number of the first occurrence of the schedule
     * @param step the distance between occurrences; treated as {@code 0} when {@code count} is
     * {@code 0}
     * @param count the total number of occurrences, or a non-positive value for no maximum
     */
    public RepeatingSchedule(int start, int step, int count) {
        this.start = start;
        // This is checked before count is rewritten below, so an explicit count of 0 gives a step
        // of 0 and every query treats the schedule as empty.
        this.step = (count == 0) ? 0 : step;
        // A negative count also means no maximum.
        if (count <= 0) {
            count = Integer.MAX_VALUE;
        }
        this.count = count;
    }

    /**
     * Counts the occurrences of the schedule at or before {@code occurrences}.
     *
     * @param occurrences the position up to which occurrences are counted
     * @return the number of occurrences at or before the given position, or {@code 0} if the step
     * is {@code 0}
     */
    int countOccurrencesUpTo(int occurrences) {
        if (step == 0 || occurrences < start) {
            return 0;
        }
        // Example: start 3, step 4, count 10, occurrences 11 gives (11 - 3) / 4 + 1 = 3
        // (occurrences 3, 7 and 11). The result is capped at count.
        return Math.min(count, ((occurrences - start) / step) + 1);
    }

    /**
     * Gets the distance between occurrences, or {@code 0} if the schedule has none.
     *
     * @return the distance between occurrences, or {@code 0} if the schedule has none
     */
    public int getStep() {
        return step;
    }

    /**
     * Returns the number of the last occurrence of the schedule, {@code 0} if the step is
     * {@code 0}, or {@code Integer.MAX_VALUE} if the number of occurrences has no maximum.
     *
     * @return the number of the last occurrence of the schedule
     */
    int getLast() {
        if (step == 0) {
            return 0;
        }
        if (count == Integer.MAX_VALUE || count <= 0) {
            return Integer.MAX_VALUE;
        }
        // Example: start 3, step 4, count 3 gives 3 + 4 * 2 = 11.
        return start + step * (count - 1);
    }

    /**
     * Returns {@code occurrence} minus the number of occurrences of the schedule at or before it.
     *
     * @param occurrence the position to adjust
     * @return the adjusted position
     */
    public int remainingAfter(int occurrence) {
        return occurrence - countOccurrencesUpTo(occurrence);
    }

    /**
     * Shifts {@code previous} forward by the number of schedule occurrences it has to skip.
     *
     * @param previous the position to shift
     * @return the shifted position, or {@code previous} unchanged if the step is {@code 0}
     */
    public int nextAfter(int previous) {
        if (step == 0) {
            return previous;
        }
        if (previous < start) {
            // Before start, a position moves by at most one, and only once the floor is reached.
            return previous + (previous >= floor ? 1 : 0);
        }
        // The number of extra skips is capped at count - 1.
        return previous + 1 + (step == 1 ? count - 1 : Math.min(count - 1, (previous - start) / (step - 1)));
    }

    /**
     * Checks whether {@code occurrence} falls on the schedule, or is not before {@code previous}
     * when {@code previous} lies at or after the floor and before the start.
     *
     * @param occurrence the position to check
     * @param previous the previous position
     * @return {@code true} if {@code occurrence} is accepted by the schedule; {@code false}
     * otherwise
     */
    public boolean isValid(int occurrence, int previous) {
        if (step == 0) {
            return false;
        }
        if (occurrence > getLast()) {
            return false;
        }
        // Inside the floor window any occurrence not before previous is accepted, even if it does
        // not line up with the step.
        if (occurrence >= previous && previous >= floor && previous < start) {
            return true;
        }
        // The occurrence must line up with start modulo step and must not come before start.
        return occurrence % step == start % step && occurrence >= start;
    }

    /**
     * The count == 0 rule from the constructor is not reapplied here, and a step of 0 makes every
     * query report no occurrences.
     */
    public void setStep(int step) {
        this.step = step;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }
}

package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class Dates {

    private Dates() {
    }

    /**
     * Whole years from {@code date} until now (an age for a birth date); a date not yet reached in
     * the current year counts one year less.
     */
    public static int yearsUntilNow(Date date) {
        Calendar from = Calendar.getInstance();
        from.setTime(date);
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < from.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == from.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }
}

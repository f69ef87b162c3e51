package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Limits how often a prompt shows: at least minIntervalMs between two prompts, and at most limit
 * prompts within any windowMs. The times a prompt was shown are kept (per key) in the preferences;
 * recordTime adds one.
 */
public class TimedPromptLimiter {

    static final String PREFS = "timed_prompt_limiter";
    /** The times kept per key, the latest ones. */
    static final int MAX_KEPT = 50;

    private final String key;
    private final long minIntervalMs;
    private final int limit;
    private final long windowMs;

    public TimedPromptLimiter(String key) {
        this(key, 0, Integer.MAX_VALUE, 0);
    }

    public TimedPromptLimiter(String key, long minIntervalMs, int limit, long windowMs) {
        this.key = key;
        this.minIntervalMs = minIntervalMs;
        this.limit = limit;
        this.windowMs = windowMs;
    }

    /** True when a prompt may show now. */
    public boolean shouldShow(long now) {
        List<Long> times = times();
        int inWindow = 0;
        long last = Long.MIN_VALUE;
        for (long time : times) {
            if (now - time < windowMs) {
                inWindow++;
            }
            last = Math.max(last, time);
        }
        if (!times.isEmpty() && now - last < minIntervalMs) {
            return false;
        }
        return inWindow < limit;
    }

    /** Records that the prompt showed at this time. */
    public void recordTime(long time) {
        List<Long> times = times();
        times.add(time);
        while (times.size() > MAX_KEPT) {
            times.remove(0);
        }
        StringBuilder value = new StringBuilder();
        for (long t : times) {
            if (value.length() > 0) {
                value.append(',');
            }
            value.append(t);
        }
        Prefs.putString(PREFS, key, value.toString());
    }

    private List<Long> times() {
        List<Long> times = new ArrayList<>();
        String stored = Prefs.getString(PREFS, key, "");
        if (stored == null || stored.isEmpty()) {
            return times;
        }
        for (String part : stored.split(",")) {
            try {
                times.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException e) {
                // an unreadable entry is dropped
            }
        }
        return times;
    }
}

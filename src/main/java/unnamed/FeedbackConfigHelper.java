/*
 * Fixed answers for any feedback config: feedback is supported but not visible, with a constant
 * email address.
 */
package unnamed;

import io.wondrous.sns.data.config.FeedbackConfig;

public abstract class FeedbackConfigHelper {
    public static boolean isFeedbackSupported(FeedbackConfig config) {
        return true;
    }

    public static String getFeedbackEmail(FeedbackConfig config) {
        return "feedback@mail.example";
    }

    public static boolean isFeedbackVisible(FeedbackConfig config) {
        return false;
    }
}

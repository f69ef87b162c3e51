package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

/**
 * The like counts of a broadcast, split into likes of regular viewers and of subscribers.
 */
@ParseClassName("SNSLike")
public class ParseSnsLike extends BaseSnsObject {

    public int getRegularLikes() {
        return getSafeInt("regularLikes");
    }

    public int getSubscriberLikes() {
        return getSafeInt("subscriberLikes");
    }
}

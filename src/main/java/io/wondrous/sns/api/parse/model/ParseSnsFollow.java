package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

/**
 * A follow of the follower user to the followee user, of a follow type.
 */
@ParseClassName("SNSFollow")
public class ParseSnsFollow extends BaseSnsObject {

    public String getType() {
        return requireString("type");
    }
}

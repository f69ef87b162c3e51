/*
 * Parse object for the SNSChat class; it exposes the chat's privacy flag and its required name.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@ParseClassName("SNSChat")
public class ParseSnsChat extends BaseSnsObject {

    public boolean isPrivate() {
       return getBoolean("isPrivate");
    }

    public String getName() {
        return requireString("name");
    }
}

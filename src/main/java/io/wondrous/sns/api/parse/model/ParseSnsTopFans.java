/*
 * Parse object for the SNSTopFans class; getUsersData() returns the userList field as a list of
 * video viewer objects.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

import java.util.List;

@ParseClassName("SNSTopFans")
public class ParseSnsTopFans extends BaseSnsObject {

    public List<ParseSnsVideoViewer> getUsersData() {
        return requireList("userList");
    }
}

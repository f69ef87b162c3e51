/*
 * Parse model for the SNSBouncer class, treated as deleted when its deletedAt string is not empty.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

import unnamed.StringUtils3;

@ParseClassName("SNSBouncer")
public class ParseSnsBouncer extends BaseSnsObject {

    public boolean isDeleted() {
        return !StringUtils3.isEmpty(getSafeString("deletedAt"));
    }

}

/*
 * Groups period name constants; the annotation is kept only in source, so only these string values
 * reach run time.
 */
package io.wondrous.sns.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Period {
    String ALL = "ALL";
    String PREVIOUS_WEEK = "PREVIOUS_WEEK";
    String WEEK = "WEEK";
}

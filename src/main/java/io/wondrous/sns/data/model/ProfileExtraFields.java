/*
 * String constants inside a source-retained annotation type; the compiler drops the annotation
 * itself, so only the constant values matter at run time.
 */
package io.wondrous.sns.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ProfileExtraFields {

    // Extra fields for profile endpoint
    String COUNTERS  = "counters";
    String BROADCAST = "broadcast";
}

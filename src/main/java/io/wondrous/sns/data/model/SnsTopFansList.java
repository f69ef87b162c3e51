/*
 * Wraps a list of top fans so it can be returned as one object.
 */
package io.wondrous.sns.data.model;

import java.util.List;

public interface SnsTopFansList {
    List<SnsTopFan> getTopFans();
}

/*
 * Exposes only the object id of a user.
 */
package io.wondrous.sns.data.model;

public interface SnsUser {
    String getObjectId();
}

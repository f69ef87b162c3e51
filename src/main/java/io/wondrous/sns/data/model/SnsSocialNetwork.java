/*
 * Identifies a social network by name, with constants for three known network names.
 */
package io.wondrous.sns.data.model;

public interface SnsSocialNetwork {
    String BELRANIX = "belranix";
    String TAGGED = "tagged";
    String MEETME = "meetme";

    String name();
}

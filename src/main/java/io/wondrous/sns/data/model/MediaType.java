/*
 * Lists the two media kinds that a Media item can report.
 */
package io.wondrous.sns.data.model;

public enum MediaType { IMAGE, VIDEO }

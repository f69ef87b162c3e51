package io.wondrous.sns.tracking;

/**
 * Mark an event as retainable
 */
public interface Retainable {
}

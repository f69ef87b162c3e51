package io.wondrous.sns.mvp;

/**
 * A generic view for everything that provides MVP. Should be used always
 * for interaction between Presenter and view instead of fragments.
 *
 * Good practice to extend this interface and provide your specific
 * methods.
 */
public interface SnsView {}

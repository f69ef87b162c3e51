package io.wondrous.sns.profile.data

/**
 * Fills in profile data that the live features' profiles lack from the host app's own data; the
 * host app provides it to the shared chat and mini profile components. No caller in the tree
 * uses a member of it yet.
 */
interface SnsProfileBackfill

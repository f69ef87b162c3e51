/*
 * Immutable holder pairing a list of items with an optional score and total. The list is stored as
 * passed, and the two-argument constructor leaves total null.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.Nullable;

import java.util.List;

public class ScoredCollection<T> {

    @Nullable
    public final String score;
    public final List<T> items;
    public final @Nullable Integer total;

    public ScoredCollection(List<T> items, @Nullable String score) {
        this.score = score;
        this.items = items;
        this.total = null;
    }

    public ScoredCollection(List<T> items, @Nullable String score, @Nullable Integer total) {
        this.score = score;
        this.items = items;
        this.total = total;
    }
}

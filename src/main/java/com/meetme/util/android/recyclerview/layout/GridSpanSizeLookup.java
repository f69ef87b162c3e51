package com.meetme.util.android.recyclerview.layout;

/**
 * An adapter that tells a grid how many columns each of its items spans.
 */
public interface GridSpanSizeLookup {

    int getSpanSize(int position);
}

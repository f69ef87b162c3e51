/*
 * Callback receiving each created Fragment together with its index.
 */
package com.meetme.util.android.fragments.tabs;

import androidx.fragment.app.Fragment;

public interface SectionTitlesAdapter$Callback {
    void onFragmentCreated(int index, Fragment fragment);
}

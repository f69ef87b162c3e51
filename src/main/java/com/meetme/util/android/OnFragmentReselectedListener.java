package com.meetme.util.android;

/**
 * A fragment shown in a tab, told when its tab is selected again while it is already showing.
 */
public interface OnFragmentReselectedListener {

    void onReselected();
}

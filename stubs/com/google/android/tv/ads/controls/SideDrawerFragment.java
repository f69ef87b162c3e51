// Stand-in for Google TV ads' side drawer (com.google.android.tv.ads.controls.SideDrawerFragment, from
// com.google.android.tv:tv-ads), which the registry does not serve. A plain empty fragment.
package com.google.android.tv.ads.controls;

import androidx.fragment.app.Fragment;

public class SideDrawerFragment extends Fragment {
}

package io.wondrous.sns.ui

import android.content.Context
import com.google.android.material.divider.MaterialDividerItemDecoration

/**
 * The dividers between the rows of the live screens' lists, in the theme's divider style.
 * [orientation] is the list's: LinearLayoutManager.VERTICAL or HORIZONTAL.
 */
class DividerItemDecoration(context: Context, orientation: Int) :
    MaterialDividerItemDecoration(context, orientation)

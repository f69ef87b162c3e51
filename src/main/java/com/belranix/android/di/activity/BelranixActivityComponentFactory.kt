/*
 * Gets the application component from the activity through BelranixDi, then builds the activity
 * component from it. Both are created on first read and reused by this factory afterwards.
 */
package com.belranix.android.di.activity

import androidx.fragment.app.FragmentActivity

import com.belranix.android.di.ApplicationComponent
import com.belranix.android.di.BelranixDi
import com.belranix.android.di.activityComponent

class BelranixActivityComponentFactory(private val activity: FragmentActivity) {

    val appComponent: ApplicationComponent by lazy { BelranixDi.from(activity).appComponent() }

    val activityComponent: BelranixActivityComponent by lazy { appComponent.activityComponent(activity) }
}

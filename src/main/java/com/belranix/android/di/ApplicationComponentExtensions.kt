@file:JvmName("ApplicationComponents")

package com.belranix.android.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.belranix.android.di.activity.BelranixActivityComponent
import com.belranix.android.di.activity.fragment.BelranixFragmentComponent

/** A new activity component for the activity. */
fun ApplicationComponent.activityComponent(activity: FragmentActivity): BelranixActivityComponent =
    activityComponentBuilder().activity(activity).build()

/** A new fragment component for the fragment. */
fun ApplicationComponent.fragmentComponent(fragment: Fragment): BelranixFragmentComponent =
    fragmentComponentBuilder().fragment(fragment).build()

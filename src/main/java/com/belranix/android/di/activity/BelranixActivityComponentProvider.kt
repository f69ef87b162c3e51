/*
 * Activities implement this so fragments reuse the activity's own component instead of building
 * another one.
 */
package com.belranix.android.di.activity

interface BelranixActivityComponentProvider {

    fun provideBelranixActivityComponent(): BelranixActivityComponent
}

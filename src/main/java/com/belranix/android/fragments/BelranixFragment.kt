package com.belranix.android.fragments

import android.util.Log

import androidx.fragment.app.Fragment

import com.belranix.android.connector.Constants

import io.reactivex.disposables.CompositeDisposable

/**
 * Base for fragments, extends Android OS Fragments for general use and holds RX subscriptions that will be
 * cleared in onDestroyView()
 */
open class BelranixFragment : Fragment() {

    protected val disposables = CompositeDisposable()

    override fun onDestroyView() {
        if (Constants.INTERNAL_BUILD) {
            Log.v(TAG, "onDestroyView()")
        }
        // Ends every subscription held for this view. clear() leaves the container usable if the
        // fragment later creates a new view.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "BelranixFragment"
    }
}

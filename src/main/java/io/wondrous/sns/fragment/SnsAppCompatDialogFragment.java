/*
 * Gives a dialog fragment a themed context, built lazily from the base context and the dialog
 * theme, and routes its layout inflaters through that context. getContext caches the themed
 * context until onDestroy. inflater caches one clone of a caller's inflater until onDestroyView,
 * while onGetLayoutInflater makes a fresh clone on each call.
 */
package io.wondrous.sns.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialogFragment;

import io.wondrous.sns.util.SnsTheme;

public class SnsAppCompatDialogFragment extends AppCompatDialogFragment {

    private LayoutInflater mSnsLayoutInflater;
    private Context mSnsContext;


    /**
     * Returns a cached copy of the given inflater bound to the themed context.
     */
    public LayoutInflater inflater(LayoutInflater inflater) {
        // The first inflater passed in is the one cloned; later arguments are ignored until
        // onDestroyView clears the cache.
        if (mSnsLayoutInflater == null) {
            mSnsLayoutInflater = inflater.cloneInContext(getContext());
        }
        return mSnsLayoutInflater;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return super.onGetLayoutInflater(bundle)
                .cloneInContext(getContext());
    }

    @Override
    public Context getContext() {
        // Lazily wraps the base context with the SNS theme
        if (mSnsContext == null) {
            mSnsContext = SnsTheme.create(super.getContext(), getTheme());
        }
        return mSnsContext;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSnsLayoutInflater = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSnsContext = null;
    }
}

package com.meetme.util.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * An alert dialog with a title, a message and up to three buttons, built with {@link Builder}.
 * <p>
 * A button click delivers its {@link DialogInterface} button code ({@code BUTTON_POSITIVE} equals
 * {@link Activity#RESULT_OK}) as the result code, with {@link #getResultIntent()} as the data,
 * under the request code given to {@link #setRequestCode(int)} or {@code show(..., requestCode)}:
 * to the target or parent fragment's {@code onActivityResult}, or else to an activity that is a
 * {@link DialogDismissListener} or a {@link ResultListener} (see
 * {@link FragmentUtils#deliverResult}). Cancelling delivers {@link Activity#RESULT_CANCELED}.
 */
public class SimpleDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "SimpleDialogFragment:title";
    private static final String ARG_TITLE_RES = "SimpleDialogFragment:titleRes";
    private static final String ARG_MESSAGE = "SimpleDialogFragment:message";
    private static final String ARG_MESSAGE_RES = "SimpleDialogFragment:messageRes";
    private static final String ARG_POSITIVE_RES = "SimpleDialogFragment:positiveRes";
    private static final String ARG_NEGATIVE_RES = "SimpleDialogFragment:negativeRes";
    private static final String ARG_NEUTRAL_RES = "SimpleDialogFragment:neutralRes";
    private static final String ARG_THEME_RES = "SimpleDialogFragment:themeRes";
    private static final String ARG_CANCELABLE = "SimpleDialogFragment:cancelable";
    private static final String ARG_RESULT_KEY = "SimpleDialogFragment:resultKey";
    private static final String KEY_RESULT = "KEY_RESULT";
    private static final String STATE_RESULT = "SimpleDialogFragment:result";

    /**
     * Receives the results of dialogs shown by an activity.
     */
    public interface ResultListener {
        void onDialogResult(int requestCode, int resultCode, @Nullable Intent result);
    }

    @NonNull
    private Intent mResultIntent = new Intent();

    // Click listeners are not kept across re-creation: a re-created dialog only delivers results.
    @Nullable
    private DialogInterface.OnClickListener mPositiveListener;

    @Nullable
    private DialogInterface.OnClickListener mNegativeListener;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The data delivered with the result; callers may add extras before the dialog is shown.
     */
    @NonNull
    public Intent getResultIntent() {
        return mResultIntent;
    }

    /**
     * The request code under which the result is delivered.
     */
    @SuppressWarnings("deprecation")
    public void setRequestCode(int requestCode) {
        setTargetFragment(null, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Intent saved = savedInstanceState.getParcelable(STATE_RESULT);
            if (saved != null) {
                mResultIntent = saved;
            }
        }
        Bundle args = getArguments();
        if (args != null) {
            setCancelable(args.getBoolean(ARG_CANCELABLE, true));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_RESULT, mResultIntent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int themeResId = args.getInt(ARG_THEME_RES, 0);
        AlertDialog.Builder builder = themeResId != 0
                ? new AlertDialog.Builder(requireContext(), themeResId)
                : new AlertDialog.Builder(requireContext());

        CharSequence title = text(args, ARG_TITLE, ARG_TITLE_RES);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        CharSequence message = text(args, ARG_MESSAGE, ARG_MESSAGE_RES);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        int positive = args.getInt(ARG_POSITIVE_RES, 0);
        if (positive != 0) {
            builder.setPositiveButton(positive, this::onButtonClick);
        }
        int negative = args.getInt(ARG_NEGATIVE_RES, 0);
        if (negative != 0) {
            builder.setNegativeButton(negative, this::onButtonClick);
        }
        int neutral = args.getInt(ARG_NEUTRAL_RES, 0);
        if (neutral != 0) {
            builder.setNeutralButton(neutral, this::onButtonClick);
        }
        return builder.create();
    }

    @Nullable
    private CharSequence text(Bundle args, String key, String resKey) {
        CharSequence text = args.getCharSequence(key);
        if (text == null) {
            int res = args.getInt(resKey, 0);
            if (res != 0) {
                text = getText(res);
            }
        }
        return text;
    }

    private void onButtonClick(DialogInterface dialog, int which) {
        DialogInterface.OnClickListener listener = null;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener = mPositiveListener;
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            listener = mNegativeListener;
        }
        if (listener != null) {
            listener.onClick(dialog, which);
        }
        deliverResult(which);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        deliverResult(Activity.RESULT_CANCELED);
    }

    /**
     * Delivers the result code to the target, and, when the builder gave a result key, to the
     * parent fragment manager's listener for that key as {@code KEY_RESULT}.
     */
    private void deliverResult(int resultCode) {
        FragmentUtils.deliverResult(this, resultCode, mResultIntent);
        String resultKey = getArguments() != null ? getArguments().getString(ARG_RESULT_KEY) : null;
        if (resultKey != null) {
            Bundle result = new Bundle();
            result.putInt(KEY_RESULT, resultCode);
            getParentFragmentManager().setFragmentResult(resultKey, result);
        }
    }

    /**
     * Collects the dialog's texts, buttons and theme; they are kept in the fragment's arguments so
     * they survive re-creation.
     */
    public static class Builder {

        private final Bundle mArgs = new Bundle();

        @Nullable
        private DialogInterface.OnClickListener mPositiveListener;

        @Nullable
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder setTitle(@StringRes int titleResId) {
            mArgs.remove(ARG_TITLE);
            mArgs.putInt(ARG_TITLE_RES, titleResId);
            return this;
        }

        public Builder setTitle(@Nullable CharSequence title) {
            mArgs.remove(ARG_TITLE_RES);
            mArgs.putCharSequence(ARG_TITLE, title);
            return this;
        }

        public Builder setMessage(@StringRes int messageResId) {
            mArgs.remove(ARG_MESSAGE);
            mArgs.putInt(ARG_MESSAGE_RES, messageResId);
            return this;
        }

        public Builder setMessage(@Nullable CharSequence message) {
            mArgs.remove(ARG_MESSAGE_RES);
            mArgs.putCharSequence(ARG_MESSAGE, message);
            return this;
        }

        public Builder setPositiveButton(@StringRes int textResId) {
            mArgs.putInt(ARG_POSITIVE_RES, textResId);
            return this;
        }

        /**
         * The listener runs before the result is delivered.
         */
        public Builder setPositiveButton(@StringRes int textResId, @Nullable DialogInterface.OnClickListener listener) {
            mPositiveListener = listener;
            return setPositiveButton(textResId);
        }

        public Builder setNegativeButton(@StringRes int textResId) {
            mArgs.putInt(ARG_NEGATIVE_RES, textResId);
            return this;
        }

        /**
         * The listener runs before the result is delivered.
         */
        public Builder setNegativeButton(@StringRes int textResId, @Nullable DialogInterface.OnClickListener listener) {
            mNegativeListener = listener;
            return setNegativeButton(textResId);
        }

        public Builder setNeutralButton(@StringRes int textResId) {
            mArgs.putInt(ARG_NEUTRAL_RES, textResId);
            return this;
        }

        public Builder setThemeResId(@StyleRes int themeResId) {
            mArgs.putInt(ARG_THEME_RES, themeResId);
            return this;
        }

        public Builder setResultKey(@Nullable String resultKey) {
            mArgs.putString(ARG_RESULT_KEY, resultKey);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mArgs.putBoolean(ARG_CANCELABLE, cancelable);
            return this;
        }

        /**
         * A copy of the collected values, as the dialog's arguments.
         */
        @NonNull
        protected Bundle asBundle() {
            return new Bundle(mArgs);
        }

        public SimpleDialogFragment create() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            fragment.setArguments(asBundle());
            fragment.mPositiveListener = mPositiveListener;
            fragment.mNegativeListener = mNegativeListener;
            return fragment;
        }

        public SimpleDialogFragment build() {
            return create();
        }

        public SimpleDialogFragment show(@NonNull FragmentManager fm, @Nullable String tag) {
            SimpleDialogFragment fragment = create();
            fragment.show(fm, tag);
            return fragment;
        }

        public SimpleDialogFragment show(@NonNull FragmentManager fm, @Nullable String tag, int requestCode) {
            SimpleDialogFragment fragment = create();
            fragment.setRequestCode(requestCode);
            fragment.show(fm, tag);
            return fragment;
        }

        /**
         * Shows the dialog at once unless one with the same tag is already there; returns the
         * dialog shown, or null when one was there.
         */
        @Nullable
        public SimpleDialogFragment showNowIfMissing(@NonNull FragmentManager fm, @NonNull String tag, int requestCode) {
            if (fm.findFragmentByTag(tag) != null) {
                return null;
            }
            SimpleDialogFragment fragment = create();
            fragment.setRequestCode(requestCode);
            fragment.showNow(fm, tag);
            return fragment;
        }
    }
}

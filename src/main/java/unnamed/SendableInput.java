package unnamed;

import android.app.RemoteInput;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.DoNotInline;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The representation of an input allowed in a reply to a notification, convertible to a platform
 * {@link RemoteInput}.
 */
public final class SendableInput {

    private final boolean allowFreeFormInput;
    /**
     * Raw set that must hold MIME type strings, because toRemoteInput casts its elements to
     * String.
     */
    private final Set mAllowedDataTypes;
    private final CharSequence mLabel;
    private final CharSequence[] mChoices;
    private final Bundle mExtras;
    private final String mResultKey;
    private final int mEditChoicesBeforeSending;

    SendableInput(
            String resultKey,
            CharSequence label,
            CharSequence[] choices,
            boolean allowFreeFormInput,
            int editChoicesBeforeSending,
            Bundle extras,
            Set allowedDataTypes) {
        mResultKey = resultKey;
        mLabel = label;
        mChoices = choices;
        this.allowFreeFormInput = allowFreeFormInput;
        mEditChoicesBeforeSending = editChoicesBeforeSending;
        mExtras = extras;
        mAllowedDataTypes = allowedDataTypes;
        // Mode 2 (editing required) only works together with free form input
        if (getEditChoicesBeforeSending() == 2 && !getAllowFreeFormInput()) {
            throw new IllegalArgumentException(
                    "setEditChoicesBeforeSending requires setAllowFreeFormInput");
        }
    }

    /**
     * Conversion always goes through Api20Impl, which applies the data types and edit mode only on
     * platforms that support them.
     */
    static RemoteInput toRemoteInput(SendableInput sendableInput) {
        return Api20Impl.toRemoteInput(sendableInput);
    }

    static RemoteInput[] toRemoteInputs(SendableInput[] sendableInputs) {
        // A null array maps to null rather than to an empty array.
        if (sendableInputs == null) {
            return null;
        }
        RemoteInput[] remoteInputs = new RemoteInput[sendableInputs.length];
        for (int i = 0; i < sendableInputs.length; i++) {
            remoteInputs[i] = toRemoteInput(sendableInputs[i]);
        }
        return remoteInputs;
    }

    static class Api20Impl {
        private Api20Impl() {
        }

        @DoNotInline
        static void addResultsToIntent(Object sendInputsObject, Intent intent, Bundle results) {
            RemoteInput.addResultsToIntent((RemoteInput[]) sendInputsObject, intent, results);
        }

        public static RemoteInput toRemoteInput(SendableInput sendInput) {
            RemoteInput.Builder builder =
                    new RemoteInput.Builder(sendInput.getResultKey())
                            .setLabel(sendInput.getLabel())
                            .setChoices(sendInput.getChoices())
                            .setAllowFreeFormInput(sendInput.getAllowFreeFormInput())
                            .addExtras(sendInput.getExtras());
            // Allowed data types are set only on API 26 and later. On older platforms they are
            // dropped from the built RemoteInput.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Set allowedDataTypes = sendInput.getAllowedDataTypes();
                if (allowedDataTypes != null) {
                    // An element that is not a String throws ClassCastException here.
                    for (String mimeType : (Set<String>) allowedDataTypes) {
                        Api26Impl.setAllowDataType(builder, mimeType, true);
                    }
                }
            }
            // The edit-choices mode is applied only on API 29 and later. Older platforms never
            // receive it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Api29Impl.setEditChoicesBeforeSending(
                        builder, sendInput.getEditChoicesBeforeSending());
            }
            return builder.build();
        }

        @DoNotInline
        static Bundle getResultsFromIntent(Intent intent) {
            return RemoteInput.getResultsFromIntent(intent);
        }
    }

    static class Api26Impl {
        private Api26Impl() {
        }

        @DoNotInline
        static void addDataResultToIntent(
                SendableInput sendableInput, Intent intent, Map<String, Uri> dataMap) {
            // Builds a new RemoteInput from the SendableInput on every call.
            RemoteInput.addDataResultToIntent(toRemoteInput(sendableInput), intent, dataMap);
        }

        @DoNotInline
        static Map<String, Uri> getDataResultsFromIntent(Intent intent, String remoteInputResultKey) {
            return RemoteInput.getDataResultsFromIntent(intent, remoteInputResultKey);
        }

        @DoNotInline
        static RemoteInput.Builder setAllowDataType(
                RemoteInput.Builder builder,
                String mimeType,
                boolean doAllow) {
            return builder.setAllowDataType(mimeType, doAllow);
        }

        @DoNotInline
        static Set<String> getAllowedDataTypes(Object remoteInputObject) {
            // The argument must be a RemoteInput, otherwise the cast throws ClassCastException.
            return ((RemoteInput) remoteInputObject).getAllowedDataTypes();
        }
    }

    static class Api29Impl {
        private Api29Impl() {
        }

        @DoNotInline
        static RemoteInput.Builder setEditChoicesBeforeSending(
                RemoteInput.Builder builder,
                int editChoicesBeforeSending) {
            return builder.setEditChoicesBeforeSending(editChoicesBeforeSending);
        }

        @DoNotInline
        static int getEditChoicesBeforeSending(Object remoteInputObject) {
            return ((RemoteInput) remoteInputObject).getEditChoicesBeforeSending();
        }
    }

    public static Bundle getResultsFromIntent(Intent intent) {
        return Api20Impl.getResultsFromIntent(intent);
    }

    /**
     * Returns whether free form input replies are accepted.
     */
    public boolean getAllowFreeFormInput() {
        return allowFreeFormInput;
    }

    /** Returns the allowed data type for input. */
    public Set getAllowedDataTypes() {
        return mAllowedDataTypes;
    }

    /**
     * Returns the text choices that the user can select from to use to reply.
     */
    public CharSequence[] getChoices() {
        return mChoices;
    }

    /**
     * Returns the mode for editing a choice before it is sent.
     */
    public int getEditChoicesBeforeSending() {
        return mEditChoicesBeforeSending;
    }

    /** Returns metadata to carry around remote input results. */
    public Bundle getExtras() {
        return mExtras;
    }

    /** Returns the label to display when prompting for input. */
    public CharSequence getLabel() {
        return mLabel;
    }

    /** Gets the label that links an input to its results in a {@link android.os.Bundle}. */
    public String getResultKey() {
        return mResultKey;
    }

    /** Returns {@code true} if the remote input only accepts data messages */
    public boolean isDataOnly() {
        // Data only means no free-form text, no choices (null or empty) and at least one allowed
        // data type.
        return !getAllowFreeFormInput()
                && (getChoices() == null || getChoices().length == 0)
                && getAllowedDataTypes() != null
                && !getAllowedDataTypes().isEmpty();
    }

    /**
     * Helper class to build a {@link SendableInput} object.
     */
    public static final class Builder {

        /**
         * The builder passes this same Set and Bundle to every SendableInput it builds, and the
         * constructor stores them without copying.
         */
        private final Set mAllowedDataTypes = new HashSet<>();
        private final String mResultKey;
        private final Bundle mExtras = new Bundle();

        private CharSequence mLabel;
        private CharSequence[] mChoices;
        /**
         * With these defaults, build() passes the constructor's check that mode 2 requires
         * free-form input.
         */
        private boolean allowFreeFormInput = true;
        private int mEditChoicesBeforeSending = 0;

        /**
         * Creates a builder for the specified key.
         *
         * @param resultKey The key to be used to fetch reply input from incoming {@link Intent Intents}.
         */
        public Builder(String resultKey) {
            // A null key is rejected here, at construction, rather than later when the input is
            // built or converted.
            if (resultKey == null) {
                throw new IllegalArgumentException("Result key can't be null");
            }
            mResultKey = resultKey;
        }

        /**
         * Creates a {@link SendableInput} object with previously set attributes.
         */
        public SendableInput build() {
            return new SendableInput(
                    mResultKey,
                    mLabel,
                    mChoices,
                    allowFreeFormInput,
                    mEditChoicesBeforeSending,
                    mExtras,
                    mAllowedDataTypes);
        }

        /**
         * Sets the label to display as a remote input when prompting for user input.
         *
         * @param label A label to prompt the user with for input.
         */
        public Builder setLabel(CharSequence label) {
            mLabel = label;
            return this;
        }

        /**
         * Specifies a set of text choices the user can select from to use to reply to a notification,
         * or clear all choices by specifying `null`.
         *
         * @param choices User selectable text options to display as possible responses or `null` to
         * clear all of the choices.
         */
        public Builder setChoices(CharSequence[] choices) {
            mChoices = choices;
            return this;
        }
    }
}

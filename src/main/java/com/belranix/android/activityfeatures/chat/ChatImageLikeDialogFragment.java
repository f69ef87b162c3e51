package com.belranix.android.activityfeatures.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belranix.android.R;

/**
 * The dialog shown in a chat after the user liked one of the other user's pictures; a tap closes
 * it. Shown once at a time.
 */
public class ChatImageLikeDialogFragment extends DialogFragment {

    private static final String TAG = "CHAT_IMAGE_LIKE_DIALOG";

    public static void show(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            new ChatImageLikeDialogFragment().show(fragmentManager, TAG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_image_like, container, false);
        view.setOnClickListener(v -> dismiss());
        return view;
    }
}

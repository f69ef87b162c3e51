/*
 * Fetches a sound asset using the inherited RemoteAssetFetcher flow and stores it under the SOUNDS
 * directory name. When the fetch finishes, onPostExecute passes the absolute path of the first
 * returned file to the listener. It passes null when the list is null or empty, and drops the
 * result when no listener was given.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;

@Deprecated
public class SoundFetcher extends RemoteAssetFetcher {

    static final String TAG = "SoundFetcher";
    public static final String DIRECTORY_NAME = "SOUNDS";
    private SoundFetcherListener mListener;

    public SoundFetcher(Context context, String id, SoundFetcherListener listener) {
        super(context, id);
        Log.v(TAG, "Getting sound " + id);
        mListener = listener;
    }

    @Override
    protected void onPostExecute(@Nullable List<File> fileList) {
        if (mListener != null) {
            String filePath = null;
            if (fileList != null && !fileList.isEmpty()) {
                filePath = fileList.get(0).getAbsolutePath();
            }
            mListener.onSoundReceived(filePath);
        }
    }

    @Override
    String getDirectoryName() {
        return DIRECTORY_NAME;
    }

    public interface SoundFetcherListener {

        void onSoundReceived(@Nullable String soundPath);
    }
}

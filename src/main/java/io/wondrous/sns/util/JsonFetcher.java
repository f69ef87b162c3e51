/*
 * Downloads one or more JSON URLs through RemoteAssetFetcher and hands their contents, read as
 * text, to a listener once the fetch completes. The single-URL constructor wraps the URL in a
 * one-element list.
 */
package io.wondrous.sns.util;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FileUtils;

@Deprecated
public class JsonFetcher extends RemoteAssetFetcher {

    private JsonFetcherListener mListener;

    public interface JsonFetcherListener {

        void onJsonReceived(@Nullable List<String> jsonContent);

    }

    public JsonFetcher(Context context, String jsonUrl, JsonFetcherListener listener) {
        this(context, Collections.singletonList(jsonUrl), listener);
    }

    public JsonFetcher(Context context, List<String> jsonUrls, JsonFetcherListener listener) {
        super(context, jsonUrls);
        mListener = listener;
    }

    @Override
    protected void onPostExecute(@Nullable List<File> jsonFiles) {
        // Nothing is delivered when there is no listener or the file list is null.
        if (mListener != null && jsonFiles != null) {
            List<String> contentList = new ArrayList<>();
            for (File file : jsonFiles) {
                contentList.add(FileUtils.readText(file));
            }
            // An empty list is passed as null, so the listener handles "no content" with one null
            // check.
            mListener.onJsonReceived(contentList.size() == 0 ? null : contentList);
        }
    }

    @Override
    String getDirectoryName() {
        // Directory name supplied to the base fetcher through this override.
        return "JSON_FILES";
    }
}

/*
 * Downloads a list of URLs on a background thread into a directory under the app cache and passes
 * the files that are available to the subclass's onPostExecute. Each URL maps to a file named
 * after its last path segment. A non-empty file already there is reused without a network call;
 * otherwise the body is fetched into a temp file and copied over. Failures are swallowed per URL,
 * so the result keeps URL order, holds only the successes and may be empty.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.FileUtils;
import unnamed.IoUtils;

@Deprecated
public abstract class RemoteAssetFetcher extends AsyncTask<Void, Void, List<File>> {

    private static final String TAG = "RemoteAssetFetcher";

    public static final String DEFAULT_DIR_NAME = "DOWNLOADED_ASSETS";

    private File mParentDir;
    private List<String> mUrls;

    public RemoteAssetFetcher(Context context, String url) {
        this(context, Collections.singletonList(url));
    }

    @Override
    protected abstract void onPostExecute(@Nullable List<File> files);

    /**
     * Creates the subdirectory named by getDirectoryName up front; mkdir makes only that last
     * level, directly under the cache dir.
     */
    public RemoteAssetFetcher(Context context, List<String> urls) {
        mUrls = urls;
        mParentDir = new File(context.getCacheDir(), getDirectoryName());
        if (!mParentDir.exists()) {
            mParentDir.mkdir();
        }
    }

    @Override
    @Nullable
    protected List<File> doInBackground(Void... params) {
        List<File> result = new ArrayList<>();

        for (String url : mUrls) {
            File file = null;
            // Only set once the file is available, so failed downloads are left out of the result
            File downloadedFile = null;
            try {
                // Everything after the last separator becomes the file name, so a URL ending in
                // /images/badge.png is stored as badge.png; two URLs with the same last segment
                // share one file.
                int prevPathSeparator = url.lastIndexOf(File.separator);
                String fileName = url.substring(prevPathSeparator + 1);

                file = new File(mParentDir, fileName);
                boolean update = !file.exists();
                // A zero-length file counts as missing and is downloaded again.
                if (file.exists() && file.length() == 0) {
                    update = true;
                }

                if (update) {
                    File tmpFile = File.createTempFile("tmp", ".tmp");
                    downloadFileSync(url, tmpFile);
                    FileUtils.copy(tmpFile, file);
                    tmpFile.delete();
                }
                downloadedFile = file;
            } catch (Exception e) {
                // Removes a possibly partial target so a later run downloads it again instead of
                // reusing it.
                if (file != null && file.exists()) {
                    file.delete();
                }
            }

            if (downloadedFile != null) {
                result.add(downloadedFile);
            }
        }

        return result;
    }

    private void downloadFileSync(String url, File file) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        FileOutputStream oos = null;

        try {
            OkHttpClient client = new OkHttpClient();
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            // A non-2xx response closes the body and fails this URL through the IOException.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected response code " + response.code());
            }
            oos = new FileOutputStream(file);
            oos.write(response.body().bytes());
        } finally {
            IoUtils.closeQuietly(oos);
        }
    }

    String getDirectoryName() {
        return DEFAULT_DIR_NAME;
    }
}

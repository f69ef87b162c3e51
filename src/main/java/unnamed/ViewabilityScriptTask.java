/*
 * Downloads a script from a URL, sending the current user agent, and records the outcome. execute
 * calls fetch, then onValid or onInvalid. On success the text is stored in the cache and VALID is
 * reported; otherwise the cache is marked as failed and INVALID_CREATIVE is reported.
 */
package unnamed;

import com.criteo.publisher.CriteoErrorCode;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutionException;

public class ViewabilityScriptTask extends SafeRunnable {

    private final ApiClient connectionFactory;

    private final String url;
    private final ScriptCache cache;
    private final UserAgentProvider userAgentProvider;
    private final StatusReporter reporter;

    public ViewabilityScriptTask(
            String url,
            ScriptCache cache,
            UserAgentProvider userAgentProvider,
            StatusReporter reporter,
            ApiClient connectionFactory) {
        this.url = url;
        this.cache = cache;
        this.userAgentProvider = userAgentProvider;
        this.reporter = reporter;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public void execute() throws IOException, InterruptedException, ExecutionException {
        String js = null;

        try {
            js = fetch();
        } finally {
            // An empty script counts as a failure, just like null.
            if (TextChecks.isNullOrEmpty(js)) {
                onInvalid();
            } else {
                onValid(js);
            }
        }
    }

    void onValid(String js) {
        cache.setContent(js);
        cache.onDownloadSucceeded();
        reporter.report(CriteoErrorCode.VALID);
    }

    String fetch() throws IOException, InterruptedException, ExecutionException {
        URL url = new URL(this.url);
        // Waits on the user agent through get(), whose InterruptedException or ExecutionException
        // execute passes on.
        String userAgent = (String) userAgentProvider.getUserAgent().get();

        // try-with-resources closes the stream once it has been read in full, and also when
        // reading fails.
        try (InputStream is = connectionFactory.openStream(url, userAgent)) {
            return StreamUtils.readFully(is);
        }
    }

    void onInvalid() {
        cache.onDownloadFailed();
        reporter.report(CriteoErrorCode.INVALID_CREATIVE);
    }
}

/*
 * Wraps a web address, given as text or as a URL, together with request headers, and serves it as
 * a cache key. Equality, hashing, toString and the disk-cache key all derive from getStringUrl, so
 * a URL and its text form with equal headers compare equal. toURL instead builds a URL from a
 * percent-encoded copy of the text. Derived values are computed on first use and kept in fields.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

/**
 * A class holding a url string or {@link URL} and any necessary headers to be used to retrieve the
 * data represented by the url.
 */
public class CacheableUrl implements Key {
    /**
     * Exactly one of url and stringUrl is non-null, depending on which constructor was used.
     */
    private final URL url;
    private final String stringUrl;
    private final Headers headers;
    private String safeStringUrl;

    private URL cachedUrl;
    /**
     * Volatile so bytes written by one thread are seen by others; threads racing on the first call
     * may each compute them, producing equal arrays.
     */
    private volatile byte[] cacheKeyBytes;

    private int hash;

    public CacheableUrl(URL url) {
        this(url, Headers.DEFAULT);
    }

    public CacheableUrl(String url) {
        this(url, Headers.DEFAULT);
    }

    public CacheableUrl(URL url, Headers headers) {
        this.url = Preconditions3.checkNotNull(url);
        this.stringUrl = null;
        this.headers = Preconditions3.checkNotNull(headers);
    }

    public CacheableUrl(String url, Headers headers) {
        this.url = null;
        this.stringUrl = Preconditions3.checkNotEmpty(url);
        this.headers = Preconditions3.checkNotNull(headers);
    }

    private byte[] getCacheKeyBytes() {
        if (cacheKeyBytes == null) {
            cacheKeyBytes = getStringUrl().getBytes(Key.CHARSET);
        }
        return cacheKeyBytes;
    }

    private String getSafeStringUrl() {
        // isEmpty also covers null, so the first call computes and stores the encoded form.
        if (TextUtils.isEmpty(safeStringUrl)) {
            String unsafeStringUrl = stringUrl;
            if (TextUtils.isEmpty(unsafeStringUrl)) {
                unsafeStringUrl = Preconditions3.checkNotNull(url).toString();
            }
            safeStringUrl = Uri.encode(unsafeStringUrl, "@#&=*+-_.,:!?()/~'%;$");
        }
        return safeStringUrl;
    }

    private URL buildUrl() throws MalformedURLException {
        if (cachedUrl == null) {
            cachedUrl = new URL(getSafeStringUrl());
        }

        return cachedUrl;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getCacheKeyBytes());
    }

    public String getStringUrl() {
        return stringUrl != null ? stringUrl : Preconditions3.checkNotNull(url).toString();
    }

    public Map getHeaders() {
        return headers.getHeaders();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CacheableUrl) {
            CacheableUrl other = (CacheableUrl) o;
            return getStringUrl().equals(other.getStringUrl()) && headers.equals(other.headers);
        }
        return false;
    }

    public URL toURL() throws MalformedURLException {
        return buildUrl();
    }

    @Override
    public int hashCode() {
        // Zero marks a hash not yet computed; a hash that really is 0 is simply recomputed on each
        // call, with the same result.
        if (hash == 0) {
            hash = getStringUrl().hashCode();
            hash = 31 * hash + headers.hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        return getStringUrl();
    }
}

/*
 * Model loader that turns a CacheableUrl into LoadData backed by a UrlStreamFetcher. The fetcher's
 * timeout comes from the TIMEOUT option in the given DecodeOptions. An optional ModelCache maps
 * each URL to the first equal instance stored, so later requests for an equal URL reuse that
 * object. The nested Factory gives every loader it builds one shared cache.
 */
package unnamed;

public class HttpUrlModelLoader implements ModelLoader {
    public static final Option2 TIMEOUT =
            Option2.memory(
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    private final ModelCache urlCache;

    public HttpUrlModelLoader() {
        this(null);
    }

    public HttpUrlModelLoader(ModelCache urlCache) {
        this.urlCache = urlCache;
    }

    @Override
    public boolean handles(Object model) {
        // The cast throws ClassCastException for any model that is not a CacheableUrl; accepts
        // then returns true for every URL.
        return this.accepts((CacheableUrl) model);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(
            Object model, int width, int height, DecodeOptions options) {
        return this.buildLoadDataForUrl((CacheableUrl) model, width, height, options);
    }

    public ModelLoader.LoadData buildLoadDataForUrl( CacheableUrl url, int width, int height,
             DecodeOptions options) {
        ModelCache cache = urlCache;
        // First sight of a URL stores it under itself; later equal keys get back that stored
        // instance, so the LoadData is keyed on one shared object.
        if (cache != null) {
            CacheableUrl cachedUrl = (CacheableUrl) cache.get(url, 0, 0);

            if (cachedUrl == null) {
                urlCache.put(url, 0, 0, url);
            } else {
                url = cachedUrl;
            }
        }

        int timeout = (Integer) options.getValue(TIMEOUT);
        return new ModelLoader.LoadData(url,
                new UrlStreamFetcher(url, timeout));
    }

    public boolean accepts(CacheableUrl url) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory {
        /**
         * Created once per Factory and passed to every loader it builds, so they all share the
         * same URL cache.
         */
        private final ModelCache urlCache = new ModelCache(500L);

        @Override
        public ModelLoader build(MultiLoaderFactory multiFactory) {
            return new HttpUrlModelLoader(urlCache);
        }
    }
}

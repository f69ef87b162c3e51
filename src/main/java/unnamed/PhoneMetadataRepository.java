/*
 * Serves phone-number metadata by region code or by country calling code. Each lookup turns its
 * argument into a key with the KeyGenerator, fetches the matching MetadataContainer from the cache
 * and picks the entry inside it. getMetadata accepts only geographic regions and
 * getMetadataForCallingCode only non-geographic calling codes; the other kind throws
 * IllegalArgumentException.
 */
package unnamed;

import io.michaelrocks.libphonenumber.android.Phonemetadata$PhoneMetadata;

public final class PhoneMetadataRepository implements MediaCallback {

    private final KeyGenerator fileLoader;
    private final MetadataCache memCache;

    public PhoneMetadataRepository(KeyGenerator loader, MetadataCache cache) {
        fileLoader = loader;
        memCache = cache;
    }

    /**
     * Builds a DefaultMetadataCache around a new MetadataContainer, using the given asset opener
     * and cache factory.
     */
    public PhoneMetadataRepository(KeyGenerator loader, AssetOpener assetOpener, CacheFactory cacheFactory) {
        this(loader, new DefaultMetadataCache(assetOpener, cacheFactory, new MetadataContainer()));
    }

    @Override
    public Phonemetadata$PhoneMetadata getMetadata(String regionCode) {
        if (GeoEntityUtility.isGeoRegion(regionCode)) {
            return ((MetadataContainer) memCache.get(fileLoader.keyForRegion(regionCode))).getByRegionCode(regionCode);
        }
        throw new IllegalArgumentException(regionCode + " region code is a non-geo entity");
    }

    @Override
    public Phonemetadata$PhoneMetadata getMetadataForCallingCode(int countryCallingCode) {
        if (!GeoEntityUtility.isGeoCallingCode(countryCallingCode)) {
            return ((MetadataContainer) memCache.get(fileLoader.keyForCallingCode(countryCallingCode))).getByCallingCode(countryCallingCode);
        }
        throw new IllegalArgumentException(countryCallingCode + " calling code belongs to a geo entity");
    }
}

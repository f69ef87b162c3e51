/*
 * Returns phone-number metadata for a string key.
 */
package unnamed;

import io.michaelrocks.libphonenumber.android.Phonemetadata$PhoneMetadata;

public interface MetadataLookup {
    Phonemetadata$PhoneMetadata getMetadata(String key);
}

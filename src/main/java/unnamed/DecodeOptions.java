/*
 * Keeps a map from Option2 keys to values and writes every stored pair into a MessageDigest, so
 * the whole set can feed a disk cache key. Reads fall back to the key's own c() result when
 * nothing was stored. Equality, hashing and text form all come from the backing map, so two
 * instances holding equal pairs are equal.
 */
package unnamed;

import java.security.MessageDigest;
import androidx.collection.ArrayMap;

public final class DecodeOptions implements Key {
    private final ArrayMap entries = new CachedHashMap();

    private static void updateDigest(Option2 option, Object value, MessageDigest messageDigest) {
        option.g(value, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Pairs are fed in the map's index order, with one g call per entry, so the digest depends
        // on that order as well as on the pairs.
        for (int i = 0; i < this.entries.size(); ++i) {
            updateDigest(
                    (Option2) this.entries.i(i), this.entries.m(i), messageDigest
            );
        }

    }

    public Object getValue(Option2 option) {
        // containsKey is tested rather than the result of get, so a key stored with a null value
        // returns null, not the fallback.
        return this.entries.containsKey(option) ? this.entries.get(option) : option.c();
    }

    public void putAll(DecodeOptions other) {
        this.entries.j(other.entries);
    }

    public DecodeOptions remove(Option2 option) {
        this.entries.remove(option);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DecodeOptions) {
            DecodeOptions other = (DecodeOptions) o;
            return this.entries.equals(other.entries);
        } else {
            return false;
        }
    }

    public DecodeOptions set(Option2 option, Object value) {
        this.entries.put(option, value);
        return this;
    }

    @Override
    public int hashCode() {
        return this.entries.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.entries + '}';
    }
}

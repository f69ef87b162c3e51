/*
 * Read-only map entry for a cache removal that holds a key, a value and a cause. Equality and
 * hashing follow the Map.Entry contract and ignore the cause.
 */
package unnamed;

import com.nytimes.android.external.cache3.RemovalCause;

import java.util.Map;

public final class RemovalEntry<K, V> implements Map.Entry<K, V> {
    private final RemovalCause cause;

    private final K key;

    private final V value;

    private RemovalEntry(K key, V value, RemovalCause cause) {
        this.key = key;
        this.value = value;
        // The cause goes through CachePreconditions.checkNonNull, while key and value may be null.
        this.cause = (RemovalCause) CachePreconditions.checkNonNull(cause);
    }

    public static <K, V> RemovalEntry<K, V> create(K key, V value, RemovalCause cause) {
        return new RemovalEntry<>(key, value, cause);
    }

    @Override // java.util.Map.Entry
    public K getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public V getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public boolean equals(Object obj) {
        // Any Map.Entry can compare equal, so removal entries with the same key and value but
        // different causes are equal.
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        if (!ObjectUtils.equal(getKey(), entry.getKey()) || !ObjectUtils.equal(getValue(), entry.getValue())) {
            return false;
        }
        return true;
    }

    @Override // java.util.Map.Entry
    public int hashCode() {
        K key = getKey();
        V value = getValue();
        int i = 0;
        int hashCode = key == null ? 0 : key.hashCode();
        if (value != null) {
            i = value.hashCode();
        }
        // XOR of the key and value hashes, using 0 for null; for example, hashes 6 and 3 give 5.
        return hashCode ^ i;
    }

    @Override // java.util.Map.Entry
    public final V setValue(V value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}

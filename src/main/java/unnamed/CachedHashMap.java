/*
 * Map that memoizes its hash code. Each overridden mutator clears the cache, so the next hashCode
 * call recomputes it from the parent.
 */
package unnamed;

public final class CachedHashMap extends CompactArrayMap {

  private int cachedHashCode;

  @Override
  public void clear() {
    cachedHashCode = 0;
    super.clear();
  }

  @Override
  public int hashCode() {
    // Zero doubles as "not cached", so a map whose real hash is zero is recomputed on every call.
    if (cachedHashCode == 0/*hash code not cached*/) {
      cachedHashCode = super.hashCode();
    }
    return cachedHashCode;
  }

  @Override
  public void putAllFrom(AdjacencyMap map) {
    cachedHashCode = 0;
    super.putAllFrom(map);
  }

  @Override
  public Object removeAt(int index) {
    cachedHashCode = 0;
    return super.removeAt(index);
  }

  @Override
  public Object setValueAt(int index, Object object) {
    cachedHashCode = 0;
    return super.setValueAt(index, object);
  }

  @Override
  public Object put(Object key, Object value) {
    cachedHashCode = 0;
    return super.put(key, value);
  }

}

/*
 * Cache of objects looked up by integer key and class.
 */
package unnamed;

public interface ObjectCache {
   void remove(int cacheKey);

   void clear();

   Object get(int cacheKey, Class type);

   Object peek(int cacheKey, Class type);

   void put(Object object);
}

/*
 * Maps class types to handlers for lookup by type, with both methods synchronized on the registry.
 * findHandler scans entries in registration order and returns the handler of the first entry whose
 * type is the queried type or one of its supertypes, or null if none matches. Earlier
 * registrations therefore take precedence over later, more specific ones.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TypedHandlerRegistry {

   private final List headers = new ArrayList();

   /**
    * Duplicates are appended rather than replaced, so a second handler for the same type is never
    * reached.
    */
   public synchronized void register(Class type, TypedHandler handler) {
      Entry entry = new Entry(type, handler);
      this.headers.add(entry);
   }

   public synchronized TypedHandler findHandler(Class type) {
      int size = this.headers.size();

      for(int i = 0; i < size; ++i) {
         Entry entry = (Entry)this.headers.get(i);
         if(entry.matches(type)) {
            return entry.handler;
         }
      }

      return null;
   }

   private static final class Entry {

      private final Class header;
      final TypedHandler handler;

      Entry(Class header, TypedHandler handler) {
         this.header = header;
         this.handler = handler;
      }

      boolean matches(Class type) {
         // Matches subtypes too. For example, an entry for Number matches a query for Integer.
         return this.header.isAssignableFrom(type);
      }
   }
}

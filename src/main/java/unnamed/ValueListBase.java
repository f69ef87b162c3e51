/*
 * Base ValueProvider backed by a list of Value2 entries. The list is stored as given, not copied.
 * isStatic and toString both read that list.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

abstract class ValueListBase implements ValueProvider {
   final List values;

   ValueListBase(Object obj) {
      // Wraps a single object in an immutable one-element list.
      this(Collections.singletonList(new Value2(obj)));
   }

   @Override
   public List getValues() {
      return values;
   }

   @Override
   public boolean isStatic() {
      // A list with two or more values is never static, even if every value is; an empty list is
      // always static.
      return values.isEmpty() || values.size() == 1 && ((Value2) values.get(0)).isStatic();
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      // With no values, toString returns an empty string.
      if (!values.isEmpty())
         sb.append("values=").append(Arrays.toString(values.toArray()));

      return sb.toString();
   }

   ValueListBase(List list) {
      values = list;
   }
}

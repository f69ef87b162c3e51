/*
 * Typed view of one remote config string. A source of 0 short-circuits every accessor to a default
 * (empty string, 0, 0.0, false) without reading the value. For any other source the numeric and
 * boolean accessors trim and parse the string, and a null value or unparseable text raises
 * IllegalArgumentException.
 */
package unnamed;

public class RemoteConfigValueImpl implements RemoteConfigValue {
   private final String value;
   private final int source;

   RemoteConfigValueImpl(String value, int source) {
      this.value = value;
      this.source = source;
   }

   /**
    * Goes through asString, so a null value throws here before any parsing starts.
    */
   private String getTrimmedValue() {
      return this.asString().trim();
   }

   private void ensureNotNull() {
      if (this.value == null) {
         throw new IllegalArgumentException("Value is null, and cannot be converted to the desired type.");
      }
   }

   @Override
   public String asString() {
      if (this.source == 0) {
         return "";
      } else {
         this.ensureNotNull();
         return this.value;
      }
   }

   @Override
   public long asLong() {
      if (this.source == 0) {
         return 0L;
      } else {
         String trimmed = this.getTrimmedValue();

         try {
            // After trimming, " 42 " yields 42, while "4.2" fails and is rethrown with the trimmed
            // text and the original cause.
            long result = Long.valueOf(trimmed);
            return result;
         } catch (NumberFormatException e) {
            throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", trimmed, "long"), e);
         }
      }
   }

   @Override
   public double asDouble() {
      if (this.source == 0) {
         return 0.0D;
      } else {
         String trimmed = this.getTrimmedValue();

         try {
            double result = Double.valueOf(trimmed);
            return result;
         } catch (NumberFormatException e) {
            throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", trimmed, "double"), e);
         }
      }
   }

   @Override
   public boolean asBoolean() {
      if (this.source == 0) {
         return false;
      } else {
         String trimmed = this.getTrimmedValue();
         // The true pattern is tried first, then the false one; text matching neither throws
         // without a cause.
         if (!ConfigValueParser.TRUE_PATTERN.matcher(trimmed).matches()) {
            if (ConfigValueParser.FALSE_PATTERN.matcher(trimmed).matches()) {
               return false;
            } else {
               throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", trimmed, "boolean"));
            }
         } else {
            return true;
         }
      }
   }

   @Override
   public int getSource() {
      return this.source;
   }
}

/*
 * Turns a string into a Codabar bar pattern, one boolean per module with true for a bar. encode
 * first settles the start and stop guards. It then checks that every inner character is a digit,
 * '-', '$' or one of the four special characters while summing the pattern width. Finally it
 * writes each character's seven elements from CodabarTables, with a one-module gap between
 * characters.
 */
package unnamed;

public final class CodabarEncoder extends OneDimensionalWriter {
   private static final char[] START_STOP_CHARS = new char[]{'A', 'B', 'C', 'D'};
   private static final char[] ALT_START_STOP_CHARS = new char[]{'T', 'N', '*', 'E'};
   private static final char[] SPECIAL_CHARS = new char[]{'/', ':', '+', '.'};

   private static final char DEFAULT_GUARD = START_STOP_CHARS[0];

   @Override
   public boolean[] encode(String inputString) {
      // Inputs shorter than two characters are always wrapped in 'A' guards: "" becomes "AA" with
      // no data, while a lone "A" becomes "AAA" and is then rejected by the content check.
      if (inputString.length() < 2) {
         // Add start/stop guards
         inputString = DEFAULT_GUARD + inputString + DEFAULT_GUARD;
      } else {
         // Verify the start/end guards.
         char startchar = Character.toUpperCase(inputString.charAt(0));
         char endchar = Character.toUpperCase(inputString.charAt(inputString.length() - 1));
         boolean altStart = CodabarTables.arrayContains(START_STOP_CHARS, startchar);
         boolean altEnd = CodabarTables.arrayContains(START_STOP_CHARS, endchar);
         boolean patternStart = CodabarTables.arrayContains(ALT_START_STOP_CHARS, startchar);
         boolean patternEnd = CodabarTables.arrayContains(ALT_START_STOP_CHARS, endchar);
         // Both ends must come from the same guard set, A-D or T, N, *, E, so "A123T" throws,
         // while "123" with no guard at either end is wrapped to "A123A".
         if (altStart) {
            if (!altEnd) {
               throw new IllegalArgumentException("Invalid start/end guards: " + inputString);
            } // else already has valid start/end
         } else if (patternStart) {
            if (!patternEnd) {
               throw new IllegalArgumentException("Invalid start/end guards: " + inputString);
            } // else already has valid start/end
         } else {
            // does not start with valid characters
            if (altEnd || patternEnd) {
               throw new IllegalArgumentException("Invalid start/end guards: " + inputString);
            }
            // else doesn't end with guard either, so add a default
            inputString = DEFAULT_GUARD + inputString + DEFAULT_GUARD;
         }
      }

      // Verify contents
      int resultLength = 20;
      // The 20 covers the two guard characters at 10 modules each; inner digits, '-' and '$' add
      // 9, special characters add 10, and one gap per pair of neighbours is added after the loop,
      // so "A1B" needs 20 + 9 + 2 = 31.
      for (int i = 1; i < inputString.length()-1; i++) {
         if (Character.isDigit(inputString.charAt(i)) || inputString.charAt(i) == '-' || inputString.charAt(i) == '$') {
            resultLength += 9;
         } else if (CodabarTables.arrayContains(SPECIAL_CHARS, inputString.charAt(i))) {
            resultLength += 10;
         } else {
            throw new IllegalArgumentException("Cannot encode : '" + inputString.charAt(i) + '\'');
         }
      }
      resultLength += inputString.length() - 1;
      boolean[] result = new boolean[resultLength];
      int position = 0;

      for (int index = 0; index < inputString.length(); index++) {
         char c = Character.toUpperCase(inputString.charAt(index));
         // Only the first and last characters are mapped, so T, N, * and E guards encode exactly
         // like A, B, C and D.
         if (index == 0 || index == inputString.length() - 1) {
            switch (c) {
               case 'T':
                  c = 'A';
                  break;
               case 'N':
                  c = 'B';
                  break;
               case '*':
                  c = 'C';
                  break;
               case 'E':
                  c = 'D';
                  break;
               default:
                  break;
            }
         }
         int code = 0;
         for (int i = 0; i < CodabarTables.ALPHABET.length; i++) {
            // Found the character in the alphabet
            if (c == CodabarTables.ALPHABET[i]) {
               code = CodabarTables.CHARACTER_ENCODINGS[i];
               break;
            }
         }
         boolean color = true;
         int counter = 0;
         int bit = 0;
         // Bits are read from bit 6 down: a 1 bit keeps the current colour for a second module
         // before flipping, and a 0 bit gives one module, so elements alternate starting with a
         // bar.
         while (bit < 7) { // A character consists of 7 digit.
            result[position] = color;
            position++;
            if (((code >> (6 - bit)) & 1) == 0 || counter == 1) {
               color = !color; // Flip
               bit++;
               counter = 0;
            } else {
               counter++;
            }
         }
         // A narrow space goes between characters, but none after the stop guard.
         if (index < inputString.length() - 1) {
            result[position] = false;
            position++;
         }
      }
      return result;
   }
}

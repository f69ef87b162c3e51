/*
 * Finds the cheapest bit encoding of a byte string across five text modes and a binary-shift mode
 * by keeping a set of candidate states. For each input position, every surviving state expands
 * into all states that can encode the next byte, or the next byte pair. removeRedundant then
 * discards candidates that another one is no worse than. After the last byte, the state with the
 * fewest bits is turned into the output bits.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

public final class TextModeEncoder {

   /**
    * Mode indices used by every table: 0 UPPER, 1 LOWER, 2 DIGIT, 3 MIXED, 4 PUNCT.
    */
   static final String[] modeNames = new String[]{"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};
   /**
    * Rows are modes and columns are byte values. A positive entry is the character's code in that
    * mode and 0 means the mode cannot encode it; for example, 'A' gives 2 in UPPER and space gives
    * 1 in UPPER, LOWER and DIGIT.
    */
   private static final int[][] charModeTable;
   static final int[][] modeShiftCosts = (new int[][]{{0, 327708, 327710, 327709, 656318}, {590318, 0, 327710, 327709, 656318}, {262158, 590300, 0, 590301, 932798}, {327709, 327708, 656318, 0, 327710}, {327711, 656380, 656382, 656381, 0}});
   /**
    * An entry of 0 or more means a one-character shift from the row mode to the column mode is
    * allowed; -1 forbids it.
    */
   static final int[][] modeLatchTable;
   /**
    * The array is kept by reference, so changes the caller makes before encode() are encoded.
    */
   private final byte[] input;


   public TextModeEncoder(byte[] inputBytes) {
      this.input = inputBytes;
   }

   /**
    * Builds the pruned set one candidate at a time: the candidate is dropped if any kept state is
    * no worse, and kept states it is no worse than are removed.
    */
   private static Collection removeRedundant(Iterable states) {
      LinkedList result = new LinkedList();
      Iterator iterator = states.iterator();

      EncodingState candidate;
      while(iterator.hasNext()) {
         candidate = (EncodingState)iterator.next();
         Iterator current = result.iterator();
         boolean add = true;

         // The outer loop runs exactly once; the break after the add decision moves on to the next
         // candidate.
         while(true) {
            while(current.hasNext()) {
               EncodingState state = (EncodingState)current.next();
               if(!state.isNoWorseThan(candidate)) {
                  if(candidate.isNoWorseThan(state)) {
                     current.remove();
                  }
               } else {
                  add = false;
                  break;
               }
            }

            if(add) {
               result.add(candidate);
            }
            break;
         }
      }

      return result;
   }

   private void addTransitions(EncodingState state, int pos, Collection collection) {
      // Masking with 255 turns a negative byte into a 0–255 table index.
      char c = (char)(this.input[pos] & 255);
      boolean thisCharInMode = charModeTable[state.getMode()][c] > 0;
      EncodingState nextState = null;

      for(int i = 0; i <= 4; ++i) {
         int charInCurMode = charModeTable[i][c];
         if(charInCurMode > 0) {
            // The binary shift is closed only once, and only if some mode can encode the
            // character.
            if(nextState == null) {
               nextState = state.endBinaryShift(pos);
            }

            // A latch is tried only when the current mode cannot encode the character, when the
            // target is the current mode, or when the target is DIGIT.
            if(!thisCharInMode || i == state.getMode() || i == 2) {
               collection.add(nextState.latchAndAppend(i, charInCurMode));
            }

            // A one-character shift replaces a latch only when the current mode lacks the
            // character and modeLatchTable allows the shift.
            if(!thisCharInMode && modeLatchTable[state.getMode()][i] >= 0) {
               collection.add(nextState.shiftAndAppend(i, charInCurMode));
            }
         }
      }

      // The byte also extends or starts a binary shift when a shift is already open or the current
      // mode cannot encode it.
      if(state.getBinaryShiftByteCount() > 0 || charModeTable[state.getMode()][c] == 0) {
         collection.add(state.addBinaryShiftChar(pos));
      }

   }

   /**
    * Encodes a two-byte sequence that PUNCT writes as one code, value, starting at pos.
    */
   private static void addBinaryShift(EncodingState currentState, int pos, int value, Collection collection) {
      EncodingState state = currentState.endBinaryShift(pos);
      collection.add(state.latchAndAppend(4, value));
      if(currentState.getMode() != 4) {
         collection.add(state.shiftAndAppend(4, value));
      }

      // For value 3 or 4, a DIGIT path is also tried: 16 - 3 = 13 is '.' and 16 - 4 = 12 is ',' in
      // DIGIT, followed by 1 for the space.
      if(value == 3 || value == 4) {
         collection.add(state.latchAndAppend(2, 16 - value).latchAndAppend(2, 1));
      }

      // An open binary shift may instead take both bytes of the pair raw.
      if(currentState.getBinaryShiftByteCount() > 0) {
         collection.add(currentState.addBinaryShiftChar(pos).addBinaryShiftChar(pos + 1));
      }

   }

   private Collection advanceStates(Iterable states, int pos) {
      LinkedList transitions = new LinkedList();
      Iterator iterator = states.iterator();

      while(iterator.hasNext()) {
         EncodingState state = (EncodingState)iterator.next();
         this.addTransitions(state, pos, transitions);
      }

      return removeRedundant(transitions);
   }

   private static Collection advanceShift(Iterable states, int pos, int size) {
      LinkedList transitions = new LinkedList();
      Iterator iterator = states.iterator();

      while(iterator.hasNext()) {
         EncodingState state = (EncodingState)iterator.next();
         addBinaryShift(state, pos, size, transitions);
      }

      return removeRedundant(transitions);
   }

   public BitWriter encode() {
      Collection states = Collections.singletonList(EncodingState.INITIAL_STATE);
      int pos = 0;

      byte next;
      byte current;
      int size;
      EncodingState bestState;
      for(; pos < this.input.length; ++pos) {
         // 0 stands in as the following byte at the end, so no pair can match there.
         next = pos + 1 < this.input.length?this.input[pos + 1]:0;
         current = this.input[pos];
         size = 0;
         // two-character sequences that have a single punctuation code
         switch(current) {
         case 13:
            if(next == 10) {
               size = 2;
            }
            break;
         case 44:
            if(next == 32) {
               size = 4;
            }
            break;
         case 46:
            if(next == 32) {
               size = 3;
            }
            break;
         case 58:
            if(next == 32) {
               size = 5;
            }
         }

         if(size > 0) {
            states = advanceShift(states, pos, size);
            // The pair's second byte has been consumed, so the loop skips it.
            ++pos;
         } else {
            states = advanceStates(states, pos);
         }
      }

      // For empty input the only candidate is INITIAL_STATE.
      bestState = (EncodingState)Collections.min(states, new Comparator<EncodingState>() {
         @Override
         public int compare(EncodingState lhs, EncodingState rhs) {
            return lhs.getBitCount() - rhs.getBitCount();
         }
      });
      return bestState.toBits(this.input);
   }

   static {
      charModeTable = new int[5][256];
      charModeTable[0][32] = 1;

      int temp;
      for(temp = 65; temp <= 90; ++temp) {
         charModeTable[0][temp] = temp - 65 + 2;
      }

      charModeTable[1][32] = 1;

      for(temp = 97; temp <= 122; ++temp) {
         charModeTable[1][temp] = temp - 97 + 2;
      }

      charModeTable[2][32] = 1;

      for(temp = 48; temp <= 57; ++temp) {
         charModeTable[2][temp] = temp - 48 + 2;
      }

      charModeTable[2][44] = 12;
      charModeTable[2][46] = 13;
      // Array position is the MIXED code, so byte 32 gets 1.
      int[] mixed = new int[]{0, 32, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 27, 28, 29, 30, 31, 64, 92, 94, 95, 96, 124, 126, 127};

      for(temp = 0; temp < mixed.length; ++temp) {
         charModeTable[3][mixed[temp]] = temp;
      }

      // Positions holding 0 are skipped, and a byte listed twice keeps its later position.
      int[] punctuation = new int[]{0, 13, 0, 0, 0, 0, 33, 39, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 58, 59, 60, 61, 62, 63, 91, 93, 123, 125};

      for(temp = 0; temp < punctuation.length; ++temp) {
         char c = (char)punctuation[temp];
         if(c > 0) {
            charModeTable[4][c] = temp;
         }
      }

      modeLatchTable = new int[6][6];
      int[][] table = modeLatchTable;
      int length = table.length;

      for(int i = 0; i < length; ++i) {
         int[] row = table[i];
         Arrays.fill(row, -1);
      }

      // Shifts to PUNCT are allowed from UPPER, LOWER, DIGIT and MIXED, and shifts to UPPER from
      // LOWER and DIGIT.
      modeLatchTable[0][4] = 0;
      modeLatchTable[1][4] = 0;
      modeLatchTable[1][0] = 28;
      modeLatchTable[3][4] = 0;
      modeLatchTable[2][4] = 0;
      modeLatchTable[2][0] = 15;
   }
}

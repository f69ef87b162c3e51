/*
 * Turns text emoticons into emoji characters by running a fixed, ordered list of regular
 * expressions over the input. Each pattern is paired with its emoji in an insertion-ordered map
 * that is filled once in the static initializer. The single public method walks that map in order,
 * and each replacement sees the output of the ones before it.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class EmoticonConverter
{
	//The regular expressions

	private static final Pattern confusedPattern 	= Pattern.compile("[=:]-?[sS]");
	/**
	 * Covers two spellings, a colon-apostrophe-paren and a colon-star-paren.
	 */
	private static final Pattern cryPattern			= Pattern.compile(":'\\(|:\\*\\(");
	private static final Pattern flushedPattern 	= Pattern.compile(":-\\[");
	private static final Pattern frownPattern 		= Pattern.compile("[:=]-?\\(");
	private static final Pattern grinPattern		= Pattern.compile("[:=]-?D");
	private static final Pattern heartPattern		= Pattern.compile("<3");
	private static final Pattern kissPattern		= Pattern.compile(":-?\\*");
	private static final Pattern loudSobPattern 	= Pattern.compile("D-?:");
	private static final Pattern pensivePattern 	= Pattern.compile("\\-_\\-");
	private static final Pattern cheerPattern		= Pattern.compile("\\\\o/");
	private static final Pattern smilePattern 		= Pattern.compile("[:=]-?\\)");
	private static final Pattern joyPattern			= Pattern.compile("\\^_\\^");
	private static final Pattern anguishPattern		= Pattern.compile(">_<");
	private static final Pattern tiredPattern		= Pattern.compile("[zZ]_[zZ]"); 
	private static final Pattern tonguePattern 		= Pattern.compile("[:=]-?[pP]");
	private static final Pattern neutralPattern 	= Pattern.compile("[:=]-?\\|");
	private static final Pattern winkPattern 		= Pattern.compile(";-?\\)");
	private static final Pattern winkTonguePattern 	= Pattern.compile(";-?[pP]");
	/**
	 * Matches a dot or underscore between a mixed-case o and a zero in either order, plus
	 * tilde-caret and caret-tilde pairs.
	 */
	private static final Pattern shockedPattern = Pattern.compile(
	    "0\\.o|o\\.0|o\\.O|O\\.o|" +
	    "0_o|o_0|o_O|O_o|" +
	    "~_\\^|\\^_~");
	/**
	 * Insertion order is the replacement order, which decides overlaps. For example, ":*(" is
	 * turned whole into the cry emoji because cry is applied before kiss. If kiss ran first, it
	 * would consume ":*" and leave "(".
	 */
	private static final LinkedHashMap emojiByPattern = new LinkedHashMap();

	static {
		emojiByPattern.put(smilePattern,    "\uD83D\uDE0A");
		emojiByPattern.put(frownPattern,    "\uD83D\uDE1E");
		emojiByPattern.put(grinPattern,     "\uD83D\uDE03");
		emojiByPattern.put(winkPattern,     "\uD83D\uDE09");
		emojiByPattern.put(winkTonguePattern,     "\uD83D\uDE1C");
		emojiByPattern.put(cryPattern,      "\uD83D\uDE22");
		emojiByPattern.put(tonguePattern,   "\uD83D\uDE1D");
		emojiByPattern.put(heartPattern,    "\uD83D\uDE0D");
		emojiByPattern.put(kissPattern,     "\uD83D\uDE1A");
		emojiByPattern.put(joyPattern,      "\uD83D\uDE06");
		emojiByPattern.put(anguishPattern,  "\uD83D\uDE23");
		emojiByPattern.put(neutralPattern,  "\uD83D\uDE12");
		emojiByPattern.put(shockedPattern,  "\uD83D\uDE32");
		emojiByPattern.put(confusedPattern, "\uD83D\uDE16");
		emojiByPattern.put(flushedPattern,  "\uD83D\uDE33");
		emojiByPattern.put(loudSobPattern,  "\uD83D\uDE2D");
		emojiByPattern.put(pensivePattern,  "\uD83D\uDE14");
		emojiByPattern.put(cheerPattern,    "\uD83D\uDE4C");
		emojiByPattern.put(tiredPattern,    "\uD83D\uDE2B");
	}

	/**
	 * Only static members are used, so no instances are created.
	 */
	private EmoticonConverter() {
	}

	public static String replaceEmoticons(String input)
	{
		for (Object o : emojiByPattern.entrySet()) {
			// The raw map is filled only in the static block, with Pattern keys and String values,
			// so this cast holds for every entry.
			Map.Entry<Pattern, String> entry = (Map.Entry<Pattern, String>) o;
			// Replacement strings contain no "$" or backslash, so replaceAll inserts them
			// literally. Emoji output holds no ASCII and cannot be matched by later patterns.
			// Empty input stays empty.
			input = entry.getKey().matcher(input).replaceAll(entry.getValue());
		}
		return input;
	}
}

package unnamed;

/**
 * The stored form of a list of ids: its entries trimmed, empty ones dropped, joined with commas.
 * Applying it again changes nothing, so what is stored and what is read stay in step.
 */
public final class StringCodec {

    private StringCodec() {
    }

    public static String transform(String ids) {
        if (ids == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (String part : ids.split("[,;]")) {
            String id = part.trim();
            if (id.isEmpty()) {
                continue;
            }
            if (result.length() > 0) {
                result.append(',');
            }
            result.append(id);
        }
        return result.toString();
    }
}

package unnamed;

/**
 * The factory of the app's JSON server calls that the application registers with
 * {@code JsonCalls.setFactory} at start.
 */
public class JsonCallFactory {
}

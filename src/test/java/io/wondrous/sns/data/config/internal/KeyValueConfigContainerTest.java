/*
 * Tests the shared lookup logic of KeyValueConfigContainer by backing it with plain nested maps.
 * MapContainer supplies only the storage hooks: reading a key, listing keys, making a child and
 * narrowing to a prefix. Name parsing, "$"-absolute paths, array indexes, type conversion and
 * callbacks are all done by the class under test. Each test builds a root at path "$" from
 * key-value pairs and reads through the typed getters. It then checks the value, the default on a
 * miss, or the events a recording callback saw.
 */
package io.wondrous.sns.data.config.internal;

import static org.junit.Assert.*;

import io.wondrous.sns.data.config.ConfigContainer;

import java.util.*;

import org.junit.Test;

/** Path lookup, type reconciliation and callbacks of the config containers. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class KeyValueConfigContainerTest {

    /** Nested maps as backing values; a child is the map under the last segment of its path. */
    private static final class MapContainer extends KeyValueConfigContainer<Map> {
        /**
         * Kept because filterKeys needs the container's own absolute path to strip it from a
         * prefix.
         */
        private final String path;

        MapContainer(Map values, String path) {
            super(values, path);
            this.path = path;
        }

        /** Only settles the Kotlin and Java generic signatures; the work stays in the class under test. */
        @Override public List getContainers(String name) { return super.getContainers(name); }
        /**
         * Children are MapContainers as well, so nested lookups use the same hooks.
         */
        @Override protected KeyValueConfigContainer<Map> createContainer(Map v, String p) { return new MapContainer(v, p); }
        /**
         * Any value that is not a map becomes null. The array test expects such elements, like
         * "junk", to be dropped from getContainers.
         */
        @Override protected Map toBackingType(Object o) { return o instanceof Map ? (Map) o : null; }
        @Override protected Object getValue(Map m, String key) { return m.get(key); }
        @Override protected Set<String> getKeys(Map m) { return m.keySet(); }
        @Override protected boolean isEmpty(Map m) { return m.isEmpty(); }
        @Override protected boolean hasKey(Map m, String key) { return m.containsKey(key); }

        @Override
        protected Map filterKeys(Map m, String prefix) {
            // In container "$", the prefix "$.foo" loses "$." and looks up "foo". A prefix that
            // does not start with this container's path is looked up as given. A missing or
            // non-map child gives an empty map, never null.
            Object child = m.get(prefix.startsWith(path + ".") ? prefix.substring(path.length() + 1) : prefix);
            return child instanceof Map ? (Map) child : new HashMap();
        }
    }

    // Takes arguments as key, value, key, value, so the count must be even.
    private static Map map(Object... kv) {
        Map m = new HashMap();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static MapContainer root(Object... kv) {
        // "$" is the root path that absolute names start from and that callbacks report under.
        return new MapContainer(map(kv), "$");
    }

    // Records each callback as text in call order. The returned list is live, so events after this
    // call show up in it.
    private static List<String> record(ConfigContainer c) {
        List<String> events = new ArrayList<>();
        c.setCallbacks(new ConfigContainer.Callbacks() {
            @Override public void onHit(String name, Object value) { events.add("hit " + name + "=" + value); }
            @Override public void onMiss(String name, Object def) { events.add("miss " + name + "=" + def); }
            @Override public void onUnexpected(String name, Object value, Object actual, String comment) {
                events.add("unexpected " + name + "=" + value + "<-" + actual);
            }
        });
        return events;
    }

    @Test
    public void dottedAndAbsoluteNamesReachNestedValues() {
        MapContainer c = root("foo", map("bar", 42));
        assertEquals(42, c.getInt("foo.bar", 0));
        assertEquals(42, c.getInt("$.foo.bar", 0));
        assertEquals(42, c.getContainer("foo").getInt("bar", 0));
    }

    @Test
    public void indexedNameReachesArrayElement() {
        // Index 1 picks the second element of the list, whose name is "b".
        assertEquals("b", root("items", Arrays.asList(map("name", "a"), map("name", "b"))).getString("items[1].name", null));
    }

    @Test
    public void arrayElementsThatAreNotObjectsAreDropped() {
        List<? extends ConfigContainer> items = root("items", Arrays.asList(map("n", "a"), "junk", map("n", "c")))
                .getContainers("items");
        // Three elements minus "junk" leaves two, so the second container is the third element,
        // "c".
        assertEquals(2, items.size());
        assertEquals("c", items.get(1).getString("n", null));
    }

    @Test
    public void absoluteNameOutsideTheContainerIsRefused() {
        ConfigContainer foo = root("foo", map("bar", 1), "other", 2).getContainer("foo");
        try {
            // foo sits at "$.foo" and "$.other" lies outside it, so the read must throw
            // IllegalAccessException rather than return the default. Any Exception is caught so
            // the type check can report whatever was thrown.
            foo.getInt("$.other", 0);
            fail("read outside the container");
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof IllegalAccessException);
        }
    }

    @Test
    public void missingValueGivesTheDefault() {
        MapContainer c = root("a", 1);
        assertEquals(7, c.getInt("nope", 7));
        assertTrue(c.getBoolean("nope", true));
        assertEquals("d", c.getString("nope", "d"));
        assertEquals(Collections.singletonList("d"), c.getStringList("nope", Collections.singletonList("d")));
    }

    @Test
    public void booleanFromStrictStringOnly() {
        MapContainer c = root("t", "true", "f", "false", "upper", "TRUE", "yes", "yes");
        // "t" and "f" are each read with the opposite default, so only the conversion can make
        // these pass.
        assertTrue(c.getBoolean("t", false));
        assertFalse(c.getBoolean("f", true));
        assertTrue(c.getBoolean("upper", true));
        assertFalse(c.getBoolean("yes", false));
    }

    @Test
    public void booleanFromNumberIsNonZero() {
        MapContainer c = root("half", 0.5, "zero", 0, "obj", map("x", 1));
        // 0.5 is true and 0 is false under the non-zero rule. The map under "obj" is read with
        // default true.
        assertTrue(c.getBoolean("half", false));
        assertFalse(c.getBoolean("zero", true));
        assertTrue(c.getBoolean("obj", true));
    }

    @Test
    public void intFromNumberTruncatesAndFromStringParses() {
        MapContainer c = root("d", 3.9, "s", "12", "bad", "x");
        // 3.9 gives 3, cut rather than rounded to 4. "x" cannot be parsed, so the default 5 comes
        // back.
        assertEquals(3, c.getInt("d", 0));
        assertEquals(12, c.getInt("s", 0));
        assertEquals(5, c.getInt("bad", 5));
    }

    @Test
    public void floatFromString() {
        MapContainer c = root("s", "1.5", "bad", "x");
        assertEquals(1.5f, c.getFloat("s", 0f), 0f);
        assertEquals(2f, c.getFloat("bad", 2f), 0f);
    }

    @Test
    public void stringFromNumberButNotFromBoolean() {
        MapContainer c = root("n", 42, "b", true);
        assertEquals("42", c.getString("n", null));
        // A boolean is not turned into a string, so the default "d" is returned.
        assertEquals("d", c.getString("b", "d"));
    }

    @Test
    public void stringListFromListOrSingleString() {
        MapContainer c = root("l", Arrays.asList("a", 1), "s", "one");
        // List elements become strings, so 1 turns into "1". A single string comes back wrapped in
        // a one-element list.
        assertEquals(Arrays.asList("a", "1"), c.getStringList("l", Collections.emptyList()));
        assertEquals(Collections.singletonList("one"), c.getStringList("s", Collections.emptyList()));
    }

    @Test
    public void callbacksGetAbsoluteNames() {
        MapContainer c = root("foo", map("bar", 42), "s", "12");
        List<String> events = record(c);
        c.getInt("foo.bar", 0);
        c.getInt("nope", 3);
        c.getInt("s", 0);
        // Names arrive absolute, with "$.". The miss carries the default 3. The string "12" read
        // as an int counts as unexpected, and both sides of that event print 12: the stored string
        // and the parsed number.
        assertEquals(Arrays.asList("hit $.foo.bar=42", "miss $.nope=3", "unexpected $.s=12<-12"), events);
    }

    @Test
    public void childContainerReportsUnderItsPath() {
        MapContainer c = root("foo", map("bar", 42));
        List<String> events = record(c);
        c.getContainer("foo").getInt("bar", 0);
        // The callbacks were set on the root only, yet the child's read reaches them, under the
        // full name "$.foo.bar".
        assertEquals(Collections.singletonList("hit $.foo.bar=42"), events);
    }

    @Test
    public void isSetLooksAtTheNameAsGiven() {
        MapContainer c = root("foo", map("bar", 1));
        assertTrue(c.isSet("foo"));
        // getInt finds "foo.bar" through the path, but isSet treats the name as one key, so the
        // dotted name is not set.
        assertFalse(c.isSet("foo.bar"));
    }
}

/*
 * A lazily created singleton that holds a string value and an enabled flag. The setters always
 * store their values, but the getters return null and false until setReady(true) is called.
 */
package unnamed;

public class FlagStore {
    private static FlagStore instance;

    private String value;
    private boolean enabled;
    private boolean ready = false;

    private FlagStore() {

    }

    public static FlagStore getInstance() {
        if (instance == null) {
            instance = new FlagStore();
        }
        return instance;
    }

    /**
     * A value set before ready becomes visible as soon as setReady(true) is called.
     */
    public String getValue() {
        return ready ? value : null;
    }

    public boolean isEnabled() {
        return ready ? enabled : false;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

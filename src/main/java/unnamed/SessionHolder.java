/*
 * Contract for getting and setting a Sink3 session together with a long last-updated value.
 */
package unnamed;

public interface SessionHolder {
    Sink3 getSession();

    long getLastUpdated();
    void setSession(Sink3 session);
}

/*
 * Callbacks for a session's start and end, each given its session type.
 */
package unnamed;

public interface SessionListener {

  void onSessionEnded(SessionInfo session, int sessionType, boolean fullReset);

  void onSessionStarted(SessionInfo session, int sessionType);
}

/*
 * Read access to a session state message, with a has-check paired with each getter for session
 * counters and allowed PII.
 */
package unnamed;

import gateway.v1.AllowedPiiOuterClass;
import gateway.v1.SessionCountersOuterClass;

public interface SessionStateOrBuilder extends
    MessageOrBuilder {

  boolean hasSessionCounters();

  SessionCountersOuterClass.SessionCounters getSessionCounters();

  boolean hasAllowedPii();

  AllowedPiiOuterClass.AllowedPii getAllowedPii();
}

/*
 * Marker interface that adds no members of its own to BaseMessage.
 */
package unnamed;

public interface AnimationInterpolator extends BaseMessage {
}

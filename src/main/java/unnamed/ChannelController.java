/*
 * Allocates track outputs by channel id and type, takes seek maps, and releases.
 */
package unnamed;

public interface ChannelController {
    TrackOutput allocateSlot(int channelId, int type);
    void onEventReceived(SeekMap seekMap);
    void release();
}

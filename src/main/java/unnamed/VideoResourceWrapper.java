/*
 * Wraps a VideoResource kept in the inherited drawable field. Release stops it and then recycles
 * it, size is read from it, and initialize prepares its first frame for drawing.
 */
package unnamed;

public class VideoResourceWrapper extends ResourceWrapper {

    public VideoResourceWrapper(VideoResource videoResource) {
        super(videoResource);
    }

    /**
     * Stopping comes before recycling, so playback has ended before the resource is freed.
     */
    @Override
    public void release() {
        ((VideoResource) drawable).stop();
        ((VideoResource) drawable).recycle();
    }

    @Override
    public Class getResourceClass() {
        return VideoResource.class;
    }

    @Override
    public int getSize() {
        return ((VideoResource) drawable).getSize();
    }

    /**
     * Only the first frame is prepared; later frames are left alone.
     */
    @Override
    public void initialize() {
        ((VideoResource) drawable).getFirstFrame().prepareToDraw();
    }
}

/*
 * Loads a video URL into the owner's ad-unit video view, shows the view and rewinds to the start,
 * then reports true to the callback; with no video view, it reports false.
 */
package unnamed;

import android.view.View;
import io.reactivex.functions.Consumer;

public final class VideoLoadRunnable implements Runnable
{
	public final AdUnitOwner owner;
	public final String videoUrl;
	public final Consumer callback;
	
	public VideoLoadRunnable(AdUnitOwner owner, String videoUrl, Consumer callback)
	{
		this.owner = owner;
		this.videoUrl = videoUrl;
		this.callback = callback;
	}
	
	public final void run()
	{
        if(this.owner.adUnit.videoView != null)
        {
            com.tapjoy.f.f("TJAdUnit", "loadVideoUrl: " + this.videoUrl);
            this.owner.adUnit.videoView.setVideoPath(this.videoUrl);
            this.owner.adUnit.videoView.setVisibility(View.VISIBLE);
            this.owner.adUnit.videoView.seekTo(0);
            // Consumer.accept declares a checked exception, so any failure is rethrown wrapped in
            // a RuntimeException.
            try { this.callback.accept(true); } catch (Exception e) { throw new RuntimeException(e); }
        }
        else
        {
            try { this.callback.accept(false); } catch (Exception e) { throw new RuntimeException(e); }
        }
	}
}

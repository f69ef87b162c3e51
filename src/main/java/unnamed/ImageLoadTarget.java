package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Receives the drawables and the request callbacks of an image load.
 */
public interface ImageLoadTarget extends LifecycleObserver2 {
  void onResourceReady(Object resource, ImageTransition transition);

  void onLoadStarted(Drawable placeholder);

  /**
   * Size arrives through the callback; removeCallback takes the same callback back.
   */
  void getSize(OnHeightChangeListener cb);

  void removeCallback(OnHeightChangeListener cb);

  void onLoadFailed(Drawable errorDrawable);

  /**
   * setRequest and getRequest hold the load request tied to this target.
   */
  void setRequest(LoadRequest request);

  void onLoadCleared(Drawable placeholder);

  LoadRequest getRequest();
}

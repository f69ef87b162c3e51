/*
 * Contract between a touch-driven sliding menu and the view hosting it. Gesture checks decide
 * whether a horizontal or vertical slide may start, slide and finishSlide move the views by
 * margins, and the remaining methods track the active view and the offset sign.
 */
package com.belranix.android.listeners;

import android.view.MotionEvent;
import android.view.View;

public interface MenuSlideListener {
  boolean isFixedSizeView();
  boolean canSlideHorizontally(int x, int y, int startX, int startY, MotionEvent event);
  boolean canSlideVertically(int x, int y);
  boolean isTouchOnMainView(int x, int y);
  boolean canDetectStartOnDown();
  boolean ignoreThreshold();
  int getViewWidth(int portraitWidth, int landscapeWidth);
  void finishSlide(int setSize, int activeViewIdx, int autoFinishThreshold);
  void slide(int marginLeft, int footerLeft, int footerRight);
  void resetActiveViewIdx();
  void slideToView(int idx);
  void slideToMainView();
  boolean isMainViewActive();
  void changeViews(View[] views);
  void setOffsetSign(int offsetXsign);
  int getOffsetSign();

  /**
   * Empty abstract adapter that supplies no bodies, so concrete subclasses must still implement
   * every method.
   */
  abstract class MenuSlideListenerAdapter implements MenuSlideListener {}
}

/*
 * Offers one static hook per native-ad event. None of them calls the listener passed in, and
 * notifyAdFailed drops the error code it is given.
 */
package unnamed;

import com.criteo.publisher.CriteoErrorCode;
import com.criteo.publisher.advancednative.CriteoNativeAdListener;

// All notifications are no-ops.
public abstract class CriteoNativeAdListenerNotifier {

  public static void notifyAdReceived(CriteoNativeAdListener adListener) {
  }

  public static void notifyAdFailed(
      CriteoNativeAdListener adListener, CriteoErrorCode error) {
  }

  public static void notifyAdImpression(CriteoNativeAdListener adListener) {
  }

  public static void notifyAdClicked(CriteoNativeAdListener adListener) {
  }

  public static void notifyAdClosed(CriteoNativeAdListener adListener) {
  }
}

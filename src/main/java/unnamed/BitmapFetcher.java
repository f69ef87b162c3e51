/*
 * A Lottie image-asset delegate that also offers a direct bitmap fetch for an asset.
 */
package unnamed;

import android.graphics.Bitmap;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

public interface BitmapFetcher extends ImageAssetDelegate {

    Bitmap fetchBitmap(LottieImageAsset request);
}

package unnamed

import com.airbnb.lottie.LottieImageAsset

/** An image of a Lottie composition that a [BitmapFetcher] supplies the bitmap for. */
typealias BitmapRequest = LottieImageAsset

package tmg.interstitial

/**
 * The interstitial (full-screen ad) component of one activity, made for it by the app's
 * interstitial module from the application and the activity.
 */
interface TmgInterstitialActivityComponent

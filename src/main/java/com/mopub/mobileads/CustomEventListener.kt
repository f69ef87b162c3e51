package com.mopub.mobileads

/**
 * Everything a MoPub custom event (adapter) reports: its load result and every interaction,
 * inline (banner) or fullscreen (interstitial, rewarded video).
 */
interface CustomEventListener : AdLifecycleListener.LoadListener, AdLifecycleListener.InteractionListener

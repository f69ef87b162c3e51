/*
 * Subclasses MraidBanner as a public class without adding any behavior.
 */
package com.mopub.mraid;

public class MraidBannerPublic extends MraidBanner
{
}

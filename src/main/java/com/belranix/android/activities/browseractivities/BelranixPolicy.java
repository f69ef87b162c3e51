/*
 * Empty subclass that inherits all of BaseBrowserActivity's page loading as its own activity type.
 */
package com.belranix.android.activities.browseractivities;

public class BelranixPolicy extends BaseBrowserActivity {
}

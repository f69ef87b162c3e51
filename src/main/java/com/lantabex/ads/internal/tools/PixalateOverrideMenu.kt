/*
 * Builds a debug menu that overrides PixalateOverrides.applies. menuItem opens a TmgAdsDialogMenu
 * with a Clear item, which unsets the override and blanks the toggle's text, and a toggle that
 * flips the value.
 */
package com.lantabex.ads.internal.tools

import android.app.Activity
import android.widget.Toast
import com.lantabex.ads.TmgAds
import com.lantabex.ads.internal.tools.TmgAdsDialogMenu.Item
import com.lantabex.ads.internal.tools.menu.OptionalToggleItem
import com.lantabex.ads.privacy.PixalateOverrides

internal class PixalateOverrideMenu(activity: Activity) {
  /**
   * The lambda reads optionalToggleItem only when clicked, after construction has initialized it.
   */
  private val clearOverrides = Item("Clear") {
    PixalateOverrides.applies = null
    optionalToggleItem.valueText = null
  }
  private val optionalToggleItem = OptionalToggleItem("Applies",
      {
        // Only an explicit false turns into true; unset or true becomes false
        PixalateOverrides.applies = PixalateOverrides.applies == false
        if (PixalateOverrides.applies == true) {
          Toast.makeText(TmgAds.appContext, "Set Pixalate to block ad requests.", Toast.LENGTH_SHORT).show()
        }
      },
      true,
      PixalateOverrides.applies)
  val allMenuItems = arrayOf(
      clearOverrides,
      optionalToggleItem
  )

  val menuItem = Item("Override Pixalate", {
    TmgAdsDialogMenu("Override Pixalate", activity, allMenuItems).show()
  }, true)
}

package com.lantabex.ads.internal.tools.menu

import com.lantabex.ads.internal.tools.TmgAdsDialogMenu

/**
 * A menu entry for an optional on/off setting, shown with its value ("unset" while [valueText] is
 * null). A tap flips the value (unset or true becomes false, false becomes true) and runs
 * [onToggle], which applies the same change to the setting.
 */
internal class OptionalToggleItem(
    title: String,
    onToggle: () -> Unit,
    enabled: Boolean,
    value: Boolean?
) : TmgAdsDialogMenu.Item(title, onToggle, enabled) {

    var valueText: String? = value?.toString()

    override val label: String
        get() = "${super.label}: ${valueText ?: "unset"}"

    override fun onClick() {
        if (enabled) {
            valueText = (valueText == "false").toString()
        }
        super.onClick()
    }
}

package io.wondrous.sns.places

/**
 * The places feature: finding the device's location and picking a place on the places screen.
 */
interface SnsPlacesComponent {
    fun locator(): SnsPlacesLocator
    fun navigator(): SnsPlacesUiNavigator
}

package unnamed

import android.location.Location
import javax.inject.Provider

/** Gives the user's current location when asked (the live feed's data sources read it). */
typealias LocationProvider = Provider<Location>

package com.belranix.android.profile

/**
 * Places the app's banner ad module among the profile's modules.
 */
class BelranixAdModuleAdapter

package com.belranix.android.connector

/**
 * Base of the objects that hold the server's wire key names as string constants (SoapConstants).
 */
abstract class BaseStringConstants

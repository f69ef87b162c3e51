package com.belranix.android.common.exceptions;

/**
 * Checked base type; catching it also catches BelranixLowMemoryException.
 */
public class BelranixException extends Exception {

	private static final long serialVersionUID = -4549107809772333595L;
}

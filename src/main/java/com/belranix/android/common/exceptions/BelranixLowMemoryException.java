package com.belranix.android.common.exceptions;

/**
 * Subtype of BelranixException, so handlers for the base type catch it too.
 */
public class BelranixLowMemoryException extends BelranixException {

	private static final long serialVersionUID = 7639819597113427476L;
}

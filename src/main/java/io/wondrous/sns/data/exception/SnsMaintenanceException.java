/*
 * Unchecked marker error with only the implicit no-argument constructor, so no message.
 */
package io.wondrous.sns.data.exception;

public class SnsMaintenanceException extends SnsException {

}

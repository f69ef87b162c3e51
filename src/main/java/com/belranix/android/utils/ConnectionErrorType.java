/*
 * Three connection states: no error, connection lost, or server down.
 */
package com.belranix.android.utils;

public enum ConnectionErrorType {
  NO_ERROR,
  CONNECTION_LOST,
  SERVER_DOWN;
}

/*
 * Four constants naming value kinds: BOOLEAN, INTEGER, STRING and JSON.
 */
package com.belranix.android.connector.serverconfiguration;

public enum ServerParamType {
    BOOLEAN,
    INTEGER,
    STRING,
    JSON
}

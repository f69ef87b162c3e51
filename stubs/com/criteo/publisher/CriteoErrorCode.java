// Stand-in for the Criteo Publisher SDK's error codes (com.criteo.publisher.CriteoErrorCode).
package com.criteo.publisher;

public enum CriteoErrorCode {
    ERROR_CODE_INTERNAL_ERROR,
    ERROR_CODE_NETWORK_ERROR,
    ERROR_CODE_INVALID_REQUEST,
    ERROR_CODE_NO_FILL
}

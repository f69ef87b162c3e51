// Stand-in for Parse LiveQuery's errors (com.parse.livequery.LiveQueryException); parse-livequery-android
// is not served by the registry.
package com.parse.livequery;

public abstract class LiveQueryException extends Exception {
    private LiveQueryException(String message) {
        super(message);
    }

    private LiveQueryException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The server's message could not be read. */
    public static class InvalidResponseException extends LiveQueryException {
        public InvalidResponseException(String response) {
            super("Invalid response: " + response);
        }
    }

    /** The query could not be turned into a subscription. */
    public static class InvalidQueryException extends LiveQueryException {
        public InvalidQueryException() {
            super("Invalid query: only the className and where of a query can be subscribed to");
        }
    }

    public static class InvalidJSONException extends LiveQueryException {
        public InvalidJSONException(String json, String expectedKey) {
            super("Invalid JSON; expected key " + expectedKey + ": " + json);
        }
    }

    public static class UnknownException extends LiveQueryException {
        public UnknownException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** An error message sent by the server. */
    public static class ServerReportedException extends LiveQueryException {
        private final int code;
        private final String error;
        private final boolean reconnect;

        public ServerReportedException(int code, String error, boolean reconnect) {
            super("Server reported error; code: " + code + ", error: " + error + ", reconnect: " + reconnect);
            this.code = code;
            this.error = error;
            this.reconnect = reconnect;
        }

        public int getCode() {
            return code;
        }

        public String getError() {
            return error;
        }

        public boolean isReconnect() {
            return reconnect;
        }
    }
}

package io.wondrous.sns.api.parse.config;

/**
 * Distinct type for the Parse server URL, so that injection can tell it apart from other strings.
 */
public class ParseServerUrl extends StringValue {

    public ParseServerUrl(String value) {
        super(value);
    }
}

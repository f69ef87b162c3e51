package io.wondrous.sns.api.parse.config;

/**
 * Distinct type for the Parse live query server URI, so that injection can tell it apart from other strings.
 */
public class ParseLiveQueryUri extends StringValue {

    public ParseLiveQueryUri(String value) {
        super(value);
    }
}

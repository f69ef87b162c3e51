package io.wondrous.sns.api.parse.config;

/**
 * Distinct type for the Parse client key, sent with every request, so that injection can tell it apart from other strings.
 */
public class ParseClientKey extends StringValue {

    public ParseClientKey(String value) {
        super(value);
    }
}

package io.wondrous.sns.api.parse.config;

/**
 * Distinct type for the Parse application id, sent with every request, so that injection can tell it apart from other strings.
 */
public class ParseAppId extends StringValue {

    public ParseAppId(String value) {
        super(value);
    }
}

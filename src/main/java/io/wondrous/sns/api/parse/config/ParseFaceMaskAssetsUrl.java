/*
 * Wraps the face-mask asset base URL string as its own injectable type.
 */
package io.wondrous.sns.api.parse.config;

public class ParseFaceMaskAssetsUrl extends StringValue {

    public ParseFaceMaskAssetsUrl(String value) {
        super(value);
    }
}

package io.wondrous.sns.data.model;

import bolts.i;

public interface TokenProvider {
    /**
     * The argument is raw-typed, unlike the parameterized return type.
     */
    i<String> getToken(i previousFailedToken);
}

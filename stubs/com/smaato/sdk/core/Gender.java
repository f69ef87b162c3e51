// Stand-in for the Smaato SDK's user gender (com.smaato.sdk.core.Gender).
package com.smaato.sdk.core;

public enum Gender {
    FEMALE, MALE, OTHER
}

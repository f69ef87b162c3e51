// Stand-in for com.applovin.sdk.AppLovinGender of the AppLovin SDK 12.x, removed in the served 13.1.0
// together with the rest of the targeting-data API. A plain enum of the genders the code passes.
package com.applovin.sdk;

public enum AppLovinGender {
    UNKNOWN,
    FEMALE,
    MALE,
    OTHER
}

// Stand-in for com.applovin.sdk.AppLovinTargetingData of the AppLovin SDK 12.x, removed in the served
// 13.1.0. A plain stand-in: it keeps the targeting values set on it; the 13.x SDK reads none of them.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public class AppLovinTargetingData {
    private Integer yearOfBirth;
    private AppLovinGender gender;
    private final List<String> keywords = new ArrayList<>();

    public synchronized void setYearOfBirth(Integer yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

    public synchronized Integer getYearOfBirth() {
        return yearOfBirth;
    }

    public synchronized void setGender(AppLovinGender gender) {
        this.gender = gender;
    }

    public synchronized AppLovinGender getGender() {
        return gender;
    }

    public synchronized void setKeywords(List<String> keywords) {
        this.keywords.clear();
        if (keywords != null) this.keywords.addAll(keywords);
    }

    public synchronized List<String> getKeywords() {
        return new ArrayList<>(keywords);
    }

    /** Drops every value set before. */
    public synchronized void clearAll() {
        yearOfBirth = null;
        gender = null;
        keywords.clear();
    }
}

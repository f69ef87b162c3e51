/*
 * String constants for gender values, in full and single-letter forms.
 */
package io.wondrous.sns.api.parse.model;

public class ParseGender {
    public static final String GENDER_MALE = "male";
    public static final String GENDER_MALE_ABBRV = "m";
    public static final String GENDER_FEMALE = "female";
    public static final String GENDER_FEMALE_ABBRV = "f";
}

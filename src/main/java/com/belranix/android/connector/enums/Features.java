/*
 * Plain enum of feature flags, with no ids or string keys.
 */
package com.belranix.android.connector.enums;

public enum Features {
    WCMO, WFM, LOOK_AT_ME, GIVE_GIFT, SAVE_PIC
}

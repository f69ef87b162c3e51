/*
 * Lookup table from segment enum ordinals to the case numbers 1 to 3, with unlisted ordinals left
 * at 0. Each assignment is guarded, so a constant missing at run time is skipped instead of
 * breaking class loading.
 */
package unnamed;

import com.tapjoy.TJSegment;

public abstract class TJSegmentSwitchMap
{
    public static final int[] $SwitchMap$com$tapjoy$TJSegment = new int[TJSegment.values().length];

    static {
        try {
            $SwitchMap$com$tapjoy$TJSegment[TJSegment.NON_PAYER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tapjoy$TJSegment[TJSegment.PAYER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tapjoy$TJSegment[TJSegment.VIP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

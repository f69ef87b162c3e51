package io.wondrous.sns.treasuredrop;

/**
 * One drop amount offered in the treasure drop sheet; a disabled amount is not configured for the
 * chosen number of winners.
 */
public class TreasureDropItem {

    private final int mValue;
    private boolean mEnabled;

    public TreasureDropItem(int value, boolean enabled) {
        mValue = value;
        mEnabled = enabled;
    }

    public int getValue() {
        return mValue;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TreasureDropItem)) return false;
        TreasureDropItem that = (TreasureDropItem) o;
        return mValue == that.mValue && mEnabled == that.mEnabled;
    }

    @Override
    public int hashCode() {
        return 31 * mValue + (mEnabled ? 1 : 0);
    }
}

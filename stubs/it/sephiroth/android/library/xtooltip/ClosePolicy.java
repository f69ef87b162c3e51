// Stand-in for target-tooltip 2.x's close policy (it.sephiroth.android.library.xtooltip.ClosePolicy),
// which the registry does not serve.
package it.sephiroth.android.library.xtooltip;

public final class ClosePolicy {
    static final int TOUCH_INSIDE = 1;
    static final int CONSUME_INSIDE = 1 << 1;
    static final int TOUCH_OUTSIDE = 1 << 2;
    static final int CONSUME_OUTSIDE = 1 << 3;

    /** Any touch closes the tooltip, and the touch goes on to the views below. */
    public static final ClosePolicy TOUCH_ANYWHERE_NO_CONSUME = new ClosePolicy(TOUCH_INSIDE | TOUCH_OUTSIDE);

    private final int policy;

    private ClosePolicy(int policy) {
        this.policy = policy;
    }

    boolean closesInside() {
        return (policy & TOUCH_INSIDE) != 0;
    }

    boolean closesOutside() {
        return (policy & TOUCH_OUTSIDE) != 0;
    }

    boolean consumesInside() {
        return (policy & CONSUME_INSIDE) != 0;
    }
}

/*
 * Drawable container that shows the first child whose state spec matches the drawable's current
 * state, and falls back to a wildcard entry when none matches. The specs live in StateListState,
 * in an array that runs parallel to the container's children. States created from one another
 * share that array until mutate clones it. New drawables built from a state share it as well.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

/**
 * Lets drawables be activated according to the current state.
 */
public class StateListDrawable2 extends DrawableContainerBase {

    /**
     * Typed view of the container state, kept in step by setConstantState when the state is a
     * StateListState.
     */
    private StateListDrawable2.StateListState constantState;
    /**
     * Guards mutate so the specs are cloned at most once.
     */
    private boolean mutated;

    public StateListDrawable2() {
        this(null, null);
    }

    @Override
    public void applyTheme(Resources.Theme theme) {
        super.applyTheme(theme);
        onStateChange(getState());
    }

    @Override
    void setConstantState(DrawableContainerBase.ContainerState state) {
        super.setConstantState(state);
        if (state instanceof StateListDrawable2.StateListState) {
            this.constantState = (StateListDrawable2.StateListState)state;
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    StateListDrawable2.StateListState newConstantState() {
        // Copies from the current state when there is one, otherwise starts with an empty spec
        // array.
        return new StateListDrawable2.StateListState(this.constantState, this, null);
    }

    /**
     * Attributes with a resource id, other than id and drawable, become entries: the id itself
     * when the value is true, and its negation when false. Example: pressed=true and enabled=false
     * give [pressed, -enabled]. trimStateSet cuts the unused tail.
     */
    int[] extractStateSet(AttributeSet attrs) {
        int count = attrs.getAttributeCount();
        int[] states = new int[count];
        int nonWsCount = 0;

        for (int i = 0; i < count; i++) {
            final int attrResId = attrs.getAttributeNameResource(i);
            if (attrResId != 0
                    && attrResId != android.R.attr.id
                    && attrResId != android.R.attr.drawable) {
                states[nonWsCount++] = attrs.getAttributeBooleanValue(i, false) ? attrResId : -attrResId;
            }
        }
        states = StateSet.trimStateSet(states, nonWsCount);
        return states;
    }

    @Override
    public Drawable mutate() {
        if (!this.mutated && super.mutate() == this) {
            // The copy constructor shares stateSets by reference, so the inner arrays are cloned
            // before edits can reach other drawables.
            this.constantState.copyStateSets();
            this.mutated = true;
        }

        return this;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        final int idx = constantState.indexOfStateSet(stateSet);
        // selectDrawable runs before the ||, so it is called even when super already reported a
        // change.
        return selectDrawable(
                idx < 0
                        ? constantState.indexOfStateSet(StateSet.WILD_CARD)
                        : idx
        ) || changed;
    }

    /**
     * Wraps the given state in a new one owned by this drawable, then selects the child for the
     * current state.
     */
    StateListDrawable2(StateListDrawable2.StateListState state, Resources res) {
        this.setConstantState(
                new StateListDrawable2.StateListState(state, this, res)
        );
        this.onStateChange(this.getState());
    }

    StateListDrawable2(StateListDrawable2.StateListState state) {
        if (state != null) {
            this.setConstantState(state);
        }
    }

    static class StateListState extends DrawableContainerBase.ContainerState {

        /**
         * Entry i is the state spec for child i.
         */
        int[][] stateSets;

        StateListState(StateListDrawable2.StateListState orig, StateListDrawable2 owner, Resources res) {
            super(orig, owner, res);
            if (orig != null) {
                this.stateSets = orig.stateSets;
            } else {
                this.stateSets = new int[this.getCapacity()][];
            }
        }

        int addStateSet(int[] stateSet, Drawable drawable) {
            // Relies on addChild having grown stateSets through growArray so that pos is in range.
            int pos = this.addChild(drawable);
            this.stateSets[pos] = stateSet;
            return pos;
        }

        int indexOfStateSet(int[] stateSet) {
            int[][] stateSets = this.stateSets;
            int count = this.getChildCount();

            // The first match in child order wins, so narrower specs must be added before broader
            // ones such as the wildcard.
            for (int i = 0; i < count; i++) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public Drawable newDrawable() {
            return new StateListDrawable2(this, null);
        }

        @Override
        public void growArray(int index, int reserve) {
            super.growArray(index, reserve);
            int[][] newStateSets = new int[reserve][];
            // Keeps the first index entries. The remaining slots up to reserve start out null.
            System.arraycopy(this.stateSets, 0, newStateSets, 0, index);
            stateSets = newStateSets;
        }

        @Override
        void copyStateSets() {
            int[][] stateSets = this.stateSets;
            int[][] stateSetsChanged = new int[stateSets.length][];

            for (int i = stateSets.length - 1; i >= 0; --i) {
                int[] stateSet = this.stateSets[i];
                // Null slots stay null. Every other spec is replaced with its own copy.
                stateSetsChanged[i] = stateSet != null ? (int[])stateSet.clone() : null;
            }

            this.stateSets = stateSetsChanged;
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new StateListDrawable2(this, res);
        }
    }
}

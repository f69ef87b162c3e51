// Stand-in for FaceUnity's prop data factory (com.faceunity.data.PropDataFactory), which loads
// filter and makeup bundles into the vendor's renderer. A plain stand-in: it keeps the selected
// effects and the parameter set; the stand-in renderer draws none of them.
package com.faceunity.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.EffectBase;

public class PropDataFactory {
    private final List<EffectBase> savedEffects = new ArrayList<>();
    private String bundlePath;
    private String parameter;

    public void bindCurrentRenderer(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    /** Selects an effect; with force it replaces a selected effect of the same type. */
    public synchronized void onEffectSelected(EffectBase effect, boolean force) {
        if (force) {
            onRemoveEffectsByType(effect.getType());
        }
        if (!savedEffects.contains(effect)) {
            savedEffects.add(effect);
        }
    }

    public synchronized void onRemoveEffectsByType(String type) {
        for (Iterator<EffectBase> it = savedEffects.iterator(); it.hasNext(); ) {
            if (type.equals(it.next().getType())) {
                it.remove();
            }
        }
    }

    public synchronized void clearSavedEffects() {
        savedEffects.clear();
    }

    public void setParameter(String key) {
        this.parameter = key;
    }
}

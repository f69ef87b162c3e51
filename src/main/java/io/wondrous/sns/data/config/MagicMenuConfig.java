package io.wondrous.sns.data.config;

import androidx.annotation.NonNull;

import java.util.List;

import io.wondrous.sns.data.model.GestureType;

/**
 * The magic menu of the broadcast: whether it is on, the order of its items and of its gestures.
 */
public interface MagicMenuConfig {

    boolean getEnabled();

    @NonNull
    List<String> getOrder();

    @NonNull
    List<GestureType> getGesturesOrder();
}

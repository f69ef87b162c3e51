/*
 * Copies each view resource id and the extras map from a MoPub ViewBinder into package-visible
 * final fields; instances come only from the nested Builder, which wraps the source binder, and
 * build() passes the Builder to the private constructor.
 */
package com.mopub.nativeads;

import java.util.Map;

public class MobvistaViewBinder {
    final int layoutId;
    final int titleId;
    final int textId;
    final int callToActionId;
    final int mainImageId;
    final int iconImageId;
    final int privacyInformationIconImageId;
    final Map<String, Integer> extras;

    private MobvistaViewBinder(Builder builder) {
        layoutId = builder.mopubViewBinder.layoutId;
        titleId = builder.mopubViewBinder.titleId;
        textId = builder.mopubViewBinder.textId;
        callToActionId = builder.mopubViewBinder.callToActionId;
        mainImageId = builder.mopubViewBinder.mainImageId;
        iconImageId = builder.mopubViewBinder.iconImageId;
        privacyInformationIconImageId = builder.mopubViewBinder.privacyInformationIconImageId;
        // The map is assigned by reference, so later changes to the source binder's extras show
        // through here.
        extras = builder.mopubViewBinder.extras;
    }

    public static final class Builder {
        private final ViewBinder mopubViewBinder;

        // Required parameters
        public Builder(final ViewBinder mopubViewBinder) {
            this.mopubViewBinder = mopubViewBinder;
        }

        /**
         * Each call reads the wrapped binder's current values.
         */
        public final MobvistaViewBinder build() {
            return new MobvistaViewBinder(this);
        }
    }
}

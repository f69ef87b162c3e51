// Stand-in for Firebase In-App Messaging's experiment payload proto
// (com.google.firebase.inappmessaging.ExperimentPayloadProto): the A/B experiment a campaign belongs
// to.
package com.google.firebase.inappmessaging;

public final class ExperimentPayloadProto {
    private ExperimentPayloadProto() {
    }

    public static final class ExperimentPayload {
        private final String experimentId;
        private final String variantId;
        private final String triggerEvent;
        private final long experimentStartTimeMillis;
        private final long triggerTimeoutMillis;
        private final long timeToLiveMillis;

        public ExperimentPayload(String experimentId, String variantId, String triggerEvent,
                                 long experimentStartTimeMillis, long triggerTimeoutMillis, long timeToLiveMillis) {
            this.experimentId = experimentId;
            this.variantId = variantId;
            this.triggerEvent = triggerEvent;
            this.experimentStartTimeMillis = experimentStartTimeMillis;
            this.triggerTimeoutMillis = triggerTimeoutMillis;
            this.timeToLiveMillis = timeToLiveMillis;
        }

        public String getExperimentId() {
            return experimentId;
        }

        public String getVariantId() {
            return variantId;
        }

        public String getTriggerEvent() {
            return triggerEvent;
        }

        public long getExperimentStartTimeMillis() {
            return experimentStartTimeMillis;
        }

        public long getTriggerTimeoutMillis() {
            return triggerTimeoutMillis;
        }

        public long getTimeToLiveMillis() {
            return timeToLiveMillis;
        }

        @Override
        public String toString() {
            // Names only the experiment and variant ids, whereas a generated protobuf message's
            // toString lists every field that is set.
            return "ExperimentPayload(" + experimentId + ", " + variantId + ")";
        }
    }
}

// Stand-in for FaceUnity's AI kit (com.faceunity.core.faceunity.FUAIKit). A plain stand-in for the
// face/hand/body tracking engine: processors load, and it tracks nothing (every count is 0).
package com.faceunity.core.faceunity;

import com.faceunity.core.enumeration.FUAITypeEnum;

import java.util.EnumSet;
import java.util.Set;

public final class FUAIKit {
    private static final FUAIKit INSTANCE = new FUAIKit();

    private final Set<FUAITypeEnum> loaded = EnumSet.noneOf(FUAITypeEnum.class);
    private volatile int faceLandmarkQuality;

    private FUAIKit() {
    }

    public static FUAIKit getInstance() {
        return INSTANCE;
    }

    public synchronized void loadAIProcessor(String path, FUAITypeEnum type) {
        loaded.add(type);
    }

    public synchronized boolean isAIProcessorLoaded(FUAITypeEnum type) {
        return loaded.contains(type);
    }

    public void faceProcessorSetFaceLandmarkQuality(int quality) {
        faceLandmarkQuality = quality;
    }

    /** The number of tracked faces. */
    public int isTracking() {
        return 0;
    }

    public int handProcessorGetNumResults() {
        return 0;
    }

    public int humanProcessorGetNumResults() {
        return 0;
    }
}

/*
 * Abstract detector whose subclasses turn a DetectionRequest into a result or throw
 * MlKitException.
 */
package unnamed;

import com.google.mlkit.common.MlKitException;

/**
 * Base class for detectors.
 */
public abstract class BaseDetector extends BaseDetectorTask {
    public abstract Object detect(DetectionRequest request)
            throws MlKitException;
}

/*
 * Turns the integer modes of a face-options source into ML Kit's internal option enums and builds
 * the option object from them. It also picks a module name and reports a module-load event to a
 * logger. Availability of the module is checked once through ModuleChecker and kept in a static
 * cache, so later name lookups reuse the first answer.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_face.zzjx;
import com.google.android.gms.internal.mlkit_vision_face.zzjy;
import com.google.android.gms.internal.mlkit_vision_face.zzjz;
import com.google.android.gms.internal.mlkit_vision_face.zzka;
import com.google.android.gms.internal.mlkit_vision_face.zzkb;
import com.google.android.gms.internal.mlkit_vision_face.zzkd;
import com.google.android.gms.internal.mlkit_vision_face.zzks;
import com.google.android.gms.internal.mlkit_vision_face.zzkt;
import com.google.android.gms.internal.mlkit_vision_face.zzoc;

import java.util.concurrent.atomic.AtomicReference;

public abstract class FaceDetectionSupport {

    /**
     * Holds a Boolean once the first check has run; null means not checked yet.
     */
    static final AtomicReference cachedAvailability = new AtomicReference();
    /**
     * Builds detector options from the given options source.
     *
     * @param options the options source
     * @return the built {@link zzkd} options.
     */
    public static zzkd buildDetectorOptions(FaceOptionsSource options) {
        zzjx builder = new zzjx();
        zzka landmarkMode;
        // Each of the four mode switches follows the same rule: 1 maps to the "none" value, 2 to
        // the "all" value (FAST and ACCURATE for performance), and any other number to UNKNOWN.
        // For example, a landmark mode of 7 becomes UNKNOWN_LANDMARKS rather than an error.
        switch (options.getLandmarkMode()) {
            case 1:
                landmarkMode = zzka.NO_LANDMARKS;
                break;
            case 2:
                landmarkMode = zzka.ALL_LANDMARKS;
                break;
            default:
                landmarkMode = zzka.UNKNOWN_LANDMARKS;
        }
        builder.zzd(landmarkMode);
        zzjy classificationMode;
        switch (options.getClassificationMode()) {
            case 1:
                classificationMode = zzjy.NO_CLASSIFICATIONS;
                break;
            case 2:
                classificationMode = zzjy.ALL_CLASSIFICATIONS;
                break;
            default:
                classificationMode = zzjy.UNKNOWN_CLASSIFICATIONS;
        }
        builder.zza(classificationMode);
        zzkb performanceMode;
        switch (options.getPerformanceMode()) {
            case 1:
                performanceMode = zzkb.FAST;
                break;
            case 2:
                performanceMode = zzkb.ACCURATE;
                break;
            default:
                performanceMode = zzkb.UNKNOWN_PERFORMANCE;
        }
        builder.zzf(performanceMode);
        zzjz contourMode;
        switch (options.getContourMode()) {
            case 1:
                contourMode = zzjz.NO_CONTOURS;
                break;
            case 2:
                contourMode = zzjz.ALL_CONTOURS;
                break;
            default:
                contourMode = zzjz.UNKNOWN_CONTOURS;
        }
        builder.zzb(contourMode);
        // Tracking and minimum face size are copied without any checks.
        builder.zzc(options.isTrackingEnabled());
        builder.zze(options.getMinFaceSize());
        return builder.zzk();
    }

    /**
     * Gets the module name, depending on whether the module is available.
     *
     * @return Module name.
     */
    public static String getModuleName() {
        // If the module is available the shorter "face-detection" name is returned, otherwise the
        // play-services name. Because of the cache, the first answer holds for the life of the
        // process.
        return !isModuleAvailable() ? "play-services-mlkit-face-detection" : "face-detection";
    }

    /**
     * Passes an {@link zzkt#ON_DEVICE_FACE_LOAD} event to the given {@code zzoc}.
     *
     * @param logger        receiver of the event
     * @param isOptional    flag passed with the event
     * @param loadInitiator Load initiator constant for logging.
     */
    public static void loadModule(zzoc logger, boolean isOptional, zzks loadInitiator) {
        // The event carries the optional flag and the initiator, and it is reported under
        // ON_DEVICE_FACE_LOAD.
        FaceLoadLogEvent event = new FaceLoadLogEvent(isOptional, loadInitiator);
        logger.zzf(event, zzkt.ON_DEVICE_FACE_LOAD);
    }

    static boolean isModuleAvailable() {
        // Only the first call asks ModuleChecker, using the application context from MlKitContext.
        // That result is stored, and later calls return it without checking again.
        if (cachedAvailability.get() != null) {
            return (boolean) (cachedAvailability.get());
        } else {
            boolean available = ModuleChecker.isAvailable(MlKitContext.getInstance().getApplicationContext());
            cachedAvailability.set(available);
            return available;
        }
    }
}

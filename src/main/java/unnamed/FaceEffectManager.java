/*
 * Routes effect selection and removal to two data factories. Touch-up effects go to the beauty
 * factory; filter and makeup effects go to the prop factory. initialize loads the face processor
 * bundle from the renderer's auth path, prepares both factories, sets landmark quality and selects
 * the face processor type. The touchUpsEnabled state is set by the constructor, used in
 * initialize, and then flipped by selection and removal.
 */
package unnamed;

import com.faceunity.core.enumeration.FUAIProcessorEnum;
import com.faceunity.core.enumeration.FUAITypeEnum;
import com.faceunity.core.faceunity.FUAIKit;
import com.faceunity.data.FaceBeautyDataFactory;
import com.faceunity.data.PropDataFactory;

import java.io.File;

public class FaceEffectManager {
    private final FaceUnityRenderer faceConfig = FaceUnityRenderer.getInstance();
    private final FUAIKit aiKit = FUAIKit.getInstance();
    /**
     * Becomes true the first time a touch-up is selected, so b(true) is called from
     * onEffectSelected at most once per instance.
     */
    private boolean beautyInitialized = false;

    private final FaceBeautyDataFactory beautyDataFactory = new FaceBeautyDataFactory();
    private final PropDataFactory propDataFactory = new PropDataFactory();

    private boolean touchUpsEnabled;

    public FaceEffectManager(boolean defaultTouchUps) {
        touchUpsEnabled = defaultTouchUps;
    }

    public void initialize() {
        String authPath = faceConfig.getAuthPath();
        // The bundle path is the auth path plus the platform separator and the bundle file name.
        String faceProcessorPath = authPath + File.separator + "ai_face_processor.bundle";
        aiKit.loadAIProcessor(faceProcessorPath, FUAITypeEnum.FUAITYPE_FACEPROCESSOR);

        beautyDataFactory.b(touchUpsEnabled);
        propDataFactory.bindCurrentRenderer(authPath);
        aiKit.faceProcessorSetFaceLandmarkQuality(1);
        faceConfig.setProcessorType(FUAIProcessorEnum.FACE_PROCESSOR);
    }

    public void setParameter(String key) {
        propDataFactory.setParameter(key);
    }

    public void clearEffects() {
        propDataFactory.clearSavedEffects();
    }

    public void onEffectSelected(EffectBase effect, boolean force) {
        // Effects of any other type are ignored. force is used only for the filter and makeup
        // branch.
        if (effect instanceof TouchUpEffect) {
            if (!beautyInitialized) {
                beautyDataFactory.b(true);
                beautyInitialized = true;
            }
            touchUpsEnabled = true;
            beautyDataFactory.c(true);
        } else if (effect instanceof FilterEffect
                || effect instanceof MakeupEffect) {
            propDataFactory.onEffectSelected(effect, force);
        }
    }

    public void onRemoveEffectsByType(String type) {
        // Only the exact string "touch-ups" turns touch-ups off. Any other value, including null,
        // is passed to the prop factory.
        if ("touch-ups".equals(type)) {
            touchUpsEnabled = false;
            beautyDataFactory.c(false);
        } else {
            propDataFactory.onRemoveEffectsByType(type);
        }
    }

}

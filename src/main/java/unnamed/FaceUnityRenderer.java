/*
 * Wraps the FaceUnity render kit as a lazily created singleton that feeds camera frames, as byte
 * buffers or GL textures, through FURenderKit.renderWithInput and returns the output texture id,
 * with an optional image buffer, as a Pair. initialize has to succeed first; its registration
 * callback fills a table from camera keys to facing, which onCameraChanged uses to update the
 * facing and transform matrices inherited from CameraAwareBase. Every render call first runs
 * trackFrame. While tracking is on, trackFrame polls FUAIKit for the result count of the chosen
 * processor and notifies the FaceTracker only when that count changes.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import com.faceunity.FaceDetectionListener;
import com.faceunity.FaceTracker;
import com.faceunity.core.callback.OperateCallback;
import com.faceunity.core.entity.FURenderInputData;
import com.faceunity.core.entity.FURenderOutputData;
import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.enumeration.FUAIProcessorEnum;
import com.faceunity.core.enumeration.FUInputTextureEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;
import com.faceunity.core.faceunity.FUAIKit;
import com.faceunity.core.faceunity.FURenderKit;
import com.faceunity.core.faceunity.FURenderManager;
import com.faceunity.core.utils.CameraUtils;

import java.util.HashMap;

public class FaceUnityRenderer extends CameraAwareBase {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile FaceUnityRenderer instance;

    private final FURenderKit renderKit = FURenderKit.getInstance();
    private final FUAIKit aiKit = FUAIKit.getInstance();
    /**
     * Raw map from Integer camera keys to CameraFacingEnum, filled only by a successful
     * registration; while it is empty, onCameraChanged changes nothing here before delegating to
     * super.
     */
    private final HashMap cameraFacingMap = new HashMap();
    private FUAIProcessorEnum processorType = FUAIProcessorEnum.FACE_PROCESSOR;
    private boolean initialized = false;
    private FaceTracker faceTracker;
    private boolean tracking;
    private String authPath;
    /**
     * -1 means no count has been reported yet: trackFrame notifies whenever the polled count
     * differs, so resetting to -1 forces a notification on the next tracked frame unless the count
     * is itself -1.
     */
    private int lastResultCount = -1;

    /**
     * getInstance always passes false, so the shown code always applies setUseTexAsync(true).
     */
    private FaceUnityRenderer(boolean useGlThread) {
        if (!useGlThread) {
            this.renderKit.setUseTexAsync(true);
        }

    }

    public String getAuthPath() {
        return this.authPath;
    }

    public String getSdkVersion() {
        return this.renderKit.getVersion();
    }

    public FaceTracker getFaceTracker() {
        return this.faceTracker;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * The buffer and texture matrices are chosen per call from cameraFacing and cameraStraight,
     * not taken from the stored matrix fields: front camera gives CCROT0 when straight and a
     * horizontal flip otherwise, back camera gives a vertical flip when straight and CCROT0
     * otherwise.
     */
    public Pair renderFrameWithBuffer(byte[] data, int width, int height, boolean shouldReturnBuffer, boolean cameraStraight) {
        this.updateTracking(width, height);
        FURenderInputData input = new FURenderInputData(width, height);
        FURenderInputData.FURenderConfig out = input.getRenderConfig();
        input.setImageBuffer(new FURenderInputData.FUImageBuffer(this.imageFormat, data));
        FUTransformMatrixEnum bufferMatrix;
        FUTransformMatrixEnum textureMatrix;
        if (this.cameraFacing == CameraFacingEnum.CAMERA_FRONT) {
            bufferMatrix = cameraStraight ? FUTransformMatrixEnum.CCROT0 : FUTransformMatrixEnum.CCROT0_FLIPHORIZONTAL;
            textureMatrix = cameraStraight ? FUTransformMatrixEnum.CCROT0 : FUTransformMatrixEnum.CCROT0_FLIPHORIZONTAL;
        } else {
            bufferMatrix = cameraStraight ? FUTransformMatrixEnum.CCROT0_FLIPVERTICAL : FUTransformMatrixEnum.CCROT0;
            textureMatrix = cameraStraight ? FUTransformMatrixEnum.CCROT0_FLIPVERTICAL : FUTransformMatrixEnum.CCROT0;
        }

        out.setNeedBufferReturn(shouldReturnBuffer);
        out.setExternalInputType(this.externalInputType);
        out.setInputOrientation(this.inputOrientation);
        out.setDeviceOrientation(this.deviceOrientation);
        out.setInputBufferMatrix(bufferMatrix);
        out.setInputTextureMatrix(textureMatrix);
        out.setOutputMatrix(this.outputMatrix);
        out.setCameraFacing(this.cameraFacing);
        FURenderOutputData output = this.renderKit.renderWithInput(input);
        // Only a positive texture id counts as success; otherwise both halves are null, so any
        // image buffer in the output is dropped here, unlike in renderBuffer.
        if (output.getTexture() != null && output.getTexture().getTexId() > 0) {
            byte[] resultImage = output.getImage() != null ? output.getImage().getBuffer() : null;
            return new Pair(output.getTexture().getTexId(), resultImage);
        }
        return new Pair(null, null);
    }

    /**
     * Same matrix choice as renderFrameWithBuffer, but needBufferReturn is never set, so the
     * config's default applies.
     */
    public Pair renderBuffer(byte[] data, int width, int height, boolean cameraStraight) {
        this.updateTracking(width, height);
        FURenderInputData input = new FURenderInputData(width, height);
        input.setImageBuffer(new FURenderInputData.FUImageBuffer(this.imageFormat, data));
        FUTransformMatrixEnum bufferMatrix;
        FUTransformMatrixEnum textureMatrix;
        if (this.cameraFacing == CameraFacingEnum.CAMERA_FRONT) {
            bufferMatrix = cameraStraight ? FUTransformMatrixEnum.CCROT0 : FUTransformMatrixEnum.CCROT0_FLIPHORIZONTAL;
            textureMatrix = cameraStraight ? FUTransformMatrixEnum.CCROT0 : FUTransformMatrixEnum.CCROT0_FLIPHORIZONTAL;
        } else {
            bufferMatrix = cameraStraight ? FUTransformMatrixEnum.CCROT0_FLIPVERTICAL : FUTransformMatrixEnum.CCROT0;
            textureMatrix = cameraStraight ? FUTransformMatrixEnum.CCROT0_FLIPVERTICAL : FUTransformMatrixEnum.CCROT0;
        }

        FURenderInputData.FURenderConfig out = input.getRenderConfig();
        out.setExternalInputType(this.externalInputType);
        out.setInputOrientation(this.inputOrientation);
        out.setDeviceOrientation(this.deviceOrientation);
        out.setInputBufferMatrix(bufferMatrix);
        out.setInputTextureMatrix(textureMatrix);
        out.setOutputMatrix(this.outputMatrix);
        out.setCameraFacing(this.cameraFacing);
        FURenderOutputData output = this.renderKit.renderWithInput(input);
        byte[] resultImage = output.getImage() != null ? output.getImage().getBuffer() : null;
        // On failure the texture half is null, but the image buffer, if any, is still returned.
        return output.getTexture() != null && output.getTexture().getTexId() > 0 ? new Pair(output.getTexture().getTexId(), resultImage) : new Pair(null, resultImage);
    }

    /**
     * Renders an existing GL texture using the stored inputBufferMatrix and inputTextureMatrix;
     * the byte array is attached, and buffer return requested, only when shouldReturnBuffer is
     * true, so data is otherwise unused.
     */
    public Pair renderTextureWithBuffer(byte[] data, int textureId, int width, int height, boolean shouldReturnBuffer, FUInputTextureEnum textureType) {
        this.updateTracking(width, height);
        FURenderInputData textureInput = new FURenderInputData(width, height);
        FURenderInputData.FURenderConfig out = textureInput.getRenderConfig();
        textureInput.setTexture(new FURenderInputData.FUTexture(textureType, textureId));
        if (shouldReturnBuffer) {
            textureInput.setImageBuffer(new FURenderInputData.FUImageBuffer(this.imageFormat, data));
            out.setNeedBufferReturn(true);
        }

        out.setExternalInputType(this.externalInputType);
        out.setInputOrientation(this.inputOrientation);
        out.setDeviceOrientation(this.deviceOrientation);
        out.setInputBufferMatrix(this.inputBufferMatrix);
        out.setInputTextureMatrix(this.inputTextureMatrix);
        out.setOutputMatrix(this.outputMatrix);
        out.setCameraFacing(this.cameraFacing);
        FURenderOutputData output = this.renderKit.renderWithInput(textureInput);
        if (output.getTexture() != null && output.getTexture().getTexId() > 0) {
            byte[] resultImage = output.getImage() != null ? output.getImage().getBuffer() : null;
            return new Pair(output.getTexture().getTexId(), resultImage);
        }
        // Failure falls back to the caller's own textureId, so the caller still gets a texture to
        // draw, just unprocessed.
        return new Pair(textureId, null);
    }

    /**
     * Texture-only variant: no byte buffer is attached, and failure yields a null texture
     * alongside whatever image the output holds.
     */
    public Pair renderTexture(int textureId, int width, int height, FUInputTextureEnum textureType) {
        this.updateTracking(width, height);
        FURenderInputData textureInput = new FURenderInputData(width, height);
        textureInput.setTexture(new FURenderInputData.FUTexture(textureType, textureId));
        FURenderInputData.FURenderConfig out = textureInput.getRenderConfig();
        out.setExternalInputType(this.externalInputType);
        out.setInputOrientation(this.inputOrientation);
        out.setDeviceOrientation(this.deviceOrientation);
        out.setInputBufferMatrix(this.inputBufferMatrix);
        out.setInputTextureMatrix(this.inputTextureMatrix);
        out.setOutputMatrix(this.outputMatrix);
        out.setCameraFacing(this.cameraFacing);
        FURenderOutputData output = this.renderKit.renderWithInput(textureInput);
        byte[] resultImage = output.getImage() != null ? output.getImage().getBuffer() : null;
        return output.getTexture() != null && output.getTexture().getTexId() > 0 ? new Pair(output.getTexture().getTexId(), resultImage) : new Pair(null, resultImage);
    }

    public void release() {
        this.renderKit.release();
        // Resetting the count makes the next tracked frame notify the tracker again.
        this.lastResultCount = -1;
    }

    @Override
    public void onCameraChanged(int cameraInfo) {
        // Keys come from registerRender; an unknown key skips the facing and matrix update but
        // still reaches super.
        if (this.cameraFacingMap.containsKey(cameraInfo)) {
            CameraFacingEnum cameraFacing = (CameraFacingEnum) this.cameraFacingMap.get(cameraInfo);
            this.setCameraFacing(cameraFacing);
            // Either facing gets deviceOrientation 0, vertically flipped input matrices and an
            // unrotated output matrix.
            if (cameraFacing == CameraFacingEnum.CAMERA_FRONT) {
                this.deviceOrientation = 0;
                this.setInputBufferMatrix(FUTransformMatrixEnum.CCROT0_FLIPVERTICAL);
                this.setInputTextureMatrix(FUTransformMatrixEnum.CCROT0_FLIPVERTICAL);
                this.setOutputMatrix(FUTransformMatrixEnum.CCROT0);
            } else {
                this.deviceOrientation = 0;
                this.setInputBufferMatrix(FUTransformMatrixEnum.CCROT0_FLIPVERTICAL);
                this.setInputTextureMatrix(FUTransformMatrixEnum.CCROT0_FLIPVERTICAL);
                this.setOutputMatrix(FUTransformMatrixEnum.CCROT0);
            }
        }

        super.onCameraChanged(cameraInfo);
    }

    public void setProcessorType(FUAIProcessorEnum processorType) {
        this.processorType = processorType;
        // Counts from different processors aren't comparable, so the reset forces the next tracked
        // frame to report.
        this.lastResultCount = -1;
    }

    public void stopTracking() {
        this.tracking = false;
        // Clearing the tracker as well as the flag makes trackFrame return false at once.
        this.faceTracker = null;
        this.lastResultCount = -1;
    }

    public void startTracking(FaceDetectionListener faceDetectionListener) {
        this.tracking = true;
        // A new tracker is made on each call, replacing any earlier one; lastResultCount is not
        // reset here, so without a prior stopTracking a count equal to the last one is not
        // reported until it changes.
        this.setFaceTracker(new FaceTracker(faceDetectionListener));
    }

    public void setFaceTracker(FaceTracker faceTracker) {
        this.faceTracker = faceTracker;
    }

    public boolean initialize(Context context, byte[] authBundle, String authPath) {
        // Short-circuits once initialized, so registration runs only until it succeeds; a failed
        // attempt can be retried by calling again.
        return this.isInitialized() || this.registerRender(context, authBundle, authPath);
    }

    private boolean registerRender(Context context, byte[] authBundle, final String authPathSource) {
        // One-slot array lets the anonymous callback write the outcome; null means neither
        // callback branch set it.
        final Boolean[] result = new Boolean[1];
        // The callback is expected to be invoked synchronously before registerFURender returns.
        FURenderManager.registerFURender(context, authBundle, new OperateCallback() {
            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Only error code 10000 records a failure; any other onFail code leaves the slot
                // null, which makes the check after registration throw.
                if (errorCode == 10000) {
                    result[0] = false;
                }

            }

            @Override
            public void onSuccess(int fuCode, String msg) {
                if (fuCode == 200) {
                    // A second successful callback breaks the synchronous, single-call assumption,
                    // so it fails fast.
                    if (result[0] != null) {
                        throw new AssertionError("Init was already completed: " + result[0]);
                    }
                    FaceUnityRenderer.this.authPath = authPathSource;
                    CameraUtils cameraUtils = CameraUtils.INSTANCE;
                    // Orientation values returned for arguments 1 and 0 become keys first; the
                    // literal keys 1 and 0 are put last, so they win if an orientation equals 0 or
                    // 1.
                    int frontOrientation = cameraUtils.getCameraOrientation(1);
                    int backOrientation = cameraUtils.getCameraOrientation(0);
                    FaceUnityRenderer.this.cameraFacingMap.put(frontOrientation, CameraFacingEnum.CAMERA_FRONT);
                    FaceUnityRenderer.this.cameraFacingMap.put(backOrientation, CameraFacingEnum.CAMERA_BACK);
                    FaceUnityRenderer.this.cameraFacingMap.put(1, CameraFacingEnum.CAMERA_FRONT);
                    FaceUnityRenderer.this.cameraFacingMap.put(0, CameraFacingEnum.CAMERA_BACK);
                    result[0] = true;
                } else {
                    result[0] = false;
                }

            }
        });
        if (result[0] == null) {
            throw new AssertionError("Expected onSuccess or onFail; did it become async?");
        }

        // initialized stays false after a false result, so a later initialize tries again.
        return this.initialized = result[0];
    }

    private void updateTracking(int width, int height) {
        // The boolean from trackFrame is discarded; render calls proceed whether or not tracking
        // ran.
        this.trackFrame(width, height);
    }

    boolean trackFrame(int width, int height) {
        if (!this.tracking) {
            return false;
        } else if (this.faceTracker == null) {
            return false;
        } else {
            int resolvedResultCount;
            if (this.processorType == FUAIProcessorEnum.HAND_GESTURE_PROCESSOR) {
                resolvedResultCount = this.aiKit.handProcessorGetNumResults();
            } else if (this.processorType == FUAIProcessorEnum.HUMAN_PROCESSOR) {
                resolvedResultCount = this.aiKit.humanProcessorGetNumResults();
            } else {
                // For the face processor, and any other type, the count is the integer returned by
                // FUAIKit.isTracking().
                resolvedResultCount = this.aiKit.isTracking();
            }

            // An unchanged count returns true without calling the tracker. Example: polled counts
            // 0, 0, 1 after a reset notify on the first 0 (last was -1), skip the second 0, and
            // notify on 1.
            if (this.lastResultCount == resolvedResultCount) {
                return true;
            } else {
                this.lastResultCount = resolvedResultCount;
                return this.getFaceTracker().trackFace(width, height, resolvedResultCount);
            }
        }
    }

    public static FaceUnityRenderer getInstance() {
        // Checked once without the lock for speed and again inside it, so two racing threads
        // cannot both construct an instance.
        if (instance == null) {
            synchronized (FaceUnityRenderer.class) {
                if (instance == null) {
                    instance = new FaceUnityRenderer(false);
                }
            }
        }

        return instance;
    }
}

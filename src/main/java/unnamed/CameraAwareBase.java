package unnamed;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.enumeration.FUExternalInputEnum;
import com.faceunity.core.enumeration.FUInputBufferEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;

/**
 * The camera state a face-effects renderer renders with: which camera faces the user, the frame
 * format and orientations, and the transforms of the input buffer, the input texture and the
 * output. Starts as the front camera with NV21 camera frames, nothing rotated.
 */
public abstract class CameraAwareBase {

    protected FUInputBufferEnum imageFormat = FUInputBufferEnum.FU_FORMAT_NV21_BUFFER;
    protected FUExternalInputEnum externalInputType = FUExternalInputEnum.EXTERNAL_INPUT_TYPE_CAMERA;
    protected CameraFacingEnum cameraFacing = CameraFacingEnum.CAMERA_FRONT;
    protected int inputOrientation;
    protected int deviceOrientation;
    protected FUTransformMatrixEnum inputBufferMatrix = FUTransformMatrixEnum.CCROT0;
    protected FUTransformMatrixEnum inputTextureMatrix = FUTransformMatrixEnum.CCROT0;
    protected FUTransformMatrixEnum outputMatrix = FUTransformMatrixEnum.CCROT0;
    /** The camera last reported through onCameraChanged; -1 before any. */
    protected int cameraInfo = -1;

    public void setCameraFacing(CameraFacingEnum cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public void setInputBufferMatrix(FUTransformMatrixEnum inputBufferMatrix) {
        this.inputBufferMatrix = inputBufferMatrix;
    }

    public void setInputTextureMatrix(FUTransformMatrixEnum inputTextureMatrix) {
        this.inputTextureMatrix = inputTextureMatrix;
    }

    public void setOutputMatrix(FUTransformMatrixEnum outputMatrix) {
        this.outputMatrix = outputMatrix;
    }

    /** The video engine switched cameras; cameraInfo tells which (its orientation). */
    public void onCameraChanged(int cameraInfo) {
        this.cameraInfo = cameraInfo;
    }
}

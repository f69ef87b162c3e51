// Stand-in for FaceUnity's render input (com.faceunity.core.entity.FURenderInputData): the frame's
// size, its image buffer and/or texture, and how it is oriented.
package com.faceunity.core.entity;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.enumeration.FUExternalInputEnum;
import com.faceunity.core.enumeration.FUInputBufferEnum;
import com.faceunity.core.enumeration.FUInputTextureEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;

/**
 * Bundles one frame's fixed width and height with a mutable render config and an optional image
 * buffer and texture, each null until set. The config starts with camera input, front camera, zero
 * input and device orientations, no buffer return, and CCROT0 for all three matrices. The nested
 * buffer and texture holders keep their type and data as given, and the byte array is stored as
 * the same array, not copied.
 */
public class FURenderInputData {
    private final int width;
    private final int height;
    private final FURenderConfig renderConfig = new FURenderConfig();
    private FUImageBuffer imageBuffer;
    private FUTexture texture;

    public FURenderInputData(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public FURenderConfig getRenderConfig() {
        return renderConfig;
    }

    public FUImageBuffer getImageBuffer() {
        return imageBuffer;
    }

    public void setImageBuffer(FUImageBuffer imageBuffer) {
        this.imageBuffer = imageBuffer;
    }

    public FUTexture getTexture() {
        return texture;
    }

    public void setTexture(FUTexture texture) {
        this.texture = texture;
    }

    public static class FUImageBuffer {
        private final FUInputBufferEnum inputBufferType;
        private final byte[] buffer;

        public FUImageBuffer(FUInputBufferEnum inputBufferType, byte[] buffer) {
            this.inputBufferType = inputBufferType;
            this.buffer = buffer;
        }

        public FUInputBufferEnum getInputBufferType() {
            return inputBufferType;
        }

        public byte[] getBuffer() {
            return buffer;
        }
    }

    public static class FUTexture {
        private final FUInputTextureEnum inputTextureType;
        private final int texId;

        public FUTexture(FUInputTextureEnum inputTextureType, int texId) {
            this.inputTextureType = inputTextureType;
            this.texId = texId;
        }

        public FUInputTextureEnum getInputTextureType() {
            return inputTextureType;
        }

        public int getTexId() {
            return texId;
        }
    }

    public static class FURenderConfig {
        private boolean needBufferReturn;
        private FUExternalInputEnum externalInputType = FUExternalInputEnum.EXTERNAL_INPUT_TYPE_CAMERA;
        private int inputOrientation;
        private int deviceOrientation;
        private FUTransformMatrixEnum inputBufferMatrix = FUTransformMatrixEnum.CCROT0;
        private FUTransformMatrixEnum inputTextureMatrix = FUTransformMatrixEnum.CCROT0;
        private FUTransformMatrixEnum outputMatrix = FUTransformMatrixEnum.CCROT0;
        private CameraFacingEnum cameraFacing = CameraFacingEnum.CAMERA_FRONT;

        public boolean isNeedBufferReturn() {
            return needBufferReturn;
        }

        public void setNeedBufferReturn(boolean needBufferReturn) {
            this.needBufferReturn = needBufferReturn;
        }

        public FUExternalInputEnum getExternalInputType() {
            return externalInputType;
        }

        public void setExternalInputType(FUExternalInputEnum externalInputType) {
            this.externalInputType = externalInputType;
        }

        public int getInputOrientation() {
            return inputOrientation;
        }

        public void setInputOrientation(int inputOrientation) {
            this.inputOrientation = inputOrientation;
        }

        public int getDeviceOrientation() {
            return deviceOrientation;
        }

        public void setDeviceOrientation(int deviceOrientation) {
            this.deviceOrientation = deviceOrientation;
        }

        public FUTransformMatrixEnum getInputBufferMatrix() {
            return inputBufferMatrix;
        }

        public void setInputBufferMatrix(FUTransformMatrixEnum inputBufferMatrix) {
            this.inputBufferMatrix = inputBufferMatrix;
        }

        public FUTransformMatrixEnum getInputTextureMatrix() {
            return inputTextureMatrix;
        }

        public void setInputTextureMatrix(FUTransformMatrixEnum inputTextureMatrix) {
            this.inputTextureMatrix = inputTextureMatrix;
        }

        public FUTransformMatrixEnum getOutputMatrix() {
            return outputMatrix;
        }

        public void setOutputMatrix(FUTransformMatrixEnum outputMatrix) {
            this.outputMatrix = outputMatrix;
        }

        public CameraFacingEnum getCameraFacing() {
            return cameraFacing;
        }

        public void setCameraFacing(CameraFacingEnum cameraFacing) {
            this.cameraFacing = cameraFacing;
        }
    }
}

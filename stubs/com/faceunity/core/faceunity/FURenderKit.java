// Stand-in for FaceUnity's renderer (com.faceunity.core.faceunity.FURenderKit). A plain stand-in for
// the rendering engine: frames pass through unchanged (the input texture, and the input buffer when
// it is asked back), so the video pipeline runs without face effects.
package com.faceunity.core.faceunity;

import com.faceunity.Versions;
import com.faceunity.core.entity.FURenderInputData;
import com.faceunity.core.entity.FURenderOutputData;

public final class FURenderKit {
    private static final FURenderKit INSTANCE = new FURenderKit();

    private volatile boolean useTexAsync;

    private FURenderKit() {
    }

    public static FURenderKit getInstance() {
        return INSTANCE;
    }

    public void setUseTexAsync(boolean useTexAsync) {
        this.useTexAsync = useTexAsync;
    }

    public String getVersion() {
        return Versions.getFaceUnityVersion();
    }

    public FURenderOutputData renderWithInput(FURenderInputData input) {
        FURenderInputData.FUTexture inputTexture = input.getTexture();
        FURenderOutputData.FUTexture texture = inputTexture == null ? null
                : new FURenderOutputData.FUTexture(inputTexture.getTexId(), input.getWidth(), input.getHeight());
        FURenderInputData.FUImageBuffer inputBuffer = input.getImageBuffer();
        FURenderOutputData.FUImageBuffer image = inputBuffer == null || !input.getRenderConfig().isNeedBufferReturn()
                ? null
                : new FURenderOutputData.FUImageBuffer(input.getWidth(), input.getHeight(), inputBuffer.getBuffer());
        return new FURenderOutputData(texture, image);
    }

    public void release() {
    }
}

// Stand-in for FaceUnity's render output (com.faceunity.core.entity.FURenderOutputData): the output
// texture and, when asked for, the output image buffer.
package com.faceunity.core.entity;

public class FURenderOutputData {
    private final FUTexture texture;
    private final FUImageBuffer image;

    public FURenderOutputData(FUTexture texture, FUImageBuffer image) {
        this.texture = texture;
        this.image = image;
    }

    public FUTexture getTexture() {
        return texture;
    }

    public FUImageBuffer getImage() {
        return image;
    }

    public static class FUTexture {
        private final int texId;
        private final int width;
        private final int height;

        public FUTexture(int texId, int width, int height) {
            this.texId = texId;
            this.width = width;
            this.height = height;
        }

        public int getTexId() {
            return texId;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class FUImageBuffer {
        private final int width;
        private final int height;
        private final byte[] buffer;

        public FUImageBuffer(int width, int height, byte[] buffer) {
            this.width = width;
            this.height = height;
            this.buffer = buffer;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public byte[] getBuffer() {
            return buffer;
        }
    }
}

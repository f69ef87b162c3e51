// Stand-in for FaceUnity's detected face (com.faceunity.FuFaceInfo): the face's rectangle in the
// image and the detection confidence in percent.
package com.faceunity;

public class FuFaceInfo {
    public final float x;
    public final float y;
    public final float width;
    public final float height;
    public final float percent;

    public FuFaceInfo(float x, float y, float width, float height, float percent) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.percent = percent;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getPercent() {
        return percent;
    }
}

// Stand-in for FaceUnity's enumeration com.faceunity.core.enumeration.FUTransformMatrixEnum.
package com.faceunity.core.enumeration;

public enum FUTransformMatrixEnum {
    CCROT0, CCROT90, CCROT180, CCROT270, CCROT0_FLIPVERTICAL, CCROT0_FLIPHORIZONTAL, CCROT90_FLIPVERTICAL, CCROT90_FLIPHORIZONTAL
}

// Stand-in for FaceUnity's enumeration com.faceunity.core.enumeration.CameraFacingEnum.
package com.faceunity.core.enumeration;

public enum CameraFacingEnum {
    CAMERA_FRONT, CAMERA_BACK
}

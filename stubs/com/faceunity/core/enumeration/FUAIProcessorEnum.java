// Stand-in for FaceUnity's enumeration com.faceunity.core.enumeration.FUAIProcessorEnum.
package com.faceunity.core.enumeration;

public enum FUAIProcessorEnum {
    FACE_PROCESSOR, HAND_GESTURE_PROCESSOR, HUMAN_PROCESSOR
}

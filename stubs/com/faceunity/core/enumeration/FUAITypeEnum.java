// Stand-in for FaceUnity's enumeration com.faceunity.core.enumeration.FUAITypeEnum.
package com.faceunity.core.enumeration;

public enum FUAITypeEnum {
    FUAITYPE_FACEPROCESSOR, FUAITYPE_HANDGESTURE, FUAITYPE_HUMAN_PROCESSOR
}

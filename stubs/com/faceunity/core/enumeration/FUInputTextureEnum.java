// Stand-in for FaceUnity's enumeration com.faceunity.core.enumeration.FUInputTextureEnum.
package com.faceunity.core.enumeration;

public enum FUInputTextureEnum {
    FU_ADM_FLAG_COMMON_TEXTURE, FU_ADM_FLAG_EXTERNAL_OES_TEXTURE
}

// Stand-in for FaceUnity's version info (com.faceunity.Versions); the FaceUnity SDK is not served by
// the registry. The stand-in holds no FaceUnity engine, so it reports version "0".
package com.faceunity;

public final class Versions {
    private Versions() {
    }

    public static String getFaceUnityVersion() {
        return "0";
    }
}

package sns.facedetection.mlkit;

public final class R {
    private R() {}
}

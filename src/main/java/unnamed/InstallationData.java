/*
 * Pairs the fid string with a token of type f. create hands both to InstallationDataImpl.
 */
package unnamed;

public abstract class InstallationData {

    abstract String getFid();

    abstract com.google.firebase.installations.f getAuthToken();

    public static InstallationData create(String fid, com.google.firebase.installations.f token) {
        return new InstallationDataImpl(fid, token);
    }
}

/*
 * Hands a library name, a second string and a marker to a new InstallerHelper's loadLibrary, with
 * installLibrary passing null for the last two. The nested interfaces declare the file-system
 * operations and callback shapes that installation code can plug in.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class NativeLibraryInstaller {

    private NativeLibraryInstaller() {}

    public static void installLibrary(Context context, String s) {
        installLibraryWithCallback(context, s, null, null);
    }

    public static void installLibraryWithCallback(Context context, String s, String s1, InstallMarker installcallback) {
        new InstallerHelper().loadLibrary(context, s, s1, installcallback);
    }

    public interface FileSystemBridge {
        String getPath(String arg);
        String resolveName(String arg);
        void markFailed(String arg);
        void markLoaded(String arg);
        String[] listEntries();
    }

    public interface InstallCallback {
        void onLibraryInstalled(Context context, String[] abis, String libraryName, File libDir, InstallerHelper installer);
    }

    public interface InstallMarker {}
}

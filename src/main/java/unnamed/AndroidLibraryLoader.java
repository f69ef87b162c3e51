/*
 * Connects native-library handling to the Android runtime. It reports the device's ABIs, converts
 * between short names and lib*.so file names, and loads libraries through System either by path or
 * by short name.
 */
package unnamed;

import android.os.Build;

final class AndroidLibraryLoader implements NativeLibraries.FileSystemBridge {

    @SuppressWarnings("deprecation")
    @Override
    public String[] listEntries() {
        String[] abiList = Build.SUPPORTED_ABIS;
        // The older CPU_ABI fields are used only when SUPPORTED_ABIS is empty, and CPU_ABI2 is
        // left out when it is empty.
        if (abiList.length > 0) {
            return abiList;
        }
        String abi1 = Build.CPU_ABI;
        String abi2 = Build.CPU_ABI2;
        if (TextChecks.isNullOrEmpty(abi2)) {
            return new String[]{abi1};
        }
        return new String[]{abi1, abi2};
    }

    @Override
    public String resolveName(String name) {
        if (name.startsWith("lib") && name.endsWith(".so")) {
            return name;
        }
        return System.mapLibraryName(name);
    }

    @Override
    public void markLoaded(String name) {
        System.load(name);
    }

    @Override
    public void markFailed(String name) {
        System.loadLibrary(name);
    }

    @Override
    public String getPath(String zipName) {
        // Strips three characters from each end, so "libfoo.so" gives "foo". Names shorter than
        // six characters throw.
        return zipName.substring(3, zipName.length() - 3);
    }
}

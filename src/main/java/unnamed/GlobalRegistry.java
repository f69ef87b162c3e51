/*
 * Holds one process-wide RegistryApi; getInstance returns null until setInstance is called.
 */
package unnamed;

public class GlobalRegistry {

    private static RegistryApi instance = null;


    public static RegistryApi getInstance() {
        return instance;
    }

    public static void setInstance(RegistryApi impl) {
        instance = impl;
    }

}

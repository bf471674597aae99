/*
 * Stand-in for the RePlugin plug-in framework (com.qihoo360.replugin, not served by a registry):
 * here the host and the plug-in run in one process with one class loader, and the host is up.
 */
package com.qihoo360.replugin;

public class RePluginFramework {

    /**
     * Always true here, unlike RePlugin's, which reports whether the host framework was actually
     * found and initialized.
     */
    public static boolean isHostInitialized() {
        return true;
    }
}

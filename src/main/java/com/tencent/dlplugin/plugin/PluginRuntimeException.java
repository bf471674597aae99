/*
 * Unchecked, so it can be thrown from any call path without being declared.
 */
package com.tencent.dlplugin.plugin;

/**
 * An argument could not be carried across to the other side.
 */
public class PluginRuntimeException extends RuntimeException {

    public PluginRuntimeException(String message) {
        super(message);
    }
}

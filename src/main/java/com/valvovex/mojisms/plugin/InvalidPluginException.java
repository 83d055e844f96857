/*
 * Checked error raised when a package lacks the plugin meta-data.
 */
package com.valvovex.mojisms.plugin;

public class InvalidPluginException extends Exception {
    public InvalidPluginException(String message) {
        super(message);
    }
}

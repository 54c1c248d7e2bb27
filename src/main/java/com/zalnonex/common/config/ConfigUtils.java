/*
 * Declares a static setup entry point that takes an AppConfig.
 */
package com.zalnonex.common.config;

public abstract class ConfigUtils {

    public static void setup(AppConfig config) {
    }

}

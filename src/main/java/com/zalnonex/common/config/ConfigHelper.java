/*
 * Declares a static setup entry point that takes a ModuleConfig.
 */
package com.zalnonex.common.config;

public abstract class ConfigHelper {
    public static void setup(ModuleConfig config) {
    }
}

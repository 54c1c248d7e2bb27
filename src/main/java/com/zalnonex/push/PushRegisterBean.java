/*
 * Empty Serializable type that carries no fields.
 */
package com.zalnonex.push;

import java.io.Serializable;

public class PushRegisterBean implements Serializable {
}

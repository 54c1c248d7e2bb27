/*
 * Declares an empty class with no fields or methods; only its type carries meaning.
 */
package com.zalnonex.common.holder;

public class BlankHolder {
}

/*
 * Log tag equal to SecretHouseDialogManager's simple class name, computed once on first access.
 */
package com.zalnonex.house.dialog

internal val SecretHouseDialogManagerTag: String by lazy { SecretHouseDialogManager::class.java.simpleName }

/*
 * Static sync policy that allows every sync and ignores skipped syncs.
 */
package com.cydelor.sync.otr;

public abstract class OtrSyncPolicy
{
    public static boolean shouldSync(OtrSyncHandler otrSyncHandler) {
        return true;
    }

    public static void onSyncSkipped(OtrSyncHandler otrSyncHandler) {
    }
}

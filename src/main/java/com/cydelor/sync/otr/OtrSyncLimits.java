package com.cydelor.sync.otr;

public final class OtrSyncLimits
{
    /**
     * Non-null after class initialization, because the constructor assigns itself here.
     */
    public static OtrSyncLimits instance = null;

    private final int chunkSize;
    private final int maxSize;

    // Creates the single instance when the class is loaded
    static {
        new OtrSyncLimits();
    }

    public int getMaxSize() {
        return maxSize;
    }

    private OtrSyncLimits() {
        instance = this;
        this.chunkSize = 1024 * 10;
        // 1024 * 256 = 262144.
        this.maxSize = 1024 * 256;
    }

}

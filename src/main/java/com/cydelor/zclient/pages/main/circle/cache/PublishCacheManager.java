/*
 * Eager singleton: newInstance returns the same PublishCacheManager on every call, and that object
 * holds one CommunityPublishManager created with it.
 */
package com.cydelor.zclient.pages.main.circle.cache;

public class PublishCacheManager {
    private static final PublishCacheManager INSTANCE = new PublishCacheManager();

    private boolean isReadSuccess = false;

    private final CommunityPublishManager communityPublishManager;

    private PublishCacheManager() {
        communityPublishManager = new CommunityPublishManager();
    }

    public static PublishCacheManager newInstance() {
        return INSTANCE;
    }


    public CommunityPublishManager getCommunityManager() {
        return communityPublishManager;
    }

}

/*
 * Community invite message payload decoded by Gson from a JSON string: a msgType plus nested
 * msgData holding the community id, name and URL list.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;

import java.util.List;

public class CommunityInviteMsgContentData {

    public String msgType;

    public CommunityInviteMsgData msgData;

    public static class CommunityInviteMsgData {

        public long communityId;

        public String communityName;

        public List<String> urls;

    }

    /**
     * Builds a new Gson on each call; null or empty input makes Gson return null, while malformed
     * JSON throws JsonSyntaxException instead.
     */
    public static CommunityInviteMsgContentData parseJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, CommunityInviteMsgContentData.class);
    }

}

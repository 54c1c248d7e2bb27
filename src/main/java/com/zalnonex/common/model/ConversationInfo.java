/*
 * Serializable snapshot of one conversation. initBy copies ids, asset ids, the creator, the invite
 * and add-friend flags and the type id from a ConversationData, and asks TopAppsConverter.instance
 * for the display name and for group-chat support. toString renders the fields as JSON.
 */
package com.zalnonex.common.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalnonex.common.utils.TopAppsConverter;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.RAssetId;
import com.cydelor.model.RConvId;
import com.cydelor.model.UserId;

import java.io.Serializable;

public class ConversationInfo implements Serializable {
    public ConvId id;
    public boolean addFriend;
    public RAssetId smallRAssetId;
    public RAssetId bigRAssetId;
    public String displayName;
    public UserId creator;
    public boolean invited;
    public RConvId remoteId;
    /**
     * Stays null unless the source forumid is non-empty, in which case initBy copies its value.
     */
    public String conmunityId;
    public int convType;
    public boolean isSupportGroupChat;

    /**
     * Creates a fresh Gson on every call, so printing many objects pays that setup cost each time.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    public static ConversationInfo initBy(ConversationData data) {
        ConversationInfo info = new ConversationInfo();
        info.remoteId = data.remoteId();
        info.displayName = TopAppsConverter.instance.getConversationDisplayName(data);
        info.creator = data.creator();
        info.invited = data.url_invite();
        info.id = data.id();
        info.smallRAssetId = data.smallRAssetId();
        info.bigRAssetId = data.bigRAssetId();
        // Only the numeric id of the conversation type is kept, not the type object itself.
        info.convType = data.convType().id;
        if (data.forumid().nonEmpty()) {
            info.conmunityId = data.forumid().get();
        }
        info.isSupportGroupChat = TopAppsConverter.instance.isSupportGroupChat(data);
        info.addFriend = data.add_friend();
        return info;
    }
}

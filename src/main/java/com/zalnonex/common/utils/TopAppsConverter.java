/*
 * Stateless helper, reached through the instance its static initializer creates, that reads
 * display values from conversation, user and handle data and turns TopAppsData into a
 * DiscoverAppletsModel. toAppletsModel feeds each optional TopAppsData field to the matching Apply
 * function, and isAppGroup uses IsTargetApp to check a group's top apps.
 */
package com.zalnonex.common.utils;

import com.zalnonex.common.model.DiscoverAppletsModel;
import com.cydelor.api.IConversation;
import com.cydelor.model.ConversationData;
import com.cydelor.model.Handle;
import com.cydelor.model.TopAppsData;
import com.cydelor.model.UserData;

import scala.Option;
import scala.Option$;
import scala.Predef$;
import scala.collection.SetLike;
import scala.runtime.BoxesRunTime;

public final class TopAppsConverter {
    public static TopAppsConverter instance;

    public String handleOrEmpty(Option<Handle> handle) {
        // An empty Option gives an empty string; otherwise the string() of its single handle is
        // returned.
        return handle.nonEmpty() ? Option$.MODULE$.option2Iterable(handle).head().string() : "";
    }

    public String getUserDisplayName(UserData userData) {
        // A null userData or a null displayName gives an empty string rather than null.
        return (userData == null || userData.displayName() == null) ? "" : userData.displayName().str();
    }

    public String getConversationDisplayName(ConversationData conversationData) {
        return (conversationData == null || conversationData.displayName() == null) ? "" : conversationData.displayName().str();
    }

    public int getMemberCount(ConversationData conversationData) {
        // A null conversation or an undefined memsum counts as 0; otherwise the boxed count is
        // unboxed.
        return (conversationData == null || conversationData.memsum().isEmpty()) ? 0 : BoxesRunTime.unboxToInt(Option$.MODULE$.option2Iterable(conversationData.memsum()).head());
    }

    public String getSmallAssetId(ConversationData conv, String defUrl) {
        // conv must be non-null; only a null smallRAssetId falls back to defUrl.
        if (conv.smallRAssetId() != null) {
            return conv.smallRAssetId().str();
        }
        return defUrl;
    }

    public boolean isAppGroup(ConversationData conv) {
        // True only for a non-null GROUP or THROUSANDS_GROUP conversation whose top_apps_detail is
        // non-null and holds at least one entry that IsTargetApp accepts; the && order keeps null
        // values from being dereferenced.
        return conv != null && ((SetLike) Predef$.MODULE$.Set()
                .apply(Predef$.MODULE$.wrapRefArray(new IConversation.Type[]{IConversation.Type.GROUP,
                IConversation.Type.THROUSANDS_GROUP}))).contains(conv.convType()) && conv.top_apps_detail() != null
                && conv.top_apps_detail().exists(new IsTargetApp());
    }

    /** True for the conversations that are group chats (groups and thousand-member groups). */
    public boolean isSupportGroupChat(ConversationData conv) {
        return conv != null && (IConversation.Type.GROUP.equals(conv.convType())
                || IConversation.Type.THROUSANDS_GROUP.equals(conv.convType()));
    }

    /**
     * Starts from a new model and sets a field only when its Option is defined, so absent fields
     * keep the model's own defaults; each Apply object captures this model, and the call order
     * does not matter because each uses a different setter.
     */
    public DiscoverAppletsModel toAppletsModel(TopAppsData topAppsData) {
        DiscoverAppletsModel model = new DiscoverAppletsModel();
        topAppsData.app_id().foreach(new ApplyAppId(model));
        topAppsData.app_name().foreach(new ApplyAppName(model));
        topAppsData.app_url().foreach(new ApplyAppUrl(model));
        topAppsData.app_icon().foreach(new ApplyAppIcon(model));
        topAppsData.intro().foreach(new ApplyIntro(model));
        topAppsData.owner().foreach(new ApplyOwner(model));
        topAppsData.version().foreach(new ApplyVersion(model));
        topAppsData.brief().foreach(new ApplyBrief(model));
        topAppsData.update_url().foreach(new ApplyUpdateUrl(model));
        topAppsData.type().foreach(new ApplyType(model));
        topAppsData.index().foreach(new ApplyIndex(model));
        topAppsData.load_model().foreach(new ApplyLoadModel(model));
        return model;
    }

    private TopAppsConverter() {
        instance = this;
    }

    static {
        new TopAppsConverter();
    }
}

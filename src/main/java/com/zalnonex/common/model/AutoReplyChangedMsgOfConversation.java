/*
 * Records one member's auto-reply and alias settings for a conversation, stored by ORMLite in the
 * AutoReplyConv table. Two parsers fill it: parseJsonIm reads a single event object with a data
 * section, and parseJsonHttp reads a conversation object with self and others members. Their
 * String overloads wrap the JSONObject versions. Both parsers build the primary key by
 * concatenating conversation and from, so records for the same member in the same conversation
 * share one key. isValidateJson checks a parsed record, and toString writes it back as JSON.
 */
package com.zalnonex.common.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "AutoReplyConv")
public class AutoReplyChangedMsgOfConversation {
    @DatabaseField
    public boolean alias_name;
    @DatabaseField
    public String alias_name_ref;
    @DatabaseField
    public String auto_reply;
    @DatabaseField
    public String auto_reply_ref;
    @DatabaseField
    public String conversation;
    /**
     * Primary key, conversation followed by from; e.g. conversation c1 and from u2 give c1u2. Both
     * parsers set it only after from is known.
     */
    @DatabaseField(id = true)
    public String conversation_from;
    /**
     * Taken from the caller's argument, not from the JSON.
     */
    @DatabaseField
    public String currentUserId;
    @DatabaseField
    public String from;
    @DatabaseField
    public String status;
    @DatabaseField
    public String time;
    @DatabaseField
    public String type;

    /**
     * Missing top-level fields become empty strings through optString. A missing or non-object
     * data entry makes getJSONObject throw, and that JSONException turns into a null result.
     */
    public static final AutoReplyChangedMsgOfConversation parseJsonIm(JSONObject obj, String userId) {
        if (obj == null) {
            return null;
        }
        try {
            AutoReplyChangedMsgOfConversation autoReplyChangedMsgOfConversation = new AutoReplyChangedMsgOfConversation();
            autoReplyChangedMsgOfConversation.conversation = obj.optString("conversation");
            autoReplyChangedMsgOfConversation.time = obj.optString("time");
            autoReplyChangedMsgOfConversation.from = obj.optString("from");
            autoReplyChangedMsgOfConversation.type = obj.optString("type");
            JSONObject dataObj = obj.getJSONObject("data");
            if (dataObj != null) {
                autoReplyChangedMsgOfConversation.auto_reply = dataObj.optString("auto_reply");
                autoReplyChangedMsgOfConversation.auto_reply_ref = dataObj.optString("auto_reply_ref");
                autoReplyChangedMsgOfConversation.status = dataObj.optString("status");
                autoReplyChangedMsgOfConversation.alias_name = dataObj.optBoolean("alias_name");
                autoReplyChangedMsgOfConversation.alias_name_ref = dataObj.optString("alias_name_ref");
            }
            autoReplyChangedMsgOfConversation.currentUserId = userId;
            // Computed last so it uses the final conversation and from values.
            autoReplyChangedMsgOfConversation.conversation_from = autoReplyChangedMsgOfConversation.conversation + autoReplyChangedMsgOfConversation.from;
            return autoReplyChangedMsgOfConversation;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Requires members, members.self and members.others; if any is missing, getJSONObject or
     * getJSONArray throws and null is returned. On success the list holds the self entry and, only
     * when others has exactly one element, a second entry for that member.
     */
    public static final List<AutoReplyChangedMsgOfConversation> parseJsonHttp(JSONObject obj, String currentUserId) {
        if (obj == null) {
            return null;
        }
        try {
            AutoReplyChangedMsgOfConversation dataItem;
            JSONObject membersObj = obj.getJSONObject("members");
            if (membersObj == null) {
                return null;
            }
            JSONObject selfObj = membersObj.getJSONObject("self");
            JSONArray othersArray = membersObj.getJSONArray("others");
            List<AutoReplyChangedMsgOfConversation> dataList = new ArrayList<>();
            if (selfObj != null) {
                dataItem = new AutoReplyChangedMsgOfConversation();
                // Time and conversation come from the outer object and are the same for both
                // entries.
                dataItem.time = obj.optString("last_event_time");
                dataItem.conversation = obj.optString("id");
                dataItem.currentUserId = currentUserId;
                // Fixed marker for records built by this parser; parseJsonIm instead reads type
                // from the JSON.
                dataItem.type = "Auto reply http api";
                dataItem.from = selfObj.optString("id");
                dataItem.auto_reply = selfObj.optString("auto_reply");
                dataItem.auto_reply_ref = selfObj.optString("auto_reply_ref");
                dataItem.status = selfObj.optString("status");
                dataItem.alias_name = selfObj.optBoolean("alias_name");
                dataItem.alias_name_ref = selfObj.optString("alias_name_ref");
                dataItem.conversation_from = dataItem.conversation + dataItem.from;
                dataList.add(dataItem);
            }
            // Arrays with zero or several members add nothing here, so the result then holds only
            // the self entry.
            if (othersArray != null && othersArray.length() == 1) {
                dataItem = new AutoReplyChangedMsgOfConversation();
                dataItem.time = obj.optString("last_event_time");
                dataItem.conversation = obj.optString("id");
                dataItem.currentUserId = currentUserId;
                dataItem.type = "Auto reply http api";
                JSONObject otherObj = othersArray.getJSONObject(0);
                dataItem.from = otherObj.optString("id");
                // Prefers the auto_reply key, falls back to autoreply, and otherwise stores an
                // empty string.
                if (otherObj.has("auto_reply")) {
                    dataItem.auto_reply = otherObj.optString("auto_reply");
                } else {
                    if (otherObj.has("autoreply")) {
                        dataItem.auto_reply = otherObj.optString("autoreply");
                    } else {
                        dataItem.auto_reply = "";
                    }
                }
                if (otherObj.has("auto_reply_ref")) {
                    dataItem.auto_reply_ref = otherObj.optString("auto_reply_ref");
                } else {
                    dataItem.auto_reply_ref = "";
                }
                // status and alias values are read from the other member's own object.
                dataItem.status = otherObj.optString("status");
                dataItem.alias_name = otherObj.optBoolean("alias_name");
                dataItem.alias_name_ref = otherObj.optString("alias_name_ref");
                dataItem.conversation_from = dataItem.conversation + dataItem.from;
                dataList.add(dataItem);
            }
            return dataList;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Parses the text first; any exception, including one from malformed JSON, gives null.
     */
    public static final AutoReplyChangedMsgOfConversation parseJsonIm(String json, String currentUserId) {
        try {
            return AutoReplyChangedMsgOfConversation.parseJsonIm(new JSONObject(json), currentUserId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same wrapping as above: any exception while parsing the text gives null instead of a list.
     */
    public static final List<AutoReplyChangedMsgOfConversation> parseJsonHttp(String json, String currentUserId) {
        try {
            return AutoReplyChangedMsgOfConversation.parseJsonHttp(new JSONObject(json), currentUserId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * False only when time is null and at least one of auto_reply, conversation or from is also
     * null; a non-null time alone makes the record valid.
     */
    public boolean isValidateJson() {
        if ((this.auto_reply == null || this.conversation == null || this.from == null) && this.time == null) {
            return false;
        }
        return true;
    }

    /**
     * Writes ten fields but omits conversation_from; org.json drops a key whose value is null. A
     * JSONException is printed, and whatever was built is still returned.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentUserId", this.currentUserId);
            jsonObject.put("conversation", this.conversation);
            jsonObject.put("time", this.time);
            jsonObject.put("from", this.from);
            jsonObject.put("status", this.status);
            jsonObject.put("alias_name", this.alias_name);
            jsonObject.put("alias_name_ref", this.alias_name_ref);
            jsonObject.put("type", this.type);
            jsonObject.put("auto_reply", this.auto_reply);
            jsonObject.put("auto_reply_ref", this.auto_reply_ref);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}

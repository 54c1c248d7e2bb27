/*
 * Parses a conversation's auto-reply status JSON into a tree. parseJson reads the top-level fields
 * and passes members to Members.parseJson, which parses self through MemberSelf and others through
 * MemberOthers.parseJsonArr, one MemberOthers per element. Every read uses an opt method, so an
 * absent field becomes an empty string, zero or false instead of throwing. An absent object at any
 * level yields null for that branch.
 */
package com.zalnonex.common.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoReplyStatusOfConversation implements Serializable {
    public String creator;
    public String last_event;
    public String last_event_time;
    public Members members;
    public String name;
    public String id;
    public int type;

    /**
     * Returns null only for null input; otherwise it returns an object, with members null when
     * that key is absent.
     */
    public static final AutoReplyStatusOfConversation parseJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        AutoReplyStatusOfConversation autoReplyStatusOfConversation = new AutoReplyStatusOfConversation();
        autoReplyStatusOfConversation.creator = obj.optString("creator");
        autoReplyStatusOfConversation.name = obj.optString("name");
        autoReplyStatusOfConversation.id = obj.optString("id");
        autoReplyStatusOfConversation.type = obj.optInt("type");
        autoReplyStatusOfConversation.last_event_time = obj.optString("last_event_time");
        autoReplyStatusOfConversation.last_event = obj.optString("last_event");
        autoReplyStatusOfConversation.members = Members.parseJson(obj.optJSONObject("members"));
        return autoReplyStatusOfConversation;
    }

    public static class Members {
        public MemberSelf self;
        public ArrayList<MemberOthers> others;

        public static class MemberSelf {
            /**
             * Boolean here and read from auto_reply, while the other members' flag is read from
             * the autoreply key.
             */
            public boolean auto_reply;
            public String id;
            public String auto_reply_ref;
            public boolean otr_muted;
            /**
             * Numeric status, 0 when the key is absent.
             */
            public int status;
            public String hidden_ref;
            public boolean hidden;
            public String service;
            public String status_ref;
            public boolean otr_archived;
            public String otr_archived_ref;
            public String status_time;
            public String otr_muted_ref;

            /**
             * Copies each key as-is; a missing key gives an empty string or false, so callers
             * cannot tell an absent key from an explicit empty value.
             */
            public static final MemberSelf parseJson(JSONObject obj) {
                if (obj == null) {
                    return null;
                }
                MemberSelf memberSelf = new MemberSelf();
                memberSelf.hidden_ref = obj.optString("hidden_ref");
                memberSelf.status = obj.optInt("status");
                memberSelf.auto_reply = obj.optBoolean("auto_reply");
                memberSelf.service = obj.optString("service");
                memberSelf.otr_muted_ref = obj.optString("otr_muted_ref");
                memberSelf.status_time = obj.optString("status_time");
                memberSelf.auto_reply_ref = obj.optString("auto_reply_ref");
                memberSelf.hidden = obj.optBoolean("hidden");
                memberSelf.status_ref = obj.optString("status_ref");
                memberSelf.id = obj.optString("id");
                memberSelf.otr_archived = obj.optBoolean("otr_archived");
                memberSelf.otr_muted = obj.optBoolean("otr_muted");
                memberSelf.otr_archived_ref = obj.optString("otr_archived_ref");
                return memberSelf;
            }
        }

        public static class MemberOthers {
            public String alias_name_ref;
            public boolean autoreply;
            public String id;
            public int status;
            public String alias_name;

            /**
             * Null for a null array; otherwise one entry per element in order. An element that is
             * not an object adds a null entry, e.g. [object, 5] gives [member, null].
             */
            public static final ArrayList<MemberOthers> parseJsonArr(JSONArray arr) {
                if (arr == null) {
                    return null;
                }
                ArrayList<MemberOthers> arrayList = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    arrayList.add(MemberOthers.parseJson(arr.optJSONObject(i)));
                }
                return arrayList;
            }

            /**
             * Reads autoreply rather than auto_reply, so the other members' flag comes from a
             * differently named key than the self flag.
             */
            public static final MemberOthers parseJson(JSONObject obj) {
                if (obj == null) {
                    return null;
                }
                MemberOthers memberOther = new MemberOthers();
                memberOther.status = obj.optInt("status");
                memberOther.autoreply = obj.optBoolean("autoreply");
                memberOther.id = obj.optString("id");
                memberOther.alias_name = obj.optString("alias_name");
                memberOther.alias_name_ref = obj.optString("alias_name_ref");
                return memberOther;
            }
        }

        /**
         * Self and others are parsed independently; either can be null while the other is filled.
         */
        public static final Members parseJson(JSONObject obj) {
            if (obj == null) {
                return null;
            }
            Members members = new Members();
            members.self = MemberSelf.parseJson(obj.optJSONObject("self"));
            members.others = MemberOthers.parseJsonArr(obj.optJSONArray("others"));
            return members;
        }
    }
}

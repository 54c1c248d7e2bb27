/*
 * ORMLite table row linking the current user to another user's address details for a conversation.
 * parseJson builds a row from a server JSON object, or from the first element of a JSON array. The
 * primary key joins the two user ids.
 */
package com.zalnonex.common.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable
public class UserAddressModel {
    /**
     * Primary key made by joining currentUserId and otherUserId with no separator, for example
     * "12" and "34" give "1234".
     */
    @DatabaseField(id = true)
    public String currentUserId_otherUserId;
    @DatabaseField
    public String conversation;
    @DatabaseField
    public String name;
    @DatabaseField
    public String currentUserId;
    @DatabaseField
    public String otherUserId;
    @DatabaseField
    public String user_address;
    @DatabaseField
    public String handle;


    /**
     * The four keys id, user_address, handle and name are required. getString throws JSONException
     * when one is missing, and the method then returns null. An array input uses only element 0,
     * and an empty array also ends in null.
     */
    public static UserAddressModel parseJson(String networkAddressJson, String currentUserId, String conversation) {
        try {
            JSONObject json;
            //返回是数组加对象的解析处理
            if (networkAddressJson.startsWith("[")) {
                JSONArray array = new JSONArray(networkAddressJson);
                json = array.getJSONObject(0);
            } else {
                json = new JSONObject(networkAddressJson);
            }
            UserAddressModel model = new UserAddressModel();
            model.conversation = conversation;
            model.currentUserId = currentUserId;
            model.otherUserId = json.getString("id");
            model.user_address = json.getString("user_address");
            model.handle = json.getString("handle");
            model.name = json.getString("name");
            model.currentUserId_otherUserId = model.currentUserId + model.otherUserId;


            return model;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}

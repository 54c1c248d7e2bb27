package com.cydelor.service.conversation;

import com.cydelor.model.ConversationData;

import org.json.JSONObject;

import scala.Option;

/**
 * The community a group is tied to, as the backend's conversation JSON names it ("forumid", as the
 * model's field): the group's community page (applet 0x00000000000002) shows that community's posts.
 */
final class ConversationForum {
    private ConversationForum() {
    }

    /** The conversation with the community id the JSON holds, or with none when it holds none. */
    static ConversationData withForumId(ConversationData c, JSONObject json) {
        String id = json.isNull("forumid") ? "" : json.optString("forumid");
        Option<String> forumId = id.isEmpty() ? Option.<String>empty() : Option.apply(id);
        return c.copy(c.copy$default$1(), c.copy$default$2(), c.copy$default$3(), c.copy$default$4(), c.copy$default$5(), c.copy$default$6(), c.copy$default$7(), c.copy$default$8(), c.copy$default$9(), c.copy$default$10(), c.copy$default$11(), c.copy$default$12(), c.copy$default$13(), c.copy$default$14(), c.copy$default$15(), c.copy$default$16(), c.copy$default$17(), c.copy$default$18(), c.copy$default$19(), c.copy$default$20(), c.copy$default$21(), c.copy$default$22(), c.copy$default$23(), c.copy$default$24(), c.copy$default$25(), c.copy$default$26(), c.copy$default$27(), c.copy$default$28(), c.copy$default$29(), c.copy$default$30(), c.copy$default$31(), c.copy$default$32(), c.copy$default$33(), c.copy$default$34(), c.copy$default$35(), c.copy$default$36(), c.copy$default$37(), c.copy$default$38(), c.copy$default$39(), c.copy$default$40(), c.copy$default$41(), c.copy$default$42(), c.copy$default$43(), c.copy$default$44(), c.copy$default$45(), c.copy$default$46(), c.copy$default$47(), c.copy$default$48(), c.copy$default$49(), c.copy$default$50(), c.copy$default$51(), c.copy$default$52(), c.copy$default$53(), forumId, c.copy$default$55(), c.copy$default$56(), c.copy$default$57(), c.copy$default$58(), c.copy$default$59(), c.copy$default$60(), c.copy$default$61(), c.copy$default$62(), c.copy$default$63(), c.copy$default$64(), c.copy$default$65(), c.copy$default$66(), c.copy$default$67(), c.copy$default$68(), c.copy$default$69(), c.copy$default$70(), c.copy$default$71(), c.copy$default$72(), c.copy$default$73(), c.copy$default$74(), c.copy$default$75());
    }
}

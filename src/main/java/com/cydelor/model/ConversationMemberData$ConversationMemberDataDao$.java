/*
 * Maps member records to and from rows of the ConversationMembers table, with both ids held as
 * text columns. The order of the columns list sets the order of the values that build receives.
 */
package com.cydelor.model;

import java.util.Arrays;
import java.util.List;

/**
 * The conversation members table.
 */
public final class ConversationMemberData$ConversationMemberDataDao$ extends Dao<ConversationMemberData> {
    public static ConversationMemberData$ConversationMemberDataDao$ MODULE$;

    static {
        new ConversationMemberData$ConversationMemberDataDao$();
    }

    /**
     * Each column reads its id from a record, writes it as its string and rebuilds the id from a
     * string.
     */
    private final Col<ConversationMemberData> _userId = Col.text("user_id", (ConversationMemberData r) -> r.userId(), (UserId v) -> v.str(), (String s) -> new UserId(s));
    private final Col<ConversationMemberData> _convId = Col.text("conv_id", (ConversationMemberData r) -> r.convId(), (ConvId v) -> v.str(), (String s) -> new ConvId(s));
    /**
     * build reads values[0] as the user id and values[1] as the conversation id, so reordering
     * this list breaks its casts.
     */
    private final List<Col<ConversationMemberData>> columns = Arrays.asList(_userId, _convId);

    private ConversationMemberData$ConversationMemberDataDao$() {
        super("ConversationMembers");
        MODULE$ = this;
    }

    @Override
    protected List<Col<ConversationMemberData>> columns() {
        return this.columns;
    }

    @Override
    protected List<Col<ConversationMemberData>> keyColumns() {
        // The key puts the conversation id first, unlike the column order, and a new list is built
        // on each call.
        return Arrays.asList(_convId, _userId);
    }

    @Override
    protected ConversationMemberData build(final Object[] values) {
        return new ConversationMemberData((UserId) values[0],
                (ConvId) values[1]);
    }

    public Col<ConversationMemberData> ConvId() {
        return this._convId;
    }

    public Col<ConversationMemberData> UserId() {
        return this._userId;
    }

    private Object readResolve() {
        return MODULE$;
    }
}

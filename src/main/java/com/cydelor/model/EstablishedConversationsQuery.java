/*
 * Deferred database query: it is built around a DB handle, and each apply call runs one raw SQL
 * select over the conversation table and returns the resulting DBCursor. The table name, column
 * names and value literals all come from ConversationDataDao, so the SQL follows the DAO's own
 * schema definitions rather than hard-coded names.
 */
package com.cydelor.model;

import com.cydelor.utils.wrappers.DB;
import com.cydelor.utils.wrappers.DBCursor;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.collection.immutable.StringOps;
import scala.runtime.AbstractFunction0;
import scala.runtime.BoxesRunTime;

public final class EstablishedConversationsQuery
        extends AbstractFunction0<DBCursor>
        implements Serializable
{
    static public final long   serialVersionUID;
    private final DB db;

    // Selects active, non-hidden one-to-one and group conversations.
    @Override
    public final DBCursor apply()
    {
        // StringContext.s interleaves the nine fragments with the eight DAO values, then
        // stripMargin strips leading whitespace up to each "|" so the multi-line SQL stays
        // readable; Hidden is compared to a literal 0 written into the text rather than a DAO
        // literal, and null goes as the second rawQuery argument because no value is bound
        // separately.
        return this.db.rawQuery((new StringOps
                (Predef$.MODULE$.augmentString
                        ((new StringContext(Predef$.MODULE$.wrapRefArray
                                (new String[] {"SELECT *\n         |  FROM ", "\n         | WHERE (",
                                        " = ", " OR ",
                                        " = ", ")\n         |   AND ",
                                        " = ", "\n         |   AND ",
                                        " = 0\n      "}))).s(Predef$.MODULE$.genericWrapArray
                        (new Object[] {ConversationData$ConversationDataDao$.MODULE$.table().name(),
                                ConversationData$ConversationDataDao$.MODULE$.ConvType().name(),
                                ConversationData$ConversationDataDao$.MODULE$.ConvType().literal(ConversationData$ConversationType$.MODULE$.OneToOne()),
                                ConversationData$ConversationDataDao$.MODULE$.ConvType().name(),
                                ConversationData$ConversationDataDao$.MODULE$.ConvType().literal(ConversationData$ConversationType$.MODULE$.Group()),
                                ConversationData$ConversationDataDao$.MODULE$.IsActive().name(),
                                ConversationData$ConversationDataDao$.MODULE$.IsActive().literal(BoxesRunTime.boxToBoolean(true)),
                                ConversationData$ConversationDataDao$.MODULE$.Hidden().name()}
                        ))))).stripMargin(), null);
    }

    public EstablishedConversationsQuery(DB db)
    {
        super();
        this.db = db;
    }

    static
    {
        serialVersionUID = 0L;
    }
}

/*
 * Produces an SQL fragment that continues an existing WHERE clause. The enclosing query must
 * already define the aliases c for conversations and cm for conversation members.
 */
package com.cydelor.model;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.collection.immutable.StringOps;
import scala.runtime.AbstractFunction1;

public final class ConversationData$ConversationDataDao$$anonfun$122 extends AbstractFunction1<TeamId, String> implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * The team option captured at construction. Team().literal renders this value into the clause.
     */
    private final Option teamId;
    
    public ConversationData$ConversationDataDao$$anonfun$122(final Option teamId) {
        this.teamId = teamId;
    }
    
    // Team filter and grouping clause for conversations with more than two members
    @Override
    public final String apply(final TeamId t) {
        // s() places the team column name, the team literal and the member ConvId column name
        // between the four string parts. stripMargin then removes the leading spaces and the |
        // from the second and third lines, while the final line, which has only whitespace, is
        // left as it is.
        return new StringOps(Predef$.MODULE$.augmentString(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"AND c.", " = ", "\n           | GROUP BY cm.", "\n           | HAVING COUNT(*) > 2\n         "})).s(Predef$.MODULE$.genericWrapArray(new Object[]{ConversationData$ConversationDataDao$.MODULE$.Team().name(), ConversationData$ConversationDataDao$.MODULE$.Team().literal(this.teamId), ConversationMemberData$ConversationMemberDataDao$.MODULE$.ConvId().name()})))).stripMargin();
    }
}

/*
 * Reacts to each search state. A Users state has its user list filtered by the not-blocked and
 * normal-nature predicates in turn, and the result is stored as the adapter's results; any other
 * state stores an empty sequence. In both cases it then logs the stored result count under the
 * adapter's tag and notifies the adapter so the list is redrawn.
 */
package com.zalnonex.common.adapter;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.zclient.search.SearchController;
import com.cydelor.zclient.search.SearchController$AddUserListState$;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.TraversableLike;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class PostCircleMediaAdapter$$anonfun$2 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final PostCircleMediaAdapter $outer;
    
    @Override
    public final Object apply(final Object o) {
        this.onSearchStateChanged((SearchController.AddUserListState) o);
        return BoxedUnit.UNIT;
    }
    
    public final void onSearchStateChanged(final SearchController.AddUserListState state) {
        BoxedUnit unit;
        // Only a Users state carries users; every other state clears the shown results.
        if (state instanceof SearchController$AddUserListState$.Users) {
            final Seq localResults = (Seq)((SearchController$AddUserListState$.Users)state).users();
            // Keep users that are not blocked and have the normal nature
            final Seq curUser = (Seq)((TraversableLike)localResults.filter(new PostCircleMediaAdapter$$anonfun$2$$anonfun$apply$2(this))).filter(new PostCircleMediaAdapter$$anonfun$2$$anonfun$apply$3(this));
            this.$outer.setResults(curUser);
            unit = BoxedUnit.UNIT;
        }
        else {
            this.$outer.setResults((Seq)Seq$.MODULE$.empty());
            unit = BoxedUnit.UNIT;
        }
        // Logs the size of the results just stored, so the count reflects the filtered or emptied
        // list.
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext((Seq)Predef$.MODULE$.wrapRefArray((Object[])new String[] { "curUser <- userAccountsController.currentUser:localResults:", "" }))), (Seq)Predef$.MODULE$.wrapRefArray((Object[])new LogArgument[] { LogUtils.INSTANCE.argument(BoxesRunTime.boxToInteger(this.$outer.results().size()), LogValueFormatter.INSTANCE.intFormat()) })), this.$outer.logTag());
        // Full refresh, since the whole results sequence was replaced.
        this.$outer.notifyDataSetChanged();
    }
    
    public PostCircleMediaAdapter$$anonfun$2(final PostCircleMediaAdapter $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}

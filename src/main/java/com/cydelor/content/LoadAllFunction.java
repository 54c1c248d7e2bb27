/*
 * Snapshots the cache for a list of messages. After a log line, MessageToEntry maps each id in
 * messages$1 to an Option of its cached type map, and the pairs are collected into an immutable
 * map. getStorage exposes the enclosing ForbidStorage so MessageToEntry can lock it and read
 * forbidsCache.
 */
package com.cydelor.content;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;


import com.cydelor.model.ForbidData;
import com.cydelor.model.MessageId;
import com.cydelor.model.UserId;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.Tuple3;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.TraversableOnce;
import scala.collection.immutable.Map;
import scala.collection.immutable.Nil$;
import scala.runtime.AbstractFunction0;

public final class LoadAllFunction extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ForbidStorage $outer;
    private final Seq<MessageId> messages$1;

    public ForbidStorage getStorage() {
        return this.$outer;
    }

    @Override
    public final Object apply() {
        return loadAll();
    }

    public final Map<MessageId, Option<Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>>>> loadAll() {
        // Logs the fixed text "loadAll:" with no arguments under the storage's log tag.
        LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"loadAll:"}))), (Seq) Nil$.MODULE$), this.$outer.logTag());
        // toMap collapses duplicate ids into one key, with the later pair winning. A message with
        // no cache entry maps to None, which marks it as not cached.
        return ((TraversableOnce) ((Seq) this.messages$1).map(new MessageToEntry(this), Seq$.MODULE$.canBuildFrom())).toMap(Predef$.MODULE$.$conforms());
    }

    public LoadAllFunction(ForbidStorage $outer, Seq messages$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.messages$1 = messages$1;
    }
}

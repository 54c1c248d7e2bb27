/*
 * Turns an optional per-message type map into a plain map. An empty option becomes an empty map.
 * EmptyMapSupplier is the lazy default given to getOrElse.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.UserId;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Tuple3;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.Nothing$;

public final class EmptyTypeMapDefault extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final class EmptyMapSupplier extends AbstractFunction0 implements Serializable {
        public static final long serialVersionUID = 0L;

        /**
         * Runs only when the option is None, because getOrElse evaluates its default only then.
         */
        public final Map<ForbidData.Types, Nothing$> get() {
            return Predef$.MODULE$.Map().empty();
        }

        @Override
        public final Object apply() {
            return get();
        }

        public EmptyMapSupplier(EmptyTypeMapDefault outer) {
        }
    }

    @Override
    public final Object apply(Object v1) {
        return orEmpty((Option) v1);
    }

    public final Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>> orEmpty(Option<Map<ForbidData.Types, Tuple3<UserId, Option<String>, ForbidData.Action>>> option) {
        // Some(m) yields m unchanged and None yields an empty map, so MergeCacheFunction can
        // overlay the result without checking for absence.
        return (Map) option.getOrElse(new EmptyMapSupplier(this));
    }

    public EmptyTypeMapDefault(MergeCacheFunction $outer) {
    }
}

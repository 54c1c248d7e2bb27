/*
 * Chains an asynchronous step onto an Either and stops at the first Left.
 */
package com.cydelor.utils;

import scala.Function1;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.util.Either;
import scala.util.Left;

/** Extension methods on Either. */
public final class package_$RichEither$1 {
    public static final package_$RichEither$1 MODULE$ = new package_$RichEither$1();

    private package_$RichEither$1() {
    }

    /** A Left as it is; a Right through f. */
    @SuppressWarnings("unchecked")
    public <L, R, B> Future<Either<L, B>> flatMapFuture$extension(Either<L, R> self, Function1<R, Future<Either<L, B>>> f, ExecutionContext ec) {
        // A Left is rewrapped with the result's type and returned as an already completed future,
        // without calling f.
        if (self.isLeft()) return Future$.MODULE$.successful(new Left<>(((Left<L, R>) self).a()));
        // For a Right, the future that f returns is the result itself, so its value or failure
        // passes straight through.
        return f.apply(self.right().get());
    }
}

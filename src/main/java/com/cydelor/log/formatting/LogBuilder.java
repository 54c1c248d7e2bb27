package com.cydelor.log.formatting;

import com.cydelor.log.format.LogArgument;

import scala.StringContext;
import scala.collection.Iterator;
import scala.collection.Seq;

/** Builds a log line from an interpolated text and its arguments. */
public final class LogBuilder {
    public static final LogBuilder INSTANCE = new LogBuilder();

    private LogBuilder() {
    }

    /** The text's parts with the arguments in between, in order. */
    public String build(StringContext context, Seq<LogArgument> args) {
        StringBuilder line = new StringBuilder();
        Iterator<String> parts = context.parts().iterator();
        Iterator<LogArgument> values = args.iterator();
        while (parts.hasNext()) {
            line.append(parts.next());
            if (values.hasNext()) line.append(values.next().text());
        }
        while (values.hasNext()) line.append(values.next().text());
        return line.toString();
    }
}

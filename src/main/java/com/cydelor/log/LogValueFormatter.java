package com.cydelor.log;

import scala.Option;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.util.Either;

/** Shows a value of type T in a log line. */
public abstract class LogValueFormatter<T> {
    public static final Instances INSTANCE = new Instances();

    public abstract String format(T value);

    /** The formatters of the common value types. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Instances {
        private Instances() {
        }

        private static LogValueFormatter of(java.util.function.Function<Object, String> f) {
            return new LogValueFormatter() {
                @Override
                public String format(Object value) {
                    return value == null ? "null" : f.apply(value);
                }
            };
        }

        /** Any value by its toString. */
        public LogValueFormatter objectFormat() {
            return of(String::valueOf);
        }

        /** Text in quotes, so empty text shows. */
        public LogValueFormatter stringFormat() {
            return of(v -> "\"" + v + "\"");
        }

        public LogValueFormatter intFormat() {
            return of(String::valueOf);
        }

        public LogValueFormatter longFormat() {
            return of(String::valueOf);
        }

        public LogValueFormatter booleanFormat() {
            return of(String::valueOf);
        }

        /** Some(x) with x shown by the inner formatter, or None. */
        public LogValueFormatter optionFormat(LogValueFormatter inner) {
            return of(v -> ((Option) v).isEmpty() ? "None" : "Some(" + inner.format(((Option) v).get()) + ")");
        }

        /** The elements shown by the inner formatter, in brackets. */
        public LogValueFormatter seqFormat(LogValueFormatter inner) {
            return of(v -> {
                StringBuilder text = new StringBuilder("[");
                Iterator it = ((Seq) v).iterator();
                while (it.hasNext()) {
                    text.append(inner.format(it.next()));
                    if (it.hasNext()) text.append(", ");
                }
                return text.append("]").toString();
            });
        }

        /** Left(x) or Right(y), each side by its own formatter. */
        public LogValueFormatter eitherFormat(LogValueFormatter left, LogValueFormatter right) {
            return of(v -> {
                Either e = (Either) v;
                return e.isLeft() ? "Left(" + left.format(e.left().get()) + ")" : "Right(" + right.format(e.right().get()) + ")";
            });
        }
    }
}

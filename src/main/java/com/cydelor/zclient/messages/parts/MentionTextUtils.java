/*
 * Converts between message text that contains mentions and a form in which each mention's text is
 * replaced by a random UUID placeholder. stripMentions folds over the mentions in start order. It
 * builds the placeholder text and one MentionHolder per mention, recording the mention, its
 * placeholder and the original substring. restoreMentions works on text that may have changed
 * since then: it finds each placeholder, swaps the original text back in, and recomputes where the
 * mention now starts. replaceMentionPlaceholders performs the same substitution inside a
 * SpannableStringBuilder, so spans survive. The offset parameter converts between mention
 * positions and indexes in the given text.
 */
package com.cydelor.zclient.messages.parts;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.cydelor.model.Mention;

import java.util.UUID;

import scala.MatchError;
import scala.Predef$;
import scala.Tuple2;
import scala.Tuple3;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.runtime.AbstractFunction1;
import scala.runtime.AbstractFunction2;
import scala.runtime.BoxesRunTime;

public final class MentionTextUtils {
    public static MentionTextUtils INSTANCE;

    static {
        new MentionTextUtils();
    }

    private MentionTextUtils() {
        INSTANCE = this;
    }

    // Replaces every mention in the text with a unique placeholder id and remembers the original mention text
    public Tuple2<String, Seq<TextPartView.MentionHolder>> stripMentions(final String text, Seq<Mention> mentions, final int offset) {
        // This is the sort key for the mentions; it is boxed because Scala's sortBy takes an
        // untyped function result.
        AbstractFunction1<Mention, Object> startOf = new AbstractFunction1<Mention, Object>() {

            public static final long serialVersionUID = 0L;

            public final int startOf(Mention mention) {
                return mention.start();
            }

            @Override
            public Object apply(Mention mention) {
                return BoxesRunTime.boxToInteger(this.startOf(mention));
            }
        };
        // The fold state holds three things: the text built so far, the holders collected so far,
        // and the index in the original text just after the last mention consumed.
        AbstractFunction2<Tuple3<String, Seq<TextPartView.MentionHolder>, Object>, Mention, Tuple3<String, Seq<TextPartView.MentionHolder>, Object>> mentionAppender = new AbstractFunction2<Tuple3<String, Seq<TextPartView.MentionHolder>, Object>, Mention, Tuple3<String, Seq<TextPartView.MentionHolder>, Object>>() {

            public static final long serialVersionUID = 0L;

            // If substring throws, for example when the end lies past the text, the exception is
            // printed and the holders come back without a new entry. The placeholder has still
            // been appended to the text by then.
            private Seq<TextPartView.MentionHolder> addHolder(Seq<TextPartView.MentionHolder> holders, Mention mention, int start, int end, String id) {
                try {
                    holders = (Seq<TextPartView.MentionHolder>) ((scala.collection.TraversableLike) holders).$plus$plus(Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new TextPartView.MentionHolder[]{new TextPartView.MentionHolder(mention, id, text.substring(start, end))})), Seq$.MODULE$.canBuildFrom());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                return holders;
            }

            public final Tuple3<String, Seq<TextPartView.MentionHolder>, Object> appendMention(Tuple3<String, Seq<TextPartView.MentionHolder>, Object> state, Mention mention) {
                Tuple2<Tuple3<String, Seq<TextPartView.MentionHolder>, Object>, Mention> pair = new Tuple2<Tuple3<String, Seq<TextPartView.MentionHolder>, Object>, Mention>(state, mention);
                Tuple3<String, Seq<TextPartView.MentionHolder>, Object> current = pair._1();
                Mention currentMention = pair._2();
                // A null state cannot be destructured, so it fails with the same MatchError a
                // Scala pattern match would raise.
                if (current == null) {
                    throw new MatchError(pair);
                }
                String acc = current._1();
                Seq<TextPartView.MentionHolder> holders = current._2();
                int lastCharAdded = BoxesRunTime.unboxToInt(current._3());
                // Mention positions are shifted by offset to index into text. For example, with
                // offset 0, text "hi @bob x" and a mention at 3 with length 4, the mention covers
                // indexes 3 to 7.
                int mentionStart = currentMention.start() - offset;
                int mentionEnd = mentionStart + currentMention.length();
                String id = UUID.randomUUID().toString();
                // The gap since the last mention is copied first, then the id. In the example, "hi
                // " is copied and the id follows. If an earlier mention already ended past this
                // start (the mentions overlap), no gap text is copied and the id is appended
                // directly.
                String updatedAcc = lastCharAdded <= mentionStart ? new StringBuilder().append(acc).append(text.substring(lastCharAdded, mentionStart)).append(id).toString() : new StringBuilder().append(acc).append(id).toString();
                // A negative mention length would make the end fall before the start; such a
                // mention gets a placeholder but no holder.
                Seq<TextPartView.MentionHolder> updatedHolders = mentionStart <= mentionEnd ? this.addHolder(holders, currentMention, mentionStart, mentionEnd, id) : holders;
                // The next gap copy resumes at this mention's end, which is 7 in the example.
                return new Tuple3<String, Seq<TextPartView.MentionHolder>, Object>(updatedAcc, updatedHolders, BoxesRunTime.boxToInteger(mentionEnd));
            }

            @Override
            public Tuple3<String, Seq<TextPartView.MentionHolder>, Object> apply(Tuple3<String, Seq<TextPartView.MentionHolder>, Object> state, Mention mention) {
                return this.appendMention(state, mention);
            }
        };
        // Sorting by start is what makes the gap copying run left to right. The fold begins with
        // an empty text, no holders and position 0.
        Tuple3<String, Seq<TextPartView.MentionHolder>, Object> tuple3 = mentions.sortBy(startOf, scala.math.Ordering.Int$.MODULE$)
                .foldLeft(new Tuple3<String, Seq<TextPartView.MentionHolder>, Object>("", Seq$.MODULE$.empty(), BoxesRunTime.boxToInteger(0)), mentionAppender);
        if (tuple3 == null) {
            throw new MatchError(tuple3);
        }
        String acc = tuple3._1();
        Seq<TextPartView.MentionHolder> holders = tuple3._2();
        int lastMentionPosition = BoxesRunTime.unboxToInt(tuple3._3());
        Tuple3<String, Seq<TextPartView.MentionHolder>, Object> matched = new Tuple3<String, Seq<TextPartView.MentionHolder>, Object>(acc, holders, BoxesRunTime.boxToInteger(lastMentionPosition));
        String updatedAcc = matched._1();
        Seq<TextPartView.MentionHolder> updatedHolders = matched._2();
        int updatedLastMentionPosition = BoxesRunTime.unboxToInt(matched._3());
        // Text after the last mention is appended. In the example, 7 is less than 9, so " x" is
        // added and the result is "hi <id> x".
        String finalString = updatedLastMentionPosition < text.length() ? new StringBuilder().append(updatedAcc).append(text.substring(updatedLastMentionPosition)).toString() : updatedAcc;
        return new Tuple2<String, Seq<TextPartView.MentionHolder>>(finalString, updatedHolders);
    }

    // Puts the mention texts back in place of their placeholders and rebuilds the mentions at their new positions
    public Seq<Mention> restoreMentions(String text, Seq<TextPartView.MentionHolder> holders, final int offset) {
        // Holders are sorted by their original starts, which is the order their placeholders
        // appear in. Every search runs on the string as restored so far. As a result, each
        // recorded start matches the fully restored text, where earlier mentions already have
        // their real lengths.
        AbstractFunction1<TextPartView.MentionHolder, Object> holderStartOf = new AbstractFunction1<TextPartView.MentionHolder, Object>() {

            public static final long serialVersionUID = 0L;

            public final int startOf(TextPartView.MentionHolder holder) {
                return holder.mention().start();
            }

            @Override
            public Object apply(TextPartView.MentionHolder holder) {
                return BoxesRunTime.boxToInteger(this.startOf(holder));
            }
        };
        AbstractFunction2<Tuple2<String, Seq<Mention>>, TextPartView.MentionHolder, Tuple2<String, Seq<Mention>>> mentionReplacer = new AbstractFunction2<Tuple2<String, Seq<Mention>>, TextPartView.MentionHolder, Tuple2<String, Seq<Mention>>>() {

            public static final long serialVersionUID = 0L;

            public final Tuple2<String, Seq<Mention>> replaceAndRecord(Tuple2<String, Seq<Mention>> state, TextPartView.MentionHolder holder) {
                Tuple2<Tuple2<String, Seq<Mention>>, TextPartView.MentionHolder> pair = new Tuple2<Tuple2<String, Seq<Mention>>, TextPartView.MentionHolder>(state, holder);
                Tuple2<String, Seq<Mention>> current = pair._1();
                TextPartView.MentionHolder currentHolder = pair._2();
                // A holder whose placeholder is no longer in the text is skipped, and its mention
                // is dropped from the result.
                if (current != null && current._1().contains(currentHolder.placeholder())) {
                    String str = current._1();
                    Seq<Mention> mentions = current._2();

                    // For example, with "hi <id> x" the placeholder is found at 3. The string
                    // becomes "hi @bob x", and the mention is recorded at 3 + offset.
                    int holderPosition = str.indexOf(currentHolder.placeholder());
                    int holderEnd = holderPosition + currentHolder.placeholder().length();
                    String updatedStr = new StringBuilder()
                            .append(str.substring(0, holderPosition))
                            .append(currentHolder.text())
                            .append(holderEnd < str.length() ? str.substring(holderEnd) : "")
                            .toString();
                    // The copy keeps the mention's first and third fields and sets the second to
                    // the placeholder's position plus offset, turning the index back into a
                    // mention position.
                    Seq<Mention> updatedMentions = (Seq<Mention>) ((scala.collection.TraversableLike) mentions).$plus$plus(Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new Mention[]{currentHolder.mention().copy(currentHolder.mention().copy$default$1(), holderPosition + offset, currentHolder.mention().copy$default$3())})), Seq$.MODULE$.canBuildFrom());
                    return new Tuple2<String, Seq<Mention>>(updatedStr, updatedMentions);
                }
                Tuple2<String, Seq<Mention>> unchanged = pair._1();
                if (unchanged == null) {
                    throw new MatchError(pair);
                }
                String unchangedStr = unchanged._1();
                Seq<Mention> unchangedMentions = unchanged._2();
                return new Tuple2<String, Seq<Mention>>(unchangedStr, unchangedMentions);
            }

            @Override
            public Tuple2<String, Seq<Mention>> apply(Tuple2<String, Seq<Mention>> state, TextPartView.MentionHolder holder) {
                return this.replaceAndRecord(state, holder);
            }
        };
        Tuple2<String, Seq<Mention>> initial = new Tuple2<String, Seq<Mention>>(text, Seq$.MODULE$.empty());
        Tuple2<String, Seq<Mention>> tuple2 = holders.sortBy(holderStartOf, scala.math.Ordering.Int$.MODULE$).foldLeft(initial, mentionReplacer);

        // Only the rebuilt mentions are returned; the restored string is discarded.
        return tuple2._2();
    }

    public Spannable replaceMentionPlaceholders(CharSequence text, Seq<TextPartView.MentionHolder> holders) {
        // valueOf returns text itself when it already is a SpannableStringBuilder, so such input
        // is edited in place. Any other CharSequence is copied along with its spans.
        final SpannableStringBuilder builder = SpannableStringBuilder.valueOf(text);
        AbstractFunction2<String, TextPartView.MentionHolder, String> holderReplacer = new AbstractFunction2<String, TextPartView.MentionHolder, String>() {

            public static final long serialVersionUID = 0L;

            public final String replaceHolder(String str, TextPartView.MentionHolder holder) {
                Tuple2<String, TextPartView.MentionHolder> pair = new Tuple2<String, TextPartView.MentionHolder>(str, holder);
                String current = pair._1();
                TextPartView.MentionHolder currentHolder = pair._2();
                // This plain String mirrors the builder's characters, so indexOf on it gives
                // offsets that are valid in the builder.
                if (current.contains(currentHolder.placeholder())) {
                    int holderPosition = current.indexOf(currentHolder.placeholder());
                    int holderEnd = holderPosition + currentHolder.placeholder().length();
                    builder.replace(holderPosition, holderEnd, currentHolder.text());
                    // The mirror String is updated as well, so the positions found for later
                    // holders still match the builder after this replacement.
                    return current.replace(currentHolder.placeholder(), currentHolder.text());
                }
                return pair._1();
            }

            @Override
            public String apply(String str, TextPartView.MentionHolder holder) {
                return this.replaceHolder(str, holder);
            }
        };
        // Holders are applied in the order given, not sorted. The fold's resulting String is
        // ignored; only the edits made to the builder matter.
        holders.foldLeft(text.toString(), holderReplacer);
        // The result is a SpannableString copy of the builder, carrying its spans.
        return new SpannableString(builder);
    }
}

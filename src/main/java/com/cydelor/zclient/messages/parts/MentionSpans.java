/*
 * Static helpers for a MentionsViewPart. They inject its participants controller, forward likes
 * binding to the part's own superBindLikes, and style mention ranges in a Spannable. A mention
 * range gets one of two treatments: a self-mention gets a background span, and any other mention
 * gets a highlight span plus a clickable span. Each call needs the part and the text it edits, and
 * nothing is cached between calls.
 */
package com.cydelor.zclient.messages.parts;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ClickableSpan;

import com.cydelor.model.Mention;
import com.cydelor.model.UserId;
import com.cydelor.service.messages.MessageAndLikes;
import com.cydelor.zclient.R;
import com.cydelor.zclient.participants.ParticipantsController;
import com.cydelor.zclient.utils.ContextUtils;

import scala.Option;
import scala.Predef$;
import scala.collection.Seq;
import scala.reflect.ManifestFactory$;

public abstract class MentionSpans {
    /**
     * The controller is resolved through the part's own injector, so the part must already have
     * that injector when this runs.
     */
    public static void bindParticipants(MentionsViewPart part) {
        part.setParticipantsController(part.inject(ManifestFactory$.MODULE$.classType(ParticipantsController.class), part.injector()));
    }

    // Removes the existing mention spans and applies fresh ones for every mention
    public static void addMentionSpans(final MentionsViewPart part, Spannable text, Seq<Mention> mentions, Option<UserId> selfUserId, final int highlightsColor) {
        ((scala.collection.mutable.ArrayOps) Predef$.MODULE$.refArrayOps((Object[]) text.getSpans(0, text.length(), MentionsViewPart.OtherMentionSpan.class))).foreach(new MentionsViewPart$$anonfun$addMentionSpans$1(part, text));
        ((scala.collection.mutable.ArrayOps) Predef$.MODULE$.refArrayOps((Object[]) text.getSpans(0, text.length(), MentionsViewPart.SelfMentionBackgroundSpan.class))).foreach(new MentionsViewPart$$anonfun$addMentionSpans$2(part, text));
        // Stale spans of both mention kinds are cleared over the whole text first. Without this,
        // spans from an earlier binding would stay and overlap the new ones.
        mentions.foreach(new MentionsViewPart$$anonfun$addMentionSpans$3(part, text, selfUserId, highlightsColor));
    }

    /**
     * Styles one mention's range, choosing the self or the other treatment by comparing the
     * mention's user id with selfUserId.
     */
    public static void addMentionSpan(final MentionsViewPart part, Spannable text, Mention mention, Option<UserId> selfUserId, int highlightsColor) {
        // Both ends are clamped to the text length, so a stale mention cannot throw. For example,
        // with a text of length 5 and a mention starting at 3 with length 4, start is 3 and end is
        // 5; a mention starting at 8 becomes the empty range 5..5.
        final int start = Math.min(mention.start(), text.length());
        final int end = Math.min(mention.start() + mention.length(), text.length());
        Option<UserId> mentionUserId = mention.userId();
        // The ids are compared as Options. Two empty Options are also equal, so a mention without
        // a user id gets the self styling when no self id is given.
        if (!(selfUserId == null ? mentionUserId == null : ((Object) selfUserId).equals(mentionUserId))) {
            MentionSpans.setOtherMentionSpan(part, text, mention, highlightsColor, start, end);
        } else {
            MentionSpans.setSelfMentionSpan(part, text, start, end);
        }
    }

    private static final void setSelfMentionSpan(MentionsViewPart part, Spannable text, int start, int end) {
        // Both colours are resolved from theme attributes against the part's view context, so they
        // follow the current theme. Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed
        // at either edge does not extend the span.
        text.setSpan(new MentionsViewPart.SelfMentionBackgroundSpan(part, ContextUtils.instance.getStyledColor(R.attr.selfMentionBackgroundColor, part.viewContext()), ContextUtils.instance.getStyledColor(R.attr.wirePrimaryTextColor, part.viewContext())), start, end, 33);
    }

    private static final void setOtherMentionSpan(final MentionsViewPart part, Spannable text, Mention mention, int highlightsColor, int start, int end) {
        text.setSpan(new MentionsViewPart.OtherMentionSpan(part, highlightsColor), start, end, 33);
        ((scala.collection.mutable.ArrayOps) Predef$.MODULE$.refArrayOps((Object[]) text.getSpans(start, end, ClickableSpan.class))).foreach(new MentionsViewPart$$anonfun$applySpanForOthersMention$1$1(part, text));
        text.setSpan(new MentionsViewPart$ClickableMentionSpan(part, mention), start, end, 33);
    }

    public static void bindLikes(MentionsViewPart part, MessageAndLikes msgData, Option youLikedPart, Option likesPart, Option linkPreviewPart, Option linkPartWrapper, Option signalPart) {
        part.superBindLikes(msgData, youLikedPart, likesPart, linkPreviewPart, linkPartWrapper, signalPart);
    }
}

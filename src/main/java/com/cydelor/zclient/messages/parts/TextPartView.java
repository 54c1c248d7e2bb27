package com.cydelor.zclient.messages.parts;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cydelor.model.Mention;
import com.cydelor.model.UserId;
import com.cydelor.service.messages.MessageAndLikes;
import com.cydelor.zclient.ContextInjectors;
import com.cydelor.zclient.InjectorModule;
import com.cydelor.zclient.InjectorSupport;
import com.cydelor.zclient.R;
import com.cydelor.zclient.participants.ParticipantsController;

import androidx.core.content.ContextCompat;

import scala.Option;
import scala.Tuple2;
import scala.collection.Seq;
import scala.reflect.Manifest;

/**
 * A message's text: its web links as links, and the users it mentions spanned (the self user's
 * mention on a background of its own, another user's in the highlight colour).
 */
public class TextPartView extends TextView implements MentionsViewPart {
    private ParticipantsController participantsController;

    public TextPartView(Context context) {
        super(context);
    }

    public TextPartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A mention taken out of the text while the rest is worked on: the mention, the id standing in its place, and its text. */
    public static final class MentionHolder {
        private final Mention mention;
        private final String placeholder;
        private final String text;

        public MentionHolder(Mention mention, String placeholder, String text) {
            this.mention = mention;
            this.placeholder = placeholder;
            this.text = text;
        }

        public Mention mention() {
            return mention;
        }

        public String placeholder() {
            return placeholder;
        }

        public String text() {
            return text;
        }
    }

    /** Shows the text with its links, and the mentions (places in the text) spanned. */
    public void bindText(String text, Seq<Mention> mentions) {
        // the mentions stand aside while the links are found, so no link is made inside a name
        Tuple2<String, Seq<MentionHolder>> stripped = MentionTextUtils.INSTANCE.stripMentions(text, mentions, 0);
        SpannableString linked = new SpannableString(stripped._1());
        Linkify.addLinks(linked, Linkify.WEB_URLS);
        Spannable shown = MentionTextUtils.INSTANCE.replaceMentionPlaceholders(linked, stripped._2());
        Seq<Mention> placed = MentionTextUtils.INSTANCE.restoreMentions(stripped._1(), stripped._2(), 0);
        MentionSpans.addMentionSpans(this, shown, placed, selfUserId(), ContextCompat.getColor(getContext(), R.color.msgs_mention_highlight));
        setText(shown);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private Option<UserId> selfUserId() {
        return inject(ContextInjectors.signalOf(UserId.class), injector()).currentValue("TextPartView");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (participantsController == null) {
            MentionSpans.bindParticipants(this);
        }
    }

    @Override
    public void setParticipantsController(ParticipantsController controller) {
        this.participantsController = controller;
    }

    @Override
    public Context viewContext() {
        return getContext();
    }

    @Override
    public InjectorModule injector() {
        return ContextInjectors.INSTANCE.get(getContext()).module();
    }

    @Override
    public <T> T inject(Manifest<T> type, InjectorModule injector) {
        return InjectorSupport.inject(this, type, injector);
    }

    /** The likes views given show while the message has likes (the one for the self user's like while it is theirs). */
    @Override
    public void superBindLikes(MessageAndLikes msgData, Option youLikedPart, Option likesPart, Option linkPreviewPart, Option linkPartWrapper, Option signalPart) {
        if (youLikedPart.isDefined()) ((View) youLikedPart.get()).setVisibility(msgData.likedBySelf() ? View.VISIBLE : View.GONE);
        if (likesPart.isDefined()) ((View) likesPart.get()).setVisibility(msgData.likes().isEmpty() ? View.GONE : View.VISIBLE);
    }
}

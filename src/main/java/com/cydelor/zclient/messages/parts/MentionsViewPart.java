package com.cydelor.zclient.messages.parts;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.cydelor.service.messages.MessageAndLikes;
import com.cydelor.zclient.HasInjector;
import com.cydelor.zclient.Injector;
import com.cydelor.zclient.participants.ParticipantsController;

import scala.Option;

/**
 * A message part that shows the users its text mentions ({@link MentionSpans} binds them): a
 * mention of the self user on a background of its own, another user's in the highlight colour.
 */
public interface MentionsViewPart extends Injector, HasInjector {
    void setParticipantsController(ParticipantsController controller);

    Context viewContext();

    /** The likes of the message as the part's own likes views show them. */
    void superBindLikes(MessageAndLikes msgData, Option youLikedPart, Option likesPart, Option linkPreviewPart, Option linkPartWrapper, Option signalPart);

    /** Another user's mention: in the highlight colour. */
    final class OtherMentionSpan extends ForegroundColorSpan {
        public OtherMentionSpan(MentionsViewPart part, int highlightsColor) {
            super(highlightsColor);
        }
    }

    /** The self user's mention: on its background, in the primary text colour. */
    final class SelfMentionBackgroundSpan extends BackgroundColorSpan {
        private final int textColor;

        public SelfMentionBackgroundSpan(MentionsViewPart part, int backgroundColor, int textColor) {
            super(backgroundColor);
            this.textColor = textColor;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setColor(textColor);
        }
    }
}

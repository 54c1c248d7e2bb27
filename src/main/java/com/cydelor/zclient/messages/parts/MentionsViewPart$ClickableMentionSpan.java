package com.cydelor.zclient.messages.parts;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cydelor.model.Mention;

/**
 * Another user's mention as a link: it keeps the mention's colour (no underline). Opening the
 * mentioned user's page needs a user page that the participants controller does not offer yet.
 */
public final class MentionsViewPart$ClickableMentionSpan extends ClickableSpan {
    private final MentionsViewPart part;
    private final Mention mention;

    public MentionsViewPart$ClickableMentionSpan(MentionsViewPart part, Mention mention) {
        this.part = part;
        this.mention = mention;
    }

    public Mention mention() {
        return mention;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint paint) {
    }
}

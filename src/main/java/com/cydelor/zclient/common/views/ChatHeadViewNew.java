/*
 * Draws a filled circle sized to the smaller side of the view, an optional white ring, and one
 * upper-case character centred in it. setUserId resolves the id once through the active account's
 * users storage and, when found, passes the user to setUserData without a border. setUserData
 * derives the initial from the trimmed display name. Each setter ends with invalidate, and onDraw
 * only reads the fields, so what was set last is what is drawn.
 */
package com.cydelor.zclient.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cydelor.model.UserData;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;

import scala.Option;

/**
 * A user's chat head: a round badge with the first letter of the user's shown name. Given only a
 * user id, the user is looked up in the active account's user store; an unknown user shows an
 * empty badge.
 */
public class ChatHeadViewNew extends View {

    private static final String TAG = "ChatHeadViewNew";

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private UserId userId;
    /**
     * Never null, because onDraw calls isEmpty on it; empty means no letter is drawn.
     */
    private String initial = "";
    private boolean showBorder;

    public ChatHeadViewNew(Context context) {
        this(context, null);
    }

    public ChatHeadViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatHeadViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.parseColor("#2F90F9"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Forgets the user shown (a recycled row shows nothing until it is given its own). */
    public void reset() {
        userId = null;
        initial = "";
        showBorder = false;
        invalidate();
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
        UserData user = null;
        // The outer Option is the signal's value now, if it has one; the inner one is empty when
        // no account is active. A user not found here leaves the badge empty, and the view does
        // not look again later.
        Option<Option<ServiceContext>> current = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue(TAG);
        if (userId != null && current.isDefined() && current.get().isDefined()) {
            Option<UserData> found = current.get().get().usersStorage().getNow(userId);
            if (found.isDefined()) {
                user = found.get();
            }
        }
        if (user != null) {
            setUserData(user, false);
        } else {
            // showBorder is left as it was, so a border set by an earlier setUserData stays on an
            // unknown user's badge.
            initial = "";
            invalidate();
        }
    }

    public void setUserData(UserData user, boolean showBorder) {
        this.userId = user == null ? null : user.id();
        this.showBorder = showBorder;
        String name = user == null ? "" : user.getDisplayNameForJava();
        // offsetByCodePoints takes the whole first code point, so a first character outside the
        // BMP keeps both surrogate halves. For example, " alice " trims to "alice" and gives "A".
        initial = name == null || name.trim().isEmpty() ? "" : name.trim().substring(0, name.trim().offsetByCodePoints(0, 1)).toUpperCase();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, r, circlePaint);
        if (showBorder) {
            // The stroke width and the inset scale with the radius. For r = 48 the stroke is 4
            // wide and centred at 46, spanning 44 to 48, so its outer edge meets the circle's
            // edge.
            borderPaint.setStrokeWidth(r / 12f);
            canvas.drawCircle(cx, cy, r - r / 24f, borderPaint);
        }
        if (!initial.isEmpty()) {
            textPaint.setTextSize(r);
            // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the glyphs sit vertically centred on cy.
            canvas.drawText(initial, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}

/*
 * Static helpers that tie a MessagePartContext's style signal to views. bindSignal derives the
 * style signal from the message signal and must run before the other helpers, which all read
 * styleSignal. bindTextStyle and bindDrawable subscribe observers that update a view whenever the
 * style changes. The part is cast to Injector, HasInjector and EventContext, so it must implement
 * those types.
 */
package com.cydelor.zclient.messages.parts;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.threading.Threading;
import com.cydelor.utils.events.EventContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Subscription;
import com.cydelor.zclient.HasInjector;
import com.cydelor.zclient.Injector;
import com.cydelor.zclient.common.controllers.global.GlobalController;
import com.cydelor.zclient.ui.utils.TypefaceUtils;

import scala.reflect.ManifestFactory$;

public abstract class TextPartBindings {
    public static Typeface defaultTypeface(MessagePartContext part) {
        return TypefaceUtils.getDefaultTypeface();
    }

    public static GlobalController injectGlobalController(MessagePartContext part) {
        // The cast assumes the part is also an Injector and HasInjector; any other part fails with
        // a ClassCastException.
        return ((Injector) part).inject(ManifestFactory$.MODULE$.classType(GlobalController.class), ((HasInjector) part).injector());
    }

    public static void bindSignal(MessagePartContext part) {
        part.setStyleSignal(part.messageSignal().map(new MessagePartContext$1(part)));
    }

    // Keeps the view's typeface and text colour in sync with the style signal
    public static Subscription bindTextStyle(MessagePartContext part, TextView view) {
        // The view's typeface and colours are read once, at binding time, and handed to the signal
        // mappings; later style updates therefore start from these values.
        Typeface typeface = view.getTypeface();
        ColorStateList textColor = view.getTextColors();
        Signal fontSignal = part.styleSignal().map(new MessagePartContext$2(part, typeface));
        Signal colorSignal = part.styleSignal().flatMap(new MessagePartContext$3(part, textColor));
        MessagePartContext$5 fontObserver = new MessagePartContext$5(part, view);
        EventContext context = (EventContext) part;
        // The font observer lives as long as the part's event context. Its subscription is not
        // returned, so the caller gets a handle only to the colour observer.
        fontSignal.apply(fontObserver, context.eventContext());
        return colorSignal.apply(new MessagePartContext$6(part, view), context.eventContext());
    }

    public static Signal signalForDrawable(MessagePartContext part, Drawable drawable) {
        return part.styleSignal().flatMap(new MessagePartContext$4(part, drawable));
    }

    public static void bindDrawable(MessagePartContext part, View view, Drawable drawable) {
        // The observer runs on the UI executor, because it touches the view. The subscription is
        // bound to the part's event context.
        part.signalForDrawable(drawable).on(Threading.INSTANCE.ui(), new MessagePartContext$7(part, view), ((EventContext) part).eventContext());
    }

    public static void bindImageDrawable(MessagePartContext part, ImageView view, Drawable drawable) {
        part.signalForDrawable(drawable).on(Threading.INSTANCE.ui(), new MessagePartContext$8(part, view), ((EventContext) part).eventContext());
    }
}

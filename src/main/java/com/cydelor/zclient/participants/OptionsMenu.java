/*
 * A bottom sheet that shows a controller's items and optional title. It subscribes to both signals
 * on the first show and destroys the subscriptions on dismiss. Each new item list rebuilds the
 * rows. A tap dismisses the sheet and then passes the item to the controller's onMenuItemClicked.
 */
package com.cydelor.zclient.participants;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.utils.events.EventContext$Implicits$;
import com.cydelor.utils.events.Subscription;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/** A bottom sheet listing an options menu's items as they change; a tap closes it and hands the item to the menu. */
public class OptionsMenu extends BottomSheetDialog {
    private final OptionsMenuController controller;
    private final LinearLayout list;
    private final TextView title;
    private Subscription subscription;
    private Subscription titleSubscription;

    public OptionsMenu(Context context, OptionsMenuController controller) {
        // Uses the Material library's light bottom-sheet theme.
        super(context, com.google.android.material.R.style.Theme_Design_Light_BottomSheetDialog);
        this.controller = controller;
        this.list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        this.title = new TextView(context);
        title.setPadding(48, 36, 48, 12);
        // Stays hidden until the title signal yields text.
        title.setVisibility(View.GONE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(title);
        content.addView(list);
        setContentView(content);
    }

    @Override
    public void show() {
        super.show();
        // The guard keeps a repeated show() from subscribing twice. A show() after dismiss()
        // subscribes again, because dismiss clears the field.
        if (subscription == null) {
            // Both subscriptions use the global event context, so they last until dismiss destroys
            // them rather than ending with a lifecycle.
            subscription = controller.optionItems().onUi(new AbstractFunction1<Seq<OptionsMenuController.OptionsMenuItem>, BoxedUnit>() {
                @Override
                public BoxedUnit apply(Seq<OptionsMenuController.OptionsMenuItem> items) {
                    showItems(items);
                    return BoxedUnit.UNIT;
                }
            }, EventContext$Implicits$.MODULE$.global());
            // This is created together with subscription, so it is non-null whenever subscription
            // is, which dismiss relies on.
            titleSubscription = controller.title().onUi(new AbstractFunction1<scala.Option<String>, BoxedUnit>() {
                @Override
                public BoxedUnit apply(scala.Option<String> text) {
                    title.setText(text.isDefined() ? text.get() : "");
                    title.setVisibility(text.isDefined() ? View.VISIBLE : View.GONE);
                    return BoxedUnit.UNIT;
                }
            }, EventContext$Implicits$.MODULE$.global());
        }
    }

    @Override
    public void dismiss() {
        if (subscription != null) {
            // The subscriptions are destroyed before the sheet closes, so signal updates stop
            // reaching views that are no longer shown.
            subscription.destroy();
            subscription = null;
            titleSubscription.destroy();
            titleSubscription = null;
        }
        super.dismiss();
    }

    private void showItems(Seq<OptionsMenuController.OptionsMenuItem> items) {
        // Each emission rebuilds every row from scratch, so rows always match the latest list and
        // no stale row remains.
        list.removeAllViews();
        for (final OptionsMenuController.OptionsMenuItem item : JavaConverters$.MODULE$.seqAsJavaListConverter(items).asJava()) {
            TextView view = new TextView(getContext());
            view.setText(item.titleId());
            view.setPadding(48, 36, 48, 36);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes and unsubscribes before the controller acts. An action that
                    // opens another menu therefore starts with this one already gone.
                    dismiss();
                    controller.onMenuItemClicked(item);
                }
            });
            list.addView(view);
        }
    }
}

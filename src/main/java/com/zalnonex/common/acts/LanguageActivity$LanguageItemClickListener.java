/*
 * Reacts to taps on the language list. A click reads the adapter item at the tapped position,
 * keeps it only if it is a language entry, and passes it to the selection handler. The handler
 * then updates the activity's selection, the per-entry flags and the label. The label and the
 * language list are shared with the handler through public fields.
 */
package com.zalnonex.common.acts;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.util.Try$;

public final class LanguageActivity$LanguageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final LanguageActivity activity;
    public final TextView label;
    /**
     * Language entries that the handler walks by index; the list's size sets how many times the
     * resync loop runs.
     */
    public final ArrayList languages;

    public LanguageActivity getActivity() {
        return this.activity;
    }

    public LanguageActivity$LanguageItemClickListener(LanguageActivity activity, TextView label, ArrayList languages) {
        this.activity = activity;
        this.label = label;
        this.languages = languages;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Wraps the item lookup so that it runs inside Try; a lookup that throws, for example at a
        // position out of range, becomes a failure and nothing is selected.
        final class ItemAtPosition extends AbstractFunction0<Object> implements Serializable {
            public static final long serialVersionUID = 0L;
            private final BaseQuickAdapter adapter$1;
            private final int position$1;

            public ItemAtPosition(LanguageActivity$LanguageItemClickListener $outer, BaseQuickAdapter baseQuickAdapter, int position) {
                this.adapter$1 = baseQuickAdapter;
                this.position$1 = position;
            }

            @Override
            public final Object apply() {
                return this.adapter$1.getItem(this.position$1);
            }
        }

        // Filter predicate: a null item or any item that is not a LanguageBean fails the filter
        // and ends the chain without a selection.
        final class IsLanguageBean extends AbstractFunction1<Object, Object> implements Serializable {
            public static final long serialVersionUID = 0L;

            public final boolean isLanguageBean(Object x$6) {
                return x$6 instanceof LanguageActivity.LanguageBean;
            }

            @Override
            public final Object apply(Object v1) {
                return Boolean.valueOf(isLanguageBean(v1));
            }
        }

        // Only reached after the filter has passed, so this cast cannot fail in the chain below.
        final class AsLanguageBean extends AbstractFunction1 implements Serializable {
            public static final long serialVersionUID = 0L;

            public final LanguageActivity.LanguageBean asLanguageBean(Object x$7) {
                return (LanguageActivity.LanguageBean) x$7;
            }

            @Override
            public final Object apply(Object v1) {
                return asLanguageBean(v1);
            }
        }
        // Selects the clicked item only if it is a LanguageBean
        Try$.MODULE$.apply(new ItemAtPosition(this, adapter, position)).filter(new IsLanguageBean()).map(new AsLanguageBean()).foreach(new LanguageActivity$LanguageItemClickListener$LanguageSelectionHandler(this, adapter));
    }
}

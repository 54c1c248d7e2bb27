/*
 * Applies a clicked language. It stores the language code as the activity's selection, marks each
 * list entry as selected or not against that code, and refreshes the adapter so the list redraws.
 * The outer click listener supplies the label, the language list and the activity that these steps
 * share.
 */
package com.zalnonex.common.acts;

import com.chad.library.adapter.base.BaseQuickAdapter;

import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.RichInt$;

public final class LanguageActivity$LanguageItemClickListener$LanguageSelectionHandler extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID;
    private final LanguageActivity$LanguageItemClickListener $outer;
    private final BaseQuickAdapter adapter$1;

    static {
        serialVersionUID = 0L;
    }

    public LanguageActivity$LanguageItemClickListener$LanguageSelectionHandler(LanguageActivity$LanguageItemClickListener $outer, BaseQuickAdapter adapter$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.adapter$1 = adapter$1;
    }

    public LanguageActivity$LanguageItemClickListener getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object v1) {
        onLanguageSelected((LanguageActivity.LanguageBean) v1);
        return BoxedUnit.UNIT;
    }

    public final void onLanguageSelected(LanguageActivity.LanguageBean item) {
        // The label is enabled only when the clicked language differs from the selection held
        // before this click, so this has to run before the new selection is stored below.
        this.$outer.label.setEnabled(!this.$outer.getActivity().getSelectedLanguage().contains(item.getLanguageCode()));
        this.$outer.getActivity().setSelectedLanguage(new Some(item.getLanguageCode()));
        RichInt$.MODULE$.until$extension0(Predef$.MODULE$.intWrapper(0), this.$outer.languages.size()).foreach$mVc$sp(new LanguageActivity$LanguageItemClickListener$LanguageSelectionHandler$$anonfun$apply$1(this));
        // The adapter is notified only after every flag has been updated, so the redraw shows the
        // final state.
        this.adapter$1.notifyDataSetChanged();
    }
}

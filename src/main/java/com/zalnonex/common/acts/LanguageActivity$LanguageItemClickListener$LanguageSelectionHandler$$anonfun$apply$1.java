/*
 * Per-index step that brings one language entry's selected flag in line with the activity's
 * current selection; the selection handler runs it over every index of the language list after
 * storing the new choice.
 */
package com.zalnonex.common.acts;

import scala.Serializable;
import scala.runtime.AbstractFunction1$mcVI$sp;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class LanguageActivity$LanguageItemClickListener$LanguageSelectionHandler$$anonfun$apply$1 extends AbstractFunction1$mcVI$sp implements Serializable {
    public static final long serialVersionUID;
    private final LanguageActivity$LanguageItemClickListener$LanguageSelectionHandler $outer;

    static {
        serialVersionUID = 0L;
    }

    public LanguageActivity$LanguageItemClickListener$LanguageSelectionHandler$$anonfun$apply$1(LanguageActivity$LanguageItemClickListener$LanguageSelectionHandler $outer) {
        // A null outer handler is rejected at once, because throwing null raises
        // NullPointerException.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }

    @Override
    public final BoxedUnit apply(Object v1) {
        apply(BoxesRunTime.unboxToInt(v1));
        return BoxedUnit.UNIT;
    }

    @Override
    public final void apply(int i) {
        apply$mcVI$sp(i);
    }

    @Override
    public void apply$mcVI$sp(int i) {
        LanguageActivity.LanguageBean item = (LanguageActivity.LanguageBean) this.$outer.getOuter().languages.get(i);
        // contains is true only when the stored selection holds this entry's code, so the entry
        // that matches is marked and every other entry is cleared; entries that share a code are
        // all marked.
        item.setSelected(this.$outer.getOuter().getActivity().getSelectedLanguage().contains(item.getLanguageCode()));
    }
}

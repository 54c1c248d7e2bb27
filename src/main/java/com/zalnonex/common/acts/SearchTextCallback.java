/*
 * Listener set on the search field. On every text change, it reads the field's current search
 * filter and sends it to the activity's searchFilter. It reaches the activity through the
 * onCreate$2 object that created it, and it ignores search state changes.
 */
package com.zalnonex.common.acts;

import com.cydelor.zclient.common.views.SearchElement;
import com.cydelor.zclient.usersearch.views.SearchEditText;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class SearchTextCallback implements SearchEditText.Callback {

	private final MomentNotSeeManageActivity$$anonfun$onCreate$2 parent;

	public SearchTextCallback(MomentNotSeeManageActivity$$anonfun$onCreate$2 outer) {
		if (outer == null) {
			throw new NullPointerException();
		}
		parent = outer;
	}

	public MomentNotSeeManageActivity$$anonfun$onCreate$2 getOuter() {
		return parent;
	}

	/**
	 * Left empty, because only text changes matter here.
	 */
	@Override
	public void onSearchStateChanged(SearchElement element) {

	}

	@Override
	public void onTextChanged(String text) {

		final class SearchFilterFunction extends AbstractFunction1 implements Serializable {
			public static final long serialVersionUID = 0L;

			private final SearchTextCallback callback;

			public SearchFilterFunction(SearchTextCallback callback) {
				if (callback == null) {
					throw new NullPointerException();
				}
				this.callback = callback;
			}

			@Override
			public final Object apply(Object v1) {
				publishSearchFilter((SearchEditText) v1);
				return BoxedUnit.UNIT;
			}

			public final void publishSearchFilter(SearchEditText searchEditText) {
				final String s = searchEditText.getSearchFilter();

				// The value sent comes from the field's getSearchFilter, not from the text
				// argument of onTextChanged.
				callback.getOuter().activity().searchFilter().$bang(s);
			}

		}

		// foreach runs the local function only when the activity holds a search field, so with
		// none nothing is sent.
		parent.activity().searchEditText().foreach(new SearchFilterFunction(this));
	}

}

/*
 * Function object that sets up the activity's search field. It attaches a SearchTextCallback that
 * pushes the filter text to the activity on every change, and a SearchEditorActionListener for the
 * keyboard search key. It also switches the field to plain-text input in search mode.
 */
package com.zalnonex.common.acts;

import android.text.InputType;

import com.cydelor.zclient.usersearch.views.SearchEditText;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class MomentNotSeeManageActivity$$anonfun$onCreate$2
	extends AbstractFunction1 implements Serializable {
  public static final long serialVersionUID = 0L;

  /**
   * Exposed so that both listeners created in setupSearchView can reach the activity through this
   * object.
   */
  public MomentNotSeeManageActivity activity() {
    return activity;
  }

  private final MomentNotSeeManageActivity activity;

  public MomentNotSeeManageActivity$$anonfun$onCreate$2(MomentNotSeeManageActivity $outer) {
	if ($outer == null) {
	  throw new NullPointerException();
	}
	this.activity = $outer;
  }

  @Override
  public final Object apply(Object v1) {
	setupSearchView((SearchEditText) v1);
	return BoxedUnit.UNIT;
  }

  public final void setupSearchView(SearchEditText searchEditText) {
	searchEditText.setCallback(new SearchTextCallback(this));
	searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
	searchEditText.setSearchMode(true);

	searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
  }
}

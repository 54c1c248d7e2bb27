package com.zalnonex.common.acts;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private final MomentNotSeeManageActivity$$anonfun$onCreate$2 parent;

	public SearchEditorActionListener(MomentNotSeeManageActivity$$anonfun$onCreate$2 outer) {
		if (outer == null) {
			throw new NullPointerException();
		}
		parent = outer;
	}

	@Override
	public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
		boolean consumed = false;
		// Only the search key is handled. The action counts as consumed only when the keyboard
		// was up and is hidden; otherwise the default handling runs.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			consumed = com.zalnonex.common.utils.KeyboardUtils.isKeyboardShowing(parent.activity());
			com.zalnonex.common.utils.KeyboardUtils.hideKeyboard(parent.activity());
		}

		return consumed;
	}

}

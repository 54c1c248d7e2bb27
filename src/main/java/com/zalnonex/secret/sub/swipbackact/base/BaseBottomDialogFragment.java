package com.zalnonex.secret.sub.swipbackact.base;

import com.cydelor.zclient.utils.LifecycleScope;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.uber.autodispose.ScopeProvider;

/** A bottom-sheet dialog whose requests are scoped to its life. */
public class BaseBottomDialogFragment extends BottomSheetDialogFragment {
    /** The scope of this dialog's requests: they are disposed when the dialog is destroyed. */
    public final ScopeProvider requestTag = new LifecycleScope(this);
}

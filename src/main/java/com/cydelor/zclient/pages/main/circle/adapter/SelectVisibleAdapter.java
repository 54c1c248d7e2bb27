/*
 * Shows a list of choices in which each item is a string resource id, used both as the label and
 * as the value. The item equal to selectedValue is drawn in the highlight colour with its check
 * icon; the others use the theme's primary text colour with the icon hidden. setSelectedValue
 * redraws all rows.
 */
package com.cydelor.zclient.pages.main.circle.adapter;

import com.zalnonex.res.theme.ThemeUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydelor.zclient.circle.R;

import java.util.List;

public class SelectVisibleAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {
    private int selectedValue;

    public SelectVisibleAdapter(@Nullable List<Integer> data, int selectedValue) {
        super(R.layout.item_circle_who_can_see, data);
        this.selectedValue = selectedValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Null checks keep binding working with a layout that lacks either view.
        TextView textView = helper.getView(R.id.tv_state);
        if (textView != null) {
            textView.setText(mContext.getString(item));
            // item is an Integer and selectedValue an int, so == unboxes item and compares the
            // values.
            textView.setTextColor(
                    item == selectedValue
                            ? mContext.getResources().getColor(R.color.SecretBlue)
                            : ThemeUtils.getAttrColor(mContext,R.attr.SecretPrimaryTextColor));
        }

        View checkIcon = helper.getView(R.id.ic_checked);
        if (checkIcon != null) {
            checkIcon.setVisibility(
                    item == selectedValue
                    ? View.VISIBLE
                    : View.INVISIBLE);
        }
    }

    /**
     * The argument must not be null, because it is unboxed into an int field.
     */
    public void setSelectedValue(Integer selectedValue) {
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }
}

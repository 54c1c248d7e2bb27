package com.zalnonex.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cydelor.zclient.R;

/**
 * The menu that a long press on a coin of the wallet list opens. Its one item, "置顶" (position 0),
 * tells the listener to put the coin at the top of the list; a tap outside only closes it.
 */
public class CoinMenuPopupWindow extends PopupWindow {
    /** The position of the menu item that was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public CoinMenuPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_coin_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.tv_coin_menu_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(0);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Shows the menu over the middle of the pressed row. */
    public void show(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = -(anchor.getHeight() + content.getMeasuredHeight()) / 2;
        showAsDropDown(anchor, x, y);
    }
}

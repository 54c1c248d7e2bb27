/*
 * Compound banner view that inflates its own layout into itself and forwards taps to an optional
 * NotifyListener. Every constructor chains down to the four-argument one, which calls initView
 * once. Taps on the right-hand image become onImageClick, and taps anywhere else on the banner
 * become onJoinClick. With no listener set, taps are ignored.
 */
package com.zalnonex.house.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnonex.house.R;

public class HouseConvNotifyLayout extends RelativeLayout {

    private TextView notifyText;
    private ImageView rightImage;
    private NotifyListener notifyListener;

    public HouseConvNotifyLayout(Context context) {
        this(context, null);
    }

    public HouseConvNotifyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseConvNotifyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HouseConvNotifyLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this layout itself, so rootLayout is the banner
        // and the click listener set below covers its whole area.
        View rootLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_house_conv_notify, this, true);
        notifyText = rootLayout.findViewById(R.id.houseNotifyText);
        rightImage = rootLayout.findViewById(R.id.notifyRightImage);
        notifyText.setText(R.string.house_start_join);
        // The image has its own click listener, so a tap on it reaches onImageClick only and never
        // the root's join handler.
        rightImage.setOnClickListener(this::onRightImageClick);
        rootLayout.setOnClickListener(this::onRootClick);
    }

    private void onRightImageClick(View view) {
        notifyImageClick(view);
    }

    private void onRootClick(View view) {
        notifyJoin(view);
    }

    public void setHouseNotifyListener(NotifyListener listener) {
        this.notifyListener = listener;
    }

    private void notifyJoin(View view){
        if (notifyListener != null) {
            this.notifyListener.onJoinClick();
        }
    }

    private void notifyImageClick(View view){
        if (notifyListener != null) {
            this.notifyListener.onImageClick();
        }
    }

    public interface NotifyListener {
        void onJoinClick();

        void onImageClick();
    }
}

/*
 * Full-screen popup menu whose children slide up one after another when it opens and slide down in
 * reverse order when the close view is tapped. init must run before showMoreWindow, which inflates
 * the layout, routes the three option views to onClick and the close view to the exit animation.
 * Picking an option hands the view to the caller's OnItemClick and dismisses at once. The close
 * path dismisses only after the publish-text child finishes its exit animation, and every
 * dismissal also runs destroy.
 */
package com.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.utils.ContextUtils;

public class MoreWindow extends PopupWindow implements View.OnClickListener{

    private String TAG=MoreWindow.class.getSimpleName();
    private int mWidth, mHeight;
    private Bitmap bitmap, mBitmap = null, overlay = null;
    private Handler mHandler=new Handler();
    Activity mContext;
    private int statusBarHeight;

    public MoreWindow(Activity mContext){
        this.mContext=mContext;
    }
    /**
     * Sizes the window to the display in pixels and reads the status-bar height, which later
     * serves as the y offset in showAtLocation.
     */
    public void init(){
        statusBarHeight = ContextUtils.instance.getStatusBarHeight(mContext);
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight =dm.heightPixels;
        this.setWidth(mWidth);
        this.setHeight(mHeight);
    }
    public void showMoreWindow(View parent,OnItemClick onItemClick){
        this.onItemClick=onItemClick;
        //加载弹出框的布局
        RelativeLayout layout=(RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.pop_more_window,null);
        setContentView(layout);

        final View imgClose  =  layout.findViewById(R.id.circle_tv_publish_cancle);
        TextView tv_shoot=(TextView)layout.findViewById(R.id.circle_tv_publish_shooting);
        TextView tv_photo=(TextView)layout.findViewById(R.id.circle_tv_publish_photo);
        TextView tv_text=(TextView)layout.findViewById(R.id.circle_tv_publish_text);

        tv_shoot.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        tv_text.setOnClickListener(this);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()){
                    closeAnimation(layout,imgClose);
                }
            }
        });
        // Children are hidden and their slide-ins scheduled before the window appears, so none is
        // visible at its resting place when it opens.
        showAnimation(layout,imgClose);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.showAtLocation(parent,Gravity.BOTTOM,0,statusBarHeight);
    }
    private void showAnimation(ViewGroup layout, View imgClose) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            // The close view is skipped here and stays visible throughout.
            if(child.getId()!=R.id.circle_tv_publish_cancle){
                child.setVisibility(View.INVISIBLE);
                // Child i starts after i × 50 ms, so the third child (i = 2) starts at 100 ms,
                // then slides from 600 px below its place up to 0 over 300 ms.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        child.setVisibility(View.VISIBLE);
                        ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
                        fadeAnim.setDuration(300);
                        KickBackAnimator kickAnimator=new KickBackAnimator();
                        // The evaluator divides by this same value, so only the animator's 300 ms
                        // governs timing.
                        kickAnimator.setDuration(150f);
                        fadeAnim.setEvaluator(kickAnimator);
                        fadeAnim.start();
                    }
                }, i * 50);
            }
        }
    }

    private void closeAnimation(ViewGroup layout, View imgClose) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            // Delays run in reverse as (count - i - 1) × 50 ms: with four children the last starts
            // at once and the first after 150 ms; the close view is animated too.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 0, 600);
                    fadeAnim.setDuration(300);
                    KickBackAnimator kickAnimator=new KickBackAnimator();
                    kickAnimator.setDuration(150f);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                    fadeAnim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {}

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            child.setVisibility(View.INVISIBLE);
                            // The window is dismissed 50 ms after this one child's slide-out ends,
                            // wherever that child sits among the others.
                            if(child.getId() == R.id.circle_tv_publish_text){
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismiss();
                                    }
                                },50);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {}
                    });
                }
            }, (layout.getChildCount() - i - 1) * 50);
        }
    }


    /**
     * dismiss pop menu.
     */
    @Override
    public void dismiss() {
        // Each dismissal also releases bitmaps through destroy.
        super.dismiss();
        destroy();
    }

    @Override
    public void onClick(View v) {
        // Without a listener, tapping an option does nothing, not even dismiss; with one, the
        // window closes at once without the exit animation.
        if(onItemClick!=null){
            onItemClick.onItemClick(v);
            dismiss();
        }
    }
    private OnItemClick onItemClick;
    public interface  OnItemClick{
        void onItemClick(View v);
    }
    /**
     * Recycles and clears the overlay and bitmap fields when they are set, then requests garbage
     * collection.
     */
    public void destroy(){
        if(overlay!=null){
            overlay.recycle();
            overlay=null;
        }
        if(bitmap!=null){
            bitmap.recycle();
            bitmap=null;
        }
        System.gc();
    }
}

package com.views.likeview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cydelor.zclient.circle.R;

/**
 * The like button of moments. Its state is "checked" (liked); a change asked for with animation
 * gives the button a short pop. setLike / setVideoLike take the server's like flag (1 liked) and
 * show its picture (the feed's unliked one, or the dark sheets').
 */
public class RxShineButton extends AppCompatImageView {
    private boolean checked;

    public RxShineButton(Context context) {
        super(context);
    }

    public RxShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked, boolean anim) {
        this.checked = checked;
        setSelected(checked);
        if (anim && checked) {
            setScaleX(0.8f);
            setScaleY(0.8f);
            animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    public void setLike(int likeFlag) {
        setChecked(likeFlag == 1, false);
        setBackgroundResource(likeFlag == 1 ? R.drawable.circle_liked : R.drawable.circle_unlike);
    }

    public void setVideoLike(int likeFlag) {
        setChecked(likeFlag == 1, false);
        setBackgroundResource(likeFlag == 1 ? R.drawable.circle_liked : R.drawable.circle_unlike_detail);
    }
}

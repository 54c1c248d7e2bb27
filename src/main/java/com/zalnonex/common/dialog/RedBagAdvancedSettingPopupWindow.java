/*
 * Full-screen popup for RedBag advanced settings, with location and picture options whose check
 * boxes show or hide their detail areas. The constructor inflates the layout and wires closing,
 * outside taps and picture deletion. Callers use the public views, such as saveButton,
 * locationText and searchLocationIcon, for the remaining actions. showWithAnimation shows the
 * window and animates the panel in at four fifths of the screen height. setLocation and
 * removePicture update the shown location and picture.
 */
package com.zalnonex.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.zalnonex.common.model.AmapLocationInfo;
import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.res.ResourceUtils;
import com.zalnonex.res.theme.ThemeUtils;
import com.cydelor.zclient.R;

public class RedBagAdvancedSettingPopupWindow extends PopupWindow {

    private Context context;

    public RedBagAdvancedSettingPopupWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The inflate parent is null, so the root's own layout params are not applied; setWidth
        // and setHeight below size the popup.
        contentView = (LinearLayout) inflater.inflate(
                R.layout.pop_redbag_advanced_setting, null);
        closeButton = contentView.findViewById(R.id.iv_close_popup_window);
        pictureView = contentView.findViewById(R.id.iv_select_picture);
        deletePictureButton = contentView.findViewById(R.id.iv_picture_del);
        locationCheckBox = contentView.findViewById(R.id.cb_location_redbag);
        pictureCheckBox = contentView.findViewById(R.id.cb_picture_redbag);
        animView = contentView.findViewById(R.id.llAnimView);
        settingDetailView = contentView.findViewById(R.id.ll_setting_detail);
        outsideView = contentView.findViewById(R.id.ll_outside_view);
        pictureContent = contentView.findViewById(R.id.fl_picture_content);
        saveButton = contentView.findViewById(R.id.tv_save_setting);
        locationText = contentView.findViewById(R.id.tv_click_location);
        locationIcon = contentView.findViewById(R.id.iv_click_location);
        searchLocationIcon = contentView.findViewById(R.id.iv_search_location);

        // Starts with the placeholder drawable, which removePicture restores later.
        pictureView.setImageDrawable(buildPictureDrawable(context));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Taps on the area around the panel close the popup just as the close button does.
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        locationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking only hides the location details; the chosen location text stays.
                settingDetailView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        pictureCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pictureContent.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        deletePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePicture();
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // ColorDrawable(0) is fully transparent, so only the layout's own backgrounds show.
        setBackgroundDrawable(new ColorDrawable(0));
    }


    private LinearLayout contentView;
    private ImageView closeButton;
    /**
     * Public so callers can set the chosen picture and read the check boxes; removePicture resets
     * the picture view and delete button.
     */
    public ImageView pictureView;
    public ImageView deletePictureButton;
    public CheckBox locationCheckBox;
    public CheckBox pictureCheckBox;
    private LinearLayout animView;
    private LinearLayout settingDetailView;
    private LinearLayout outsideView;
    private FrameLayout pictureContent;
    /**
     * Nothing here listens to it; callers attach their own save handling.
     */
    public TextView saveButton;

    public TextView locationText;
    private ImageView locationIcon;
    /**
     * Left for callers to attach location search handling.
     */
    public ImageView searchLocationIcon;

    public void showWithAnimation(View v, int gravity, int x, int y) {
        super.showAtLocation(v, gravity, x, y);
        startEnterAnimation();
    }

    public void startEnterAnimation() {
        // The height is set before the animation starts. Example: a 2000-pixel screen gives 2000 *
        // 4 / 5 = 1600 pixels; the multiply comes first, so integer division rounds only once.
        animView.getLayoutParams().height = ScreenUtils.getScreenHeight(context) * 4 / 5;
        Animation in = AnimationUtils.loadAnimation(context,
                R.anim.in_from_bottom_enter_short_duration);
        animView.startAnimation(in);
    }

    public void setLocation(AmapLocationInfo location) {
        // A null location is ignored, leaving the previous text and icon.
        if (location != null) {
            locationText.setText(location.getTitle());
            locationIcon.setImageResource(R.drawable.circle_publish_location_1);
        }
    }

    /**
     * Returns null for a null context. Otherwise stacks the picture icon, tinted by whether the
     * theme is dark, over a theme-colored background with 1 dp rounded corners.
     */
    public Drawable buildPictureDrawable(Context context) {
        if (null == context) {
            return null;
        }
        GradientDrawable backgroundGradient = new GradientDrawable();
        backgroundGradient.setCornerRadius(ScreenUtils.dip2px(context, 1.0F));
        @ColorInt int backgroundColor = com.zalnonex.res.theme.ThemeUtils.getAttrColor(context, R.attr.conversationRedbagPictureHolder);
        backgroundGradient.setColor(backgroundColor);

        Drawable foregroundDrawable = ContextCompat.getDrawable(context, R.drawable.ic_redbag_picture_12);
        if (null != foregroundDrawable) {
            if (ThemeUtils.isDarkTheme(context)) {
                foregroundDrawable.setTint(Color.parseColor("#66EBEBF5"));
            } else {
                foregroundDrawable.setTint(Color.parseColor("#D8D8D8"));
            }
        }
        Drawable[] drawables = new Drawable[]{
                backgroundGradient,
                foregroundDrawable,
        };
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        return layerDrawable;
    }

    public void removePicture() {
        deletePictureButton.setVisibility(View.GONE);
        // Takes the context from the view itself, so it does not depend on the field set in the
        // constructor.
        pictureView.setImageDrawable(buildPictureDrawable(pictureView.getContext()));
    }
}

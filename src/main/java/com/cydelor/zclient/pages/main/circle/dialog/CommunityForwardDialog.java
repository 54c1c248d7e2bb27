/*
 * Shows a moment in a bottom sheet so the user can write a forwarding note of up to 300
 * characters. show() packs the position and the moment into the fragment arguments, sets the
 * calling fragment as target and shows the dialog. onCreate reads both values back, and
 * onViewCreated finds the views and wires the close button, the live character counter and the
 * commit button. It then calls bindMoment, which writes the nickname and text and picks an image,
 * video or voice preview from the moment type. On dismiss the activity's soft input mode is reset.
 */
package com.cydelor.zclient.pages.main.circle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalnonex.common.fragment.FixHeightBottomSheetDialog;
import com.zalnonex.common.listener.SimpleTextWatcher;
import com.zalnonex.common.model.circle.FileDetailModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.views.GlideRoundTransform;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.zalnonex.common.utils.KeyboardUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CommunityForwardDialog extends BottomSheetDialogFragment {

    /**
     * Set only from the arguments in onCreate, and bindMoment dereferences it without a check, so
     * the dialog must be opened through show() or with MOMENT_KEY set.
     */
    private MomentDetailModel moment;
    private int position;

    private ImageView icon;
    private ImageView videoIcon;
    private TypefaceTextView originText;
    private TypefaceTextView nameText;
    private EditText forwardEdit;
    private TypefaceTextView textNumber;
    private View commitView;

    /**
     * The hint and counter below pass the literal 300 themselves, so they have to change together
     * with this value.
     */
    private final int maxLength = 300;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before onCreateDialog, so the theme chosen here is the one getTheme()
        // returns there.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CommunityForwardDialog);
        Bundle args = getArguments();
        // Without arguments, position stays 0 and moment stays null.
        if (args != null) {
            position = args.getInt(POSITION_KEY);
            moment = args.getParcelable(MOMENT_KEY);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Passing getTheme() makes the fixed-height sheet use the style set in onCreate.
        return new FixHeightBottomSheetDialog(getContext(), getTheme());
    }

    private static final String POSITION_KEY = "position_key";
    private static final String MOMENT_KEY = "moment_key";

    public static void show(Fragment fragment, int position, MomentDetailModel model) {
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, position);
        bundle.putParcelable(MOMENT_KEY, model);
        CommunityForwardDialog dialog = new CommunityForwardDialog();
        dialog.setArguments(bundle);
        // The caller becomes the target fragment with request code 0. If it has no fragment
        // manager, for example when detached, nothing is shown.
        dialog.setTargetFragment(fragment, 0);
        FragmentManager fm = fragment.getFragmentManager();
        if (fm != null) {
            dialog.show(fm, null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_community_forward, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        icon = (ImageView) ViewFinder.findView(view, R.id.icon);
        videoIcon = (ImageView) ViewFinder.findView(view, R.id.video_icon);
        originText = (TypefaceTextView) ViewFinder.findView(view, R.id.origin_text);
        forwardEdit = (EditText) ViewFinder.findView(view, R.id.forward_edit);
        // The first 300 selects the plural form and the second fills the format argument.
        forwardEdit.setHint(getContext().getResources().getQuantityString(R.plurals.community_forward_hint, 300, 300));
        textNumber = (TypefaceTextView) ViewFinder.findView(view, R.id.text_number);
        commitView = ViewFinder.findView(view, R.id.commit);
        nameText = (TypefaceTextView) ViewFinder.findView(view, R.id.name);
        // Starts the counter at 0 of 300, before any text is typed.
        textNumber.setText(getContext().getString(R.string.number_of_community, 0, 300));
        ViewFinder.findView(view, R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The keyboard is hidden after dismiss so it does not stay open over the activity.
                KeyboardUtils.hideKeyboard(getActivity());
            }
        });
        forwardEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilt after every edit from the current length; typing "hello" shows 5 of 300.
                textNumber.setText(getContext().getString(R.string.number_of_community, s.length(), 300));
            }
        });

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button disables itself on the first tap, so later taps do nothing.
                commitView.setEnabled(false);
            }
        });
        // Runs last because it writes into the views found above.
        bindMoment();
    }

    private void bindMoment() {
        // For nickname "Ann" and text "hi" the string is "Ann:hi"; the black span covers 0 to 4
        // ("Ann:") and the grey span covers 4 to 6.
        String name = moment.getNickname() + ":";
        String body = moment.getText();
        SpannableString spannableString = new SpannableString(name + body);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.black)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#444444")), name.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        originText.setText(spannableString);
        nameText.setText(moment.getNickname());
        int type = moment.getType();
        // Types 1 and 5 load the first file as an image, 2 and 6 show the play overlay and a video
        // preview, 3 and 7 show a fixed voice picture, and any other type leaves the preview
        // untouched.
        switch (type) {
            case 1:
            case 5: {
                loadImage();
            }
            break;
            case 2:
            case 6: {
                videoIcon.setVisibility(View.VISIBLE);
                loadVideo();
            }
            break;
            case 3:
            case 7: {
                loadVoice();
            }
            break;
            default:
                break;
        }
    }

    private void loadImage() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_placeholder)
                .transform(new GlideRoundTransform(getContext(), 3));
        // Uses only the first file, so an empty file list throws IndexOutOfBoundsException here.
        String url = moment.getFiles().get(0).getUrl();
        Glide.with(getContext())
                .load(url)
                .apply(options)
                .into(icon);
    }


    private void loadVideo() {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_placeholder)
                .transform(new GlideRoundTransform(getContext(), 3));
        // The stored thumbnail is tried first; the listener falls back to decoding a frame only
        // when it fails to load.
        String thumbnail = moment.getFiles().get(0).getThumbnail();
        Glide.with(getContext()).load(thumbnail)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // No thumbnail available: fall back to a frame of the video itself
                        loadVideoFrame(getContext(), moment.getFiles().get(0).getUrl(), icon, 200);
                        // Returning false lets Glide go on with its own failure handling for this
                        // request.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded thumbnail into the image view.
                        return false;
                    }
                })
                .apply(options)
                .into(icon);
    }


    private void loadVideoFrame(Context context, String path, ImageView imageView, long time) {
        // Glide takes the frame time in microseconds, so 200 asks for a frame 200 µs into the
        // video.
        RequestOptions options = RequestOptions.frameOf(time);
        options.placeholder(R.drawable.default_placeholder).error(R.drawable.default_placeholder);
        // OPTION_CLOSEST decodes the frame nearest the requested time, not only the nearest sync
        // frame.
        options.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        options.transform(new RoundCornerTransform(3));
        Glide.with(context).load(path).apply(options).into(imageView);
    }

    private void loadVoice() {
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(getContext(), 3));
        Glide.with(getContext())
                .load(R.drawable.community_voice_forward)
                .apply(options)
                .into(icon);
    }

    /**
     * Draws the bitmap with rounded corners; the radius is given in dp.
     */
    private class RoundCornerTransform extends BitmapTransformation {

        /**
         * Radius in pixels; with 3 dp on a density 2.0 screen it is 6 px.
         */
        private float radius;

        public RoundCornerTransform(int radius) {
            this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            if (toTransform == null)
                return null;
            // The output has the source's own size, not outWidth by outHeight. A pooled bitmap is
            // reused when one fits, otherwise a new one is made.
            Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (bitmap == null)
                bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // The shader paints the source's pixels, and drawRoundRect over the full rectangle
            // leaves the corners outside the rounded edge unpainted.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return bitmap;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            try {
                // The key is the package name plus a fixed text, so every instance of this
                // transform yields the same key whatever its radius.
                messageDigest.update((getContext().getPackageName() + "RotateTransform").getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Restores the soft input mode before the base class finishes dismissing the dialog.
        KeyboardUtils.resetSoftInputMode(getActivity());
        super.onDismiss(dialog);
    }
}

/*
 * Loads the group's conversation through GroupAdminManageActivity.withConversation, sets it on the
 * ZmsProvider's signal and, when it has a small asset id, loads that image from the backend into
 * the ImageView with Glide. The pick button launches a system content picker for images.
 * onActivityResult decodes the chosen content into a Bitmap. A decoded bitmap is displayed,
 * compressed to PNG, and handed with the active account's ServiceContext to a separate function
 * object. The signal is the state this screen exposes through getZmsProvider.
 */
package com.zalnonex.common.acts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.cydelor.model.ConversationData;
import com.cydelor.model.RConvId;
import com.cydelor.service.ServiceContext;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.service.assets.AssetService;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.utils.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import scala.Option;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * A group's picture, as GroupHeadPortraitRouter opens it for the group's remote id: shows the
 * picture the group has, and a picture picked from the device becomes the group's (uploaded, then
 * the stored conversation has it).
 */
public class GroupHeadPortraitActivity extends BaseActivity {
    /**
     * Matched in onActivityResult so only the picker's answer is handled; any other request code
     * is ignored.
     */
    private static final int REQUEST_PICK_PICTURE = 1;
    /**
     * Created with the activity, so the signal exists before the conversation lookup answers;
     * nothing is set on it until the withConversation callback runs.
     */
    private final ZmsProvider zmsProvider = new ZmsProvider();
    private ImageView picture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_head_portrait);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.group_head_portrait_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        picture = findViewById(R.id.group_head_portrait_image);
        findViewById(R.id.group_head_portrait_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_PICTURE);
            }
        });
        // The remote id is read from the extra keyed by RConvId's simple class name; the callback
        // first publishes the conversation, then shows its current picture.
        GroupAdminManageActivity.withConversation(this, (RConvId) getIntent().getSerializableExtra(RConvId.class.getSimpleName()),
                new AbstractFunction1<ConversationData, BoxedUnit>() {
                    @Override
                    public BoxedUnit apply(ConversationData conv) {
                        zmsProvider.zmsSignal.$bang(conv);
                        // Without a small asset id the layout's own image stays; otherwise the URL
                        // is the API base URL, then /assets/images/, then the asset id's string.
                        if (conv.smallRAssetId() != null) {
                            Glide.with(GroupHeadPortraitActivity.this).load(ApiUrls.getBaseUrl() + "/assets/images/" + conv.smallRAssetId().str()).into(picture);
                        }
                        return BoxedUnit.UNIT;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on a foreign request, a cancelled pick (resultCode not RESULT_OK) or an answer
        // without a content Uri, so the decode below always has a Uri.
        if (requestCode != REQUEST_PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        // try-with-resources closes the stream whether decoding succeeds or throws; a null stream
        // from openInputStream is treated like an IOException.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException unreadable) {
            bitmap = null;
        }
        // decodeStream also yields null for content that is not a decodable image, so a non-image
        // file gets the same toast as an unreadable one.
        if (bitmap == null) {
            showToast(R.string.group_head_portrait_unreadable);
        } else {
            onBitmapSelected(bitmap);
        }
    }

    /** Shows the picture and makes it the group's. */
    public void onBitmapSelected(Bitmap bitmap) {
        // Shown before any upload is tried, so the picked picture appears even when no account is
        // active.
        picture.setImageBitmap(bitmap);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 does not change the bytes; the whole PNG is
        // buffered in memory before being wrapped as the asset input.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // When no account context is active the Option is empty and foreach skips the upload,
        // leaving only the on-screen image changed.
        Option<ServiceContext> zms = ZMessagingGlobals.INSTANCE.accountsService().activeContext().currentValue(logTag()).get();
        zms.foreach(new GroupHeadPortraitActivity$$anonfun$onBitmapSelected$1(this, new AssetService.AssetInput(png.toByteArray(), "image/png")));
    }

    public ZmsProvider getZmsProvider() {
        return zmsProvider;
    }

    public String logTag() {
        return "GroupHeadPortraitActivity";
    }

    /** The group whose picture this screen changes, once its stored conversation is found. */
    public static final class ZmsProvider {
        /**
         * Signal$.apply() with no arguments makes a source signal that onCreate's callback sets;
         * getZmsSignal hands it out typed as a plain Signal.
         */
        private final SourceSignal<ConversationData> zmsSignal = Signal$.MODULE$.apply();

        public Signal<ConversationData> getZmsSignal() {
            return zmsSignal;
        }
    }
}

/*
 * Checks two community icon screens. The crop screen must turn a picked image into a square file
 * and post its path on RxBus, and the icon picker must list the media store's pictures. The crop
 * test writes a 300 by 200 PNG to the cache and keeps IconReceiver registered on the bus around
 * the crop tap. It then decodes the posted file. The picker tests register Gallery as the media
 * store, which answers a single row, grant the storage permissions and count the picker's rows,
 * once after a recreate.
 */
package com.cydelor.zclient.pages.main.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.community.CommunityClipImageActivity;
import com.picture.entity.EventEntity;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Creating or editing a community: the picked icon is cropped square and handed back on the bus. */
@RunWith(RobolectricTestRunner.class)
public class CommunityIconCropTest {
    /**
     * Keeps the last icon event from the bus and skips events with any other what value. event
     * stays null if none arrives, which fails assertNotNull.
     */
    public static class IconReceiver {
        EventEntity event;

        @Subscribe
        public void onIcon(EventEntity e) {
            if (e.what == 2789) event = e;
        }
    }

    @Test
    public void cropGivesASquareIconFile() throws Exception {
        // the app's file folders (the start of the circle screens sets them from the app's storage)
        CircleConstant.setPackageName(CircleTestSupport.app());
        File picked = new File(CircleTestSupport.app().getCacheDir(), "picked.png");
        // The image is wider than tall, so the assertions expect 200 by 200, the length of the
        // shorter side.
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // try-with-resources closes the stream, so the file is fully written before the crop
        // screen reads it.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IconReceiver receiver = new IconReceiver();
        // Registered before the screen starts and unregistered after the looper has run. The event
        // posted on the tap is caught, and the receiver does not stay on the bus after the test.
        RxBus.getInstance().register(receiver);
        // The picked image reaches the crop screen as the intent's data uri.
        Intent intent = new Intent(CircleTestSupport.app(), CommunityClipImageActivity.class).setData(Uri.fromFile(picked));
        CommunityClipImageActivity activity = Robolectric.buildActivity(CommunityClipImageActivity.class, intent).setup().get();
        CircleTestSupport.tap(activity.findViewById(R.id.tv_clip_ok));
        ShadowLooper.idleMainLooper();
        RxBus.getInstance().unregister(receiver);

        // The crop screen must finish itself once it has posted the icon.
        assertTrue(activity.isFinishing());
        assertNotNull(receiver.event);
        Bitmap icon = BitmapFactory.decodeFile(receiver.event.absolutePath);
        assertEquals(200, icon.getWidth());
        assertEquals(200, icon.getHeight());
    }

    /** The gallery as the system's media store answers it: one picture. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Set by each test before it registers a provider. Each query answers one row of this
         * path, the png type and 0L, whatever the selection or sort order.
         */
        static String picture;

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the caller's projection, so the three values fit only a
            // query that asks for three columns.
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            rows.addRow(new Object[]{picture, "image/png", 0L});
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The icon picker, with the storage permission held, lists the gallery's pictures. */
    @Test
    public void theIconPickerListsTheGallery() throws Exception {
        // The file is not written here; the picker only has to list the path the provider returns.
        Gallery.picture = new File(CircleTestSupport.app().getCacheDir(), "cat.png").getAbsolutePath();
        // Registers Gallery under the media store's authority, so the picker's queries are
        // answered by it.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, new Gallery());
        org.robolectric.Shadows.shadowOf((android.app.Application) CircleTestSupport.app()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.cydelor.zclient.pages.main.circle.community.CommunitySelectIcon picker =
                Robolectric.buildActivity(com.cydelor.zclient.pages.main.circle.community.CommunitySelectIcon.class).setup().get();
        ShadowLooper.idleMainLooper();

        // One row for the one picture, and the empty label must be INVISIBLE.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) picker.findViewById(R.id.picture_recycler)).getAdapter().getItemCount());
        assertEquals(android.view.View.INVISIBLE, picker.findViewById(R.id.tv_empty).getVisibility());
    }

    /** The icon picker is turned with the device: it comes back and still lists the gallery. */
    @Test
    public void theIconPickerComesBackAfterARotation() throws Exception {
        Gallery.picture = new File(CircleTestSupport.app().getCacheDir(), "cat.png").getAbsolutePath();
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, new Gallery());
        org.robolectric.Shadows.shadowOf((android.app.Application) CircleTestSupport.app()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.android.controller.ActivityController<com.cydelor.zclient.pages.main.circle.community.CommunitySelectIcon> picker =
                Robolectric.buildActivity(com.cydelor.zclient.pages.main.circle.community.CommunitySelectIcon.class).setup();
        ShadowLooper.idleMainLooper();
        // recreate destroys and rebuilds the activity as a rotation would. Idling again lets the
        // new instance load the gallery, and get() then returns that new instance.
        picker.recreate();
        ShadowLooper.idleMainLooper();

        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) picker.get().findViewById(R.id.picture_recycler)).getAdapter().getItemCount());
    }
}

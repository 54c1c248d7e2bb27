package devtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.amap.api.services.core.PlatformGeocoder;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The host's part that a phone gives the app and Robolectric doesn't, set by the start
 * ({@link LaunchApp}) and by the tests that need it ({@code @Rule public final Host host = new Host();}),
 * never by the app's code:
 * - a signing certificate for the package (packageInfo.signatures, which AppUtils.getSignatureSha1 reads);
 * - a location fix (the last known location of the GPS and network providers: Tian'anmen, Beijing;
 *   {@link #locateAt} moves it),
 *   so that the AMap stand-in's answers come from the platform, and the geocoder's addresses around
 *   it (four places of Beijing's 东城区 within 1000 m), so its nearby searches find places and a city;
 * - real service binding (robolectric.bindRealServices: bindService creates and binds the app's
 *   service, e.g. the voice room's SecretHouseService);
 * - the app's sounds (res/raw): the media player knows each one's length, as a phone's decoder does;
 * - a gallery: the media store lists three photos (plain pictures in three colours) that the
 *   phone's camera took, so the app's picture pickers have pictures to choose.
 * The start besides takes {@link Camera} as a shadow: the phone's camera, which it points at a picture.
 */
public class Host extends ExternalResource {
    public static final double LATITUDE = 39.9087, LONGITUDE = 116.3975;
    private static final String BIND_REAL_SERVICES = "robolectric.bindRealServices";

    @Override
    protected void before() throws Exception {
        install();
    }

    @Override
    protected void after() {
        System.clearProperty(BIND_REAL_SERVICES);
    }

    public static void install() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(("host signing certificate of " + app.getPackageName()).getBytes(StandardCharsets.UTF_8))};

        locateAt(LATITUDE, LONGITUDE);

        List<Address> around = new ArrayList<>();
        String[][] places = {{"天安门", "东长安街", "39.9087", "116.3975"}, {"中国国家博物馆", "东长安街16号", "39.9050", "116.4013"},
                {"人民英雄纪念碑", "天安门广场", "39.9034", "116.3977"}, {"故宫博物院", "景山前街4号", "39.9163", "116.3972"}};
        for (String[] p : places) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(p[0]);
            a.setAddressLine(0, "北京市东城区" + p[1]);
            a.setCountryName("中国");
            a.setAdminArea("北京市");
            a.setLocality("北京市");
            a.setSubLocality("东城区");
            a.setPostalCode("100006");
            a.setLatitude(Double.parseDouble(p[2]));
            a.setLongitude(Double.parseDouble(p[3]));
            around.add(a);
        }
        shadowOf(PlatformGeocoder.geocoder(app)).setFromLocation(around);

        System.setProperty(BIND_REAL_SERVICES, "true");

        File camera = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        camera.mkdirs();
        Gallery.photos.clear();
        int[] colours = {0xff2e7d32, 0xff1565c0, 0xffc62828};
        for (int i = 0; i < colours.length; i++) {
            File photo = new File(camera, "IMG_000" + (i + 1) + ".png");
            Bitmap picture = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Gallery.photos.add(photo.getAbsolutePath());
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());

        // MediaPlayer.create(context, R.raw.x) plays android.resource://<package>/<id>; a PCM WAV's
        // length is its data bytes over its byte rate (header bytes 28-31), another sound's a second
        for (Field f : com.cydelor.zclient.R.raw.class.getFields()) {
            int id = f.getInt(null);
            byte[] wav;
            try (InputStream in = app.getResources().openRawResource(id)) {
                wav = in.readAllBytes();
            }
            boolean pcm = wav.length > 44 && new String(wav, 0, 4, StandardCharsets.US_ASCII).equals("RIFF");
            int byteRate = pcm ? wav[28] & 0xff | (wav[29] & 0xff) << 8 | (wav[30] & 0xff) << 16 | (wav[31] & 0xff) << 24 : 0;
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(byteRate > 0 ? (int) Math.max(1, (wav.length - 44) * 1000L / byteRate) : 1000, 0));
        }
    }

    /** The phone's fix moves (the phone is taken elsewhere): the GPS and network providers' last known location. */
    public static void locateAt(double latitude, double longitude) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).setProviderEnabled(provider, true);
            shadowOf(locations).simulateLocation(fix);
        }
    }

    /**
     * The phone's camera (for the start, which takes it as a shadow): Robolectric's, keeping the one
     * the app opened last, so that the start can point it at a picture (its preview callback).
     */
    @org.robolectric.annotation.Implements(android.hardware.Camera.class)
    public static class Camera extends org.robolectric.shadows.ShadowCamera {
        static android.hardware.Camera opened;

        @org.robolectric.annotation.Implementation
        protected static android.hardware.Camera open(int id) {
            return opened = org.robolectric.shadows.ShadowCamera.open(id);
        }

        @org.robolectric.annotation.Implementation
        protected static android.hardware.Camera open() {
            return open(0);
        }
    }

    /** The media store as a phone answers it: the gallery's photos (no videos or sounds). */
    public static class Gallery extends ContentProvider {
        static final List<String> photos = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            if (uri.getPathSegments().contains("images")) {
                for (String photo : photos) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        row[i] = MediaStore.MediaColumns.DATA.equals(projection[i]) ? photo
                                : MediaStore.MediaColumns.MIME_TYPE.equals(projection[i]) ? "image/png" : 0L;
                    }
                    rows.addRow(row);
                }
            }
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}

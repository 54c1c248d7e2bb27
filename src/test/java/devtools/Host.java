package devtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/**
 * The host's part that a phone gives the app and Robolectric doesn't, set by the start
 * ({@link LaunchApp}) and by the tests that need it ({@code @Rule public final Host host = new Host();}),
 * never by the app's code:
 * - a signing certificate for the package (packageInfo.signatures, which AppUtils.getSignatureSha1 reads);
 * - a location fix (the last known location of the GPS and network providers: Tian'anmen, Beijing),
 *   so that the AMap stand-in's answers come from the platform;
 * - real service binding (robolectric.bindRealServices: bindService creates and binds the app's
 *   service, e.g. the voice room's SecretHouseService);
 * - the app's sounds (res/raw): the media player knows each one's length, as a phone's decoder does.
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

        LocationManager locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(LATITUDE);
            fix.setLongitude(LONGITUDE);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).setProviderEnabled(provider, true);
            shadowOf(locations).simulateLocation(fix);
        }

        System.setProperty(BIND_REAL_SERVICES, "true");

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
}

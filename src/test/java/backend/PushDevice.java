package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's side of push, which Robolectric leaves out: a Xiaomi phone with Xiaomi's push service
 * app, that runs the push services the app starts and the work it hands to a JobIntentService
 * (tests that use it run with {@code @Config(shadows = PushDevice.Jobs.class)}).
 */
public final class PushDevice {
    private static final List<Object[]> work = new ArrayList<>();

    private PushDevice() {
    }

    /** The device is a Xiaomi phone with MiPush's service app (JobIntentService's enqueuers of earlier tests, which hold their job scheduler, go). */
    public static void setUp() throws Exception {
        java.lang.reflect.Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        ShadowBuild.setManufacturer("Xiaomi");
        PackageInfo xmsf = new PackageInfo();
        xmsf.packageName = "com.xiaomi.xmsf";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(xmsf);
    }

    /** Keeps the work a JobIntentService is given, which the device then runs. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class Jobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            synchronized (work) {
                work.add(new Object[]{job.getService(), item.getIntent()});
            }
            return super.enqueue(job, item);
        }
    }

    /** Runs the push services the app started and the work it enqueued, until none is left. */
    public static void run() throws Exception {
        run(new ArrayList<>());
    }

    /** The same, given the services started that the caller has taken from the queue already. */
    public static void run(List<Intent> taken) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> queue = new ArrayList<>(taken);
        boolean ran = true;
        while (ran) {
            ran = false;
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                queue.add(i);
            }
            for (Intent started : new ArrayList<>(queue)) {
                queue.remove(started);
                ComponentName c = started.getComponent();
                if (c != null && c.getClassName().startsWith("com.zalnonex.push.")) {
                    Robolectric.buildService(Class.forName(c.getClassName()).asSubclass(Service.class), started).create().startCommand(0, 1);
                    ran = true;
                }
            }
            List<Object[]> now;
            synchronized (work) {
                now = new ArrayList<>(work);
                work.clear();
            }
            Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            handle.setAccessible(true);
            for (Object[] w : now) {
                Service service = Robolectric.buildService(Class.forName(((ComponentName) w[0]).getClassName()).asSubclass(Service.class)).create().get();
                handle.invoke(service, w[1]);
                ran = true;
            }
        }
    }
}

/*
 * Stand-in for the media-picker fork's permission.PermissionRequest: answers whether the
 * activity holds the named runtime permissions (as the system reports them), and asks for those
 * it lacks. Like the library, it answers on the main thread once the caller's current step is
 * done, not inside the call, and for a permission it asked for, once the user has answered.
 */
package com.picture.permission;

import android.app.Activity;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PermissionRequest {
    private final Activity activity;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The named permissions' answers: at once (on the main thread, after the caller's step) when
     * all are held; else once the user has answered the system's prompt for the missing ones.
     */
    private Observable<List<Permission>> answers(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) if (!isGranted(p)) missing.add(p);
        Observable<List<Permission>> now = Observable.fromCallable(() -> {
            List<Permission> answers = new ArrayList<>();
            for (String p : permissions) answers.add(new Permission(p, isGranted(p)));
            return answers;
        });
        if (missing.isEmpty()) {
            return now.subscribeOn(AndroidSchedulers.mainThread());
        }
        if (!(activity instanceof ComponentActivity)) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0x7e);
            return now.subscribeOn(AndroidSchedulers.mainThread());
        }
        return Observable.<Boolean>create(emitter -> {
            AtomicReference<ActivityResultLauncher<String[]>> prompt = new AtomicReference<>();
            prompt.set(((ComponentActivity) activity).getActivityResultRegistry().register("permission-request-" + UUID.randomUUID(),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        prompt.get().unregister();
                        emitter.onNext(true);
                        emitter.onComplete();
                    }));
            prompt.get().launch(missing.toArray(new String[0]));
        }).subscribeOn(AndroidSchedulers.mainThread()).flatMap(answered -> now);
    }

    /** True when every named permission is held. */
    public Observable<Boolean> request(String... permissions) {
        return answers(permissions).map(answers -> {
            boolean all = true;
            for (Permission p : answers) all &= p.granted;
            return all;
        });
    }

    /** One Permission per named permission. */
    public Observable<Permission> requestEach(String... permissions) {
        return answers(permissions).flatMap(Observable::fromIterable);
    }
}

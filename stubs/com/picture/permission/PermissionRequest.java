/*
 * Stand-in for the media-picker fork's permission.PermissionRequest: answers whether the
 * activity holds the named runtime permissions (as the system reports them), and asks for those
 * it lacks. Like the library, it answers on the main thread once the caller's current step is
 * done, not inside the call.
 */
package com.picture.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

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

    private void askMissing(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) if (!isGranted(p)) missing.add(p);
        if (!missing.isEmpty()) ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0x7e);
    }

    /** True when every named permission is held. */
    public Observable<Boolean> request(String... permissions) {
        askMissing(permissions);
        return Observable.fromCallable(() -> {
            boolean all = true;
            for (String p : permissions) all &= isGranted(p);
            return all;
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /** One Permission per named permission. */
    public Observable<Permission> requestEach(String... permissions) {
        askMissing(permissions);
        return Observable.defer(() -> {
            List<Permission> answers = new ArrayList<>();
            for (String p : permissions) answers.add(new Permission(p, isGranted(p)));
            return Observable.fromIterable(answers);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}

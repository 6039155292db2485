// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): checks permissions with ContextCompat and asks
// for the missing ones through a headless fragment of the activity or fragment.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Context context;
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        context = activity;
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        context = fragment.getActivity();
        fragmentManager = fragment.getChildFragmentManager();
    }

    /** Emits one Permission per requested permission, in order. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                RxPermissionsFragment fragment = getFragment();
                List<Observable<Permission>> results = new ArrayList<>();
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    // A permission revoked by device policy is requested like any other missing
                    // one here; the real RxPermissions reports it as denied without asking.
                    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                        results.add(Observable.just(new Permission(permission, true, false)));
                    } else {
                        PublishSubject<Permission> subject = fragment.subjects.get(permission);
                        if (subject == null) {
                            subject = PublishSubject.create();
                            fragment.subjects.put(permission, subject);
                            missing.add(permission);
                        }
                        results.add(subject);
                    }
                }
                if (!missing.isEmpty()) {
                    fragment.requestPermissions(missing.toArray(new String[0]), RxPermissionsFragment.REQUEST_CODE);
                }
                return Observable.concat(results);
            }
        });
    }

    /** Emits true once when every requested permission is granted, otherwise false. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).buffer(permissions.length).map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> results) {
                for (Permission permission : results) {
                    if (!permission.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private RxPermissionsFragment getFragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}

package com.zalrobex.servicestation;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowService;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: Android lists a service among the running ones (ActivityManager.getRunningServices)
 * from its creation to its destruction; Robolectric lists none. Robolectric creates a bound service on
 * its first bind and destroys it after the last unbind (-Drobolectric.bindRealServices=true, pom.xml);
 * this lists it meanwhile. Each test is a new process, so services an earlier test left are destroyed
 * when the next one is created.
 */
@Implements(Service.class)
public class ShadowRunningService extends ShadowService {

    private static final List<Service> alive = new ArrayList<>();

    @RealObject
    private Service service;

    @Implementation
    protected void onCreate() {
        for (Service earlier : new ArrayList<>(alive)) {
            if (earlier.getApplication() != service.getApplication()) earlier.onDestroy();
        }
        alive.add(service);
        list(true);
    }

    @Override
    @Implementation
    protected void onDestroy() {
        super.onDestroy();
        alive.remove(service);
        list(false);
    }

    private void list(boolean running) {
        ActivityManager manager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>(manager.getRunningServices(Integer.MAX_VALUE));
        ComponentName name = new ComponentName(service, service.getClass());
        for (ActivityManager.RunningServiceInfo info : new ArrayList<>(services)) {
            if (info.service.equals(name)) services.remove(info);
        }
        if (running) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = name;
            services.add(info);
        }
        Shadows.shadowOf(manager).setServices(services);
    }
}

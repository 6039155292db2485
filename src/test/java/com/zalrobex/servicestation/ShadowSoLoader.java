package com.zalrobex.servicestation;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host set-up: Robolectric gives the app no native-library directory, so SoLoader has nothing to load. */
@Implements(className = "com.facebook.soloader.SoLoader")
public class ShadowSoLoader {
    @Implementation
    public static void init(Context context, int flags) {
    }
}

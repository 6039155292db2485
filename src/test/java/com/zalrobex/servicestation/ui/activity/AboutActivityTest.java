/*
 * Opens AboutActivity and checks its version label against the package's versionCode, and its
 * introduction text against the asset file. Tapping the contact shows a confirmation dialog, and
 * confirming it starts an ACTION_CALL intent for the contact number. CALL_PHONE is granted before
 * the tap because placing a call needs it.
 */
package com.zalrobex.servicestation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 24: version, the introduction from assets and the contact dialog. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndIntroductionAndCallsTheContact() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Read from the package manager so the expected label follows whatever versionCode the
        // build sets.
        int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        assertEquals("工程师端V" + versionCode, ((TextView) activity.findViewById(R.id.tv_versionCode)).getText().toString());
        assertEquals(AppUtils.readAssetFile("about_introduction.txt"), ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        // Guards against both sides being empty, which would let the equality check above pass
        // with no introduction shown.
        assertEquals(false, ((TextView) activity.findViewById(R.id.tv_content)).getText().toString().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.tv_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife take clicks again
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("联系用户", ((TextView) dialog.findViewById(R.id.my_dialog_tip)).getText().toString());
        dialog.findViewById(R.id.my_dialog_ok).performClick();
        // Confirming starts a call intent straight away, with the number as a tel: URI.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-12345678", call.getDataString());
    }
}

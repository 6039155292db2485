/*
 * Checks the fixed ids in ResourceIds.ViewIds and ResourceIds.LayoutIds against the app's R class,
 * the support libraries' R classes and the packaged resources, then inflates a layout holding an
 * XRefreshLayout. It reads the header's and footer's first state through those ids.
 */
package com.lxj.xrefreshlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrobex.servicestation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The fixed ids in ResourceIds against the packaged resources and the R classes. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /**
     * Every declared field of ids must be a static int, since getInt(null) reads it without an
     * instance. Each field's name is the message of its asserts, so a failure names the id.
     */
    private static void compare(Class<?> ids, String type, Class<?>... rClasses) throws Exception {
        Resources res = Robolectric.buildActivity(Activity.class).get().getResources();
        int count = 0;
        for (Field field : ids.getDeclaredFields()) {
            String name = field.getName();
            int value = field.getInt(null);
            // Looks up the same name in the nested R class for type, such as R$id, and fails on
            // NoSuchFieldException if the app's R lacks it.
            assertEquals(name, value, Class.forName(R.class.getName() + "$" + type).getField(name).getInt(null));
            for (Class<?> r : rClasses) {
                try {
                    assertEquals(r.getName() + " " + name, value, r.getField(name).getInt(null));
                } catch (NoSuchFieldException notInThisLibrary) {
                    // the library's R has only the names it uses
                }
            }
            // The value must resolve in the packaged resources to an entry of exactly this name
            // and of this type, not just equal some R constant.
            assertEquals(name, res.getResourceEntryName(value));
            assertEquals(name, type, res.getResourceTypeName(value));
            count++;
        }
        // Keeps an ids class with no fields from passing without checking anything.
        assertTrue(count > 0);
    }

    @Test
    public void everyIdEqualsThePackagedResourceOfItsName() throws Exception {
        compare(ResourceIds.ViewIds.class, "id", android.support.v7.appcompat.R.id.class,
                android.support.compat.R.id.class, android.support.v7.recyclerview.R.id.class);
        compare(ResourceIds.LayoutIds.class, "layout", android.support.v7.appcompat.R.layout.class,
                android.support.compat.R.layout.class);
    }

    @Test
    public void refreshLayoutFindsHeaderAndFooterThroughThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_main_search, null);
        XRefreshLayout refresh = root.findViewById(R.id.refresh);
        // The header is taken as the refresh layout's first child and the footer as its last.
        View header = refresh.getChildAt(0);
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        // Before any pull, the expected state is the idle text with the arrow visible and the
        // progress hidden.
        assertEquals("下拉刷新", ((TextView) header.findViewById(ResourceIds.ViewIds.tv_header_state)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(ResourceIds.ViewIds.iv_header_arrow).getVisibility());
        assertEquals(View.GONE, header.findViewById(ResourceIds.ViewIds.iv_header_progress).getVisibility());
        assertEquals("上拉加载更多", ((TextView) footer.findViewById(ResourceIds.ViewIds.tv_footer_state)).getText().toString());
        assertEquals(View.VISIBLE, footer.findViewById(ResourceIds.ViewIds.iv_footer_arrow).getVisibility());
        assertEquals(View.GONE, footer.findViewById(ResourceIds.ViewIds.iv_footer_progress).getVisibility());
    }
}

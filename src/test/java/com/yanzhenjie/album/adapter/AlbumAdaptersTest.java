/*
 * Runs the album's grid, folder-list and preview adapters inside Robolectric activities at a fixed
 * 320 by 480 layout. Listener callbacks are appended as short strings to calls, and tests compare
 * that list to the expected order. The preview tests write real PNG files into a temporary folder,
 * then poll the main looper until both pages hold bitmaps.
 */
package com.yanzhenjie.album.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yanzhenjie.album.R;
import com.yanzhenjie.album.entity.AlbumFolder;
import com.yanzhenjie.album.entity.AlbumImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The album's image grid, folder list and preview pager adapters on the album stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlbumAdaptersTest {

    /**
     * Gives each test a fresh directory that is deleted after it, so the PNG names can repeat
     * across tests.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so this list starts empty each time; its order is
     * the order the callbacks fired.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * setup() takes the activity to resumed before the view is attached; relayout then forces a
     * measured layout instead of waiting for a real frame.
     */
    private static <T extends View> T show(T view) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        relayout(view);
        return view;
    }

    private static void relayout(View view) {
        // Runs work already posted to the main looper, such as adapter updates, before measuring,
        // so the layout reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        // Exact specs make the children's layout independent of the emulated display size.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 480);
    }

    /**
     * Wires all three listeners so each tags its entry ("button", "item n", "check n state"), and
     * uses two columns.
     */
    private AlbumContentAdapter grid(RecyclerView rv, List<AlbumImage> images) {
        AlbumContentAdapter adapter = new AlbumContentAdapter(Color.GRAY, Color.BLUE);
        adapter.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add("button");
            }
        });
        adapter.setItemClickListener(new com.yanzhenjie.album.c.b() {
            @Override
            public void a(View view, int position) {
                calls.add("item " + position);
            }
        });
        adapter.setCheckListener(new com.yanzhenjie.album.c.a_2() {
            @Override
            public void a(CompoundButton button, int position, boolean isChecked) {
                calls.add("check " + position + " " + isChecked);
            }
        });
        adapter.setImages(images);
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 2));
        rv.setAdapter(adapter);
        return adapter;
    }

    private static List<AlbumImage> images(String... paths) {
        List<AlbumImage> images = new ArrayList<>();
        for (String path : paths) images.add(new AlbumImage(path));
        return images;
    }

    @Test
    public void imageGridLeadsWithButtonAndReportsImageIndexes() {
        RecyclerView rv = new RecyclerView(Robolectric.buildActivity(Activity.class).get());
        grid(rv, images("/a.jpg", "/b.jpg", "/c.jpg"));
        show(rv);

        // Three images plus the leading button cell make four children.
        assertEquals(4, rv.getChildCount());
        // Expected cell side, derived from com.yanzhenjie.album.e.b.a; for a value of 320 it is
        // (320 - 6) / 2 = 157.
        int side = (com.yanzhenjie.album.e.b.a - 6) / 2;
        assertEquals(side, rv.getChildAt(0).getLayoutParams().width);
        assertEquals(side, rv.getChildAt(2).getLayoutParams().height);
        // Child 0 is the button cell and has no check box.
        assertEquals(null, rv.getChildAt(0).findViewById(R.id.cb_album_check));

        // Trace: child 0 gives "button", child 3 gives "item 2", and two clicks on child 2's box
        // give image 1 true then false, so image positions are one less than child positions.
        rv.getChildAt(0).performClick();
        rv.getChildAt(3).performClick();
        rv.getChildAt(2).findViewById(R.id.cb_album_check).performClick();
        rv.getChildAt(2).findViewById(R.id.cb_album_check).performClick();
        assertEquals(Arrays.asList("button", "item 2", "check 1 true", "check 1 false"), calls);
    }

    @Test
    public void rebindingShowsCheckedStateWithoutReportingACheck() {
        RecyclerView rv = new RecyclerView(Robolectric.buildActivity(Activity.class).get());
        AlbumContentAdapter adapter = grid(rv, images("/a.jpg", "/b.jpg", "/c.jpg"));
        show(rv);

        List<AlbumImage> other = images("/d.jpg", "/e.jpg", "/f.jpg");
        // After a(true) on the second image and a rebind, child 2 is expected to show checked, and
        // after a(false) unchecked.
        other.get(1).a(true);
        adapter.setImages(other);
        relayout(rv);
        assertTrue(((CompoundButton) rv.getChildAt(2).findViewById(R.id.cb_album_check)).isChecked());

        other.get(1).a(false);
        adapter.notifyImageChanged(1);
        relayout(rv);
        assertFalse(((CompoundButton) rv.getChildAt(2).findViewById(R.id.cb_album_check)).isChecked());
        // Setting the box's state while binding must not reach the check listener.
        assertEquals(new ArrayList<String>(), calls);
    }

    @Test
    public void folderListKeepsOneFolderChecked() {
        // One folder holding two images, flagged through a(true), and one empty folder, so the
        // titles show counts of 2 and 0.
        AlbumFolder all = new AlbumFolder("全部");
        all.b().addAll(images("/a.jpg", "/b.jpg"));
        all.a(true);
        AlbumFolder empty = new AlbumFolder("Camera");
        final List<AlbumFolder> folders = Arrays.asList(all, empty);
        RecyclerView rv = new RecyclerView(Robolectric.buildActivity(Activity.class).get());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(new AlbumFolderAdapter(null, folders, new com.yanzhenjie.album.c.b() {
            @Override
            public void a(View view, int position) {
                // Records c() as it reads when the callback runs; the expected "checked false" for
                // folder 1 shows it was still false then, although it reads true afterwards.
                calls.add("folder " + position + " checked " + folders.get(position).c());
            }
        }));
        show(rv);

        assertEquals("(2) 全部", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_gallery_preview_title)).getText().toString());
        assertEquals("(0) Camera", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_gallery_preview_title)).getText().toString());
        // The empty folder's thumbnail is expected to be exactly the object
        // com.yanzhenjie.album.d.b.a, not an equal copy.
        assertSame(com.yanzhenjie.album.d.b.a, ((ImageView) rv.getChildAt(1).findViewById(R.id.iv_gallery_preview_image)).getDrawable());

        // Clicking Camera gives one callback, moves the flag from 全部 to Camera, and the rebind
        // after relayout moves the radio check with it.
        rv.getChildAt(1).performClick();
        relayout(rv);
        assertEquals(Arrays.asList("folder 1 checked false"), calls);
        assertFalse(all.c());
        assertTrue(empty.c());
        assertFalse(((RadioButton) rv.getChildAt(0).findViewById(R.id.rb_gallery_preview_check)).isChecked());
        assertTrue(((RadioButton) rv.getChildAt(1).findViewById(R.id.rb_gallery_preview_check)).isChecked());

        // A second click on the folder already checked leaves the flags unchanged.
        rv.getChildAt(1).performClick();
        assertTrue(empty.c());
        assertFalse(all.c());
    }

    /**
     * Writes a solid red bitmap of the given size as a lossless PNG and returns its absolute path
     * for an AlbumImage.
     */
    private String png(String name, int width, int height) throws Exception {
        File file = dir.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** A pager on the two images, laid out at 320 by 480, once both pages show their bitmaps. */
    private static ViewPager pager(List<AlbumImage> images, int screenHeight) throws Exception {
        // screenHeight goes straight to the adapter; the pager itself is still laid out at 320 by
        // 480 by show.
        ViewPager pager = new ViewPager(Robolectric.buildActivity(Activity.class).get());
        pager.setAdapter(new AlbumPreviewAdapter(images, screenHeight));
        show(pager);
        // Polls at most 50 times, about one second of sleeping in all. The sleep gives other
        // threads time, and idle runs what they posted. If the bitmaps never arrive, the pager is
        // returned anyway and the casts or asserts fail.
        for (int i = 0; i < 50 && !(((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) pager.getChildAt(1)).getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return pager;
    }

    @Test
    public void previewPagerShowsEachImageFromItsFile() throws Exception {
        // A 40 by 160 image and a 160 by 40 image, so a height of 160 or 40 tells which file a
        // page shows.
        List<AlbumImage> images = images(png("tall.png", 40, 160), png("wide.png", 160, 40));
        ViewPager pager = pager(images, 480);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < 2; i++) {
            BitmapDrawable shown = (BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable();
            assertNotNull(shown);
            // Page 0 must show the tall file and page 1 the wide one, at their full pixel heights.
            assertEquals(i == 0 ? 160 : 40, shown.getBitmap().getHeight());
            assertEquals(ImageView.ScaleType.MATRIX, ((ImageView) pager.getChildAt(i)).getScaleType());
        }
    }

    @Test
    public void previewPagerCropsOnlyPhotosTallerInRatioThanTheScreen() throws Exception {
        // a 3:4 photo on a 2:3 screen is fitted whole; a 1:4 one fills the screen
        List<AlbumImage> images = images(png("photo.png", 300, 400), png("tall.png", 40, 160));
        // The height passed is 1.5 times com.yanzhenjie.album.e.b.a.
        ViewPager pager = pager(images, com.yanzhenjie.album.e.b.a * 3 / 2);
        for (int i = 0; i < 2; i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            // Maps the drawable's bounds through the image matrix to get the rectangle it covers
            // on the 320 by 480 page; the 0.5 slack absorbs float rounding.
            RectF shown = new RectF(page.getDrawable().getBounds());
            page.getImageMatrix().mapRect(shown);
            // A 300 by 400 photo has a height-to-width ratio of 1.33, below 1.5, so it must fit
            // inside the page. The 40 by 160 one has a ratio of 4, so at least one side must
            // overflow.
            assertEquals("page " + i, i == 0, shown.width() <= 320.5F && shown.height() <= 480.5F);
        }
    }
}

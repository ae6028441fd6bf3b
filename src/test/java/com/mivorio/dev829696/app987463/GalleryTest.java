/*
 * Robolectric tests for the photo grid activity Gallery204938. They check the grid's item count
 * and first thumbnail, that a tap opens the viewer, and the wallpaper and share actions in the
 * context menu. Each test builds a fresh activity in openGallery and reaches grid entries through
 * the laid-out RecyclerView. Context menu items are fired through contextItem, which builds the
 * same menu a long press would show. The wallpaper tests grant or withhold WRITE_EXTERNAL_STORAGE,
 * then check the copied file under the public Pictures folder, the chooser intent, the toast or
 * the system wallpaper. PhotoViewerTest reuses the static helpers, so changing them affects both
 * suites.
 */
package com.mivorio.dev829696.app987463;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers give a 360 by 640 dp screen at xxhdpi, three pixels per dp, so 1080 by 1920 px;
 * the span count check depends on that width. Native graphics mode makes bitmaps hold real pixels,
 * so getPixel can be compared exactly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Asset folder that holds the photos; the share tests also expect it as the path part of the
     * provider URIs.
     */
    static final String FOLDER = "Gallery204938/gallery_987463_829696_204938/";
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * All four fields are set again before every test, so no test sees another test's activity.
     */
    private Application app;
    private ActivityController<Gallery204938> controller;
    private Gallery204938 gallery;
    private RecyclerView grid;

    @Before
    public void openGallery() {
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // RecyclerView is laid out before entry() asks for its children.
        controller = Robolectric.buildActivity(Gallery204938.class).setup();
        gallery = controller.get();
        grid = (RecyclerView) gallery.findViewById(R.id.recycler);
    }

    /**
     * findViewByPosition gives null for a position that has no laid-out view, so only positions on
     * screen can be used.
     */
    private View entry(int position) {
        return grid.getLayoutManager().findViewByPosition(position);
    }

    // The item with this title in the context menu that a long press on the view opens.
    static MenuItem contextItem(View view, int title) {
        // The view's own context-menu listener fills this builder, so the items match what the
        // activity adds on a long press.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Items are matched by their displayed title against the string resource, not by item
            // id.
            if (menu.getItem(i).getTitle().equals(view.getContext().getString(title))) {
                return menu.getItem(i);
            }
        }
        // Fails the calling test at once when the menu has no item with that title, rather than
        // handing back null.
        throw new AssertionError("no such item");
    }

    /**
     * Returns what the activity's onContextItemSelected returns; every test here expects true.
     */
    private boolean choose(int position, int title) {
        return gallery.onContextItemSelected(contextItem(entry(position), title));
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1; the stream is closed afterwards, so
        // callers hand it over and must not reuse it.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static byte[] asset(String name) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(FOLDER + name));
    }

    static File exported(String name) {
        // exported("") gives the export folder itself, which exportFolderBlocked relies on.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Beautiful Girls Images/" + name);
    }

    // A MediaStore row with id 7 for whatever path is asked for; closed[0] tells whether it was closed.
    static void mediaRowExists(final boolean[] closed) {
        // Any query on the external images URI gets this cursor, whatever its selection. Every
        // column name maps to index 0 and getInt always returns 7, so the row's id reads as 7.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public int getInt(int column) {
                return 7;
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        });
    }

    // The export folder's name taken by a file, so no photo can be copied into it.
    static void exportFolderBlocked() throws IOException {
        File folder = exported("");
        // The parent must exist before createNewFile, which would otherwise throw; assertTrue also
        // proves the name was still free.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
    }

    /**
     * The shadow grant makes later permission checks pass. The callback then uses request code 2,
     * the one the activity asks with, and result 0, PackageManager.PERMISSION_GRANTED.
     */
    private void grantStorage() {
        shadowOf(app).grantPermissions(WRITE);
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{0});
    }

    @Test
    public void gridShowsEachPhotoAndOpensItsViewer() throws Exception {
        assertEquals(3, grid.getAdapter().getItemCount());
        // 1080 px wide with thumbnails a third of the shorter side: three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        ImageView thumbnail = (ImageView) entry(0).findViewById(R.id.thumbnail);
        // The thumbnail loads off the main thread. The loop polls up to 100 times at 50 ms, about
        // five seconds, and idles the main looper so a posted result reaches the view.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        // RGB_565, Glide's own default, could not hold this colour exactly.
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        assertEquals(0xFFF38B21, bitmap.getPixel(0, 0));
        assertNull(thumbnail.getTag());

        // The tapped position is passed to the viewer in the index_position extra; the default -1
        // makes a missing extra fail the check.
        entry(1).performClick();
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery204938_Content.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void setAsWallpaperExportsThePhotoOnceStorageIsGranted() throws Exception {
        // Without the permission the action only requests it under code 2, so no file exists yet.
        assertTrue(choose(1, R.string.photo_context_menu_wallpaper));
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // Clears anything started so far, so the next started activity checked is the chooser that
        // follows the grant.
        shadowOf(gallery).clearNextStartedActivities();

        grantStorage();
        // The exported file must match the asset byte for byte.
        assertArrayEquals(asset("meadow.png"), read(new FileInputStream(exported("wallpaper.png"))));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content://media/external/images/media", attach.getData().toString().replaceAll("/\\d+$", ""));

        // A second export takes the next free name.
        assertTrue(choose(2, R.string.photo_context_menu_wallpaper));
        // wallpaper.png still exists from the first export, so the second photo goes to
        // wallpaper1.png.
        assertArrayEquals(asset("harbor.png"), read(new FileInputStream(exported("wallpaper1.png"))));
    }

    @Test
    public void anExistingMediaRowIsOfferedAndItsCursorClosed() {
        boolean[] closed = new boolean[1];
        // With a media row already found for the path, the attach intent must carry that row's id,
        // 7, and the cursor must be closed after use.
        mediaRowExists(closed);
        // The permission is granted before the action, so no request is made and the chooser
        // starts straight away.
        shadowOf(app).grantPermissions(WRITE);
        assertTrue(choose(0, R.string.photo_context_menu_wallpaper));
        Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://media/external/images/media/7", attach.getDataString());
        assertTrue(closed[0]);
    }

    @Test
    public void aFailedExportIsReportedAndNothingOffered() throws Exception {
        // A file now sits where the export folder should be, so the copy cannot be written.
        exportFolderBlocked();
        shadowOf(app).grantPermissions(WRITE);
        assertTrue(choose(0, R.string.photo_context_menu_wallpaper));
        // After a failed export no chooser or attach intent is started, only the toast.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals("The wallpaper could not be set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetDirectly() {
        shadowOf(app).grantPermissions(WRITE);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent.
        // The chooser therefore cannot start, and the action must fall back to setting a system
        // wallpaper itself.
        shadowOf(app).checkActivities(true);
        assertTrue(choose(0, R.string.photo_context_menu_wallpaper));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The toast is checked only after the wallpaper-changed broadcast is delivered and the
        // looper idled, so it comes from the broadcast's receiver path.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRationaleComesFirstAndADenialSetsNothing() {
        // When a rationale should be shown, the dialog comes first and the permission is not yet
        // requested.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        assertTrue(choose(0, R.string.photo_context_menu_wallpaper));
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        // Only the positive button leads to the request with code 2.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        shadowOf(gallery).clearNextStartedActivities();

        // A denial (-1, PERMISSION_DENIED) and an empty result array, as for a cancelled request,
        // must both leave no file and start nothing.
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{-1});
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[0]);
        assertFalse(exported("wallpaper.png").exists());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void shareHandsOutTheProviderUriThatAnotherAppCanRead() throws Exception {
        // Share on position 2 starts a chooser wrapping an ACTION_SEND intent; the test expects
        // the type image/jpeg.
        assertTrue(choose(2, R.string.photo_context_menu_share));
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev829696.app987463.provider.FileAssetProvider/" + FOLDER + "harbor.png", photo.toString());

        ContentResolver resolver = app.getContentResolver();
        // The provider must answer a query on the shared URI with the openable columns a receiving
        // app reads: the file name and the asset's length in bytes.
        Cursor row = resolver.query(photo, null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("harbor.png", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(asset("harbor.png").length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", resolver.getType(photo));
        // Reading through the resolver must give the asset's exact bytes.
        assertArrayEquals(asset("harbor.png"), read(resolver.openInputStream(photo)));
    }

    @Test
    public void theProviderAnswersAnUnknownPathWithoutASize() {
        // An unknown asset path under the same folder.
        Uri missing = Uri.parse("content://com.mivorio.dev829696.app987463.provider.FileAssetProvider/" + FOLDER + "none.png");
        Cursor row = app.getContentResolver().query(missing, null, null, null, null);
        // The provider still returns a row with the display name, but leaves the SIZE column out,
        // so getColumnIndex gives -1.
        assertTrue(row.moveToFirst());
        assertEquals("none.png", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        // Opening the missing asset must throw FileNotFoundException with this message, not return
        // null.
        try {
            app.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }

    @Test
    public void leavingTheScreenLetsGoOfTheAdapter() {
        // Destroying the activity must leave the grid without an adapter.
        controller.pause().stop().destroy();
        assertNull(grid.getAdapter());
    }
}

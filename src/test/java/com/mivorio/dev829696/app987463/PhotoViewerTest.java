/*
 * Robolectric tests for the photo viewer activity Gallery204938_Content. They cover opening on the
 * tapped index, swiping between pages, toggling captions across pages and recreation, sharing,
 * exporting a wallpaper, and the theme. open builds the activity from an intent, as the grid does.
 * Pages are reached through the pager adapter's fragment references, so only pages the ViewPager
 * has created can be inspected. The share, export and media-row checks reuse GalleryTest's static
 * helpers and expect the same URIs, file names and toasts as the grid.
 */
package com.mivorio.dev829696.app987463;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Each call to open replaces both fields, so a test that opens twice inspects only the second
     * activity.
     */
    private ActivityController<Gallery204938_Content> controller;
    private Gallery204938_Content viewer;

    // Opens the viewer as a tap on the grid does, with the position tapped.
    private void open(Integer index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery204938_Content.class);
        if (index != null) {
            intent.putExtra("index_position", index.intValue());
        }
        controller = Robolectric.buildActivity(Gallery204938_Content.class, intent).setup();
        viewer = controller.get();
    }

    private void swipeTo(int index) {
        // Moves without smooth scrolling; idling the main looper lets the pager create the
        // fragment for the new page before it is inspected.
        viewer.viewPager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page(int index) {
        // The page's fragment must exist. By default the ViewPager keeps only the current page and
        // one neighbour on each side, so a page further off must be swiped to first.
        Fragment fragment = viewer.pagerAdapter.fragmentRefs.get(index).get();
        return fragment.getView();
    }

    private String shownText(int index, int id) {
        return ((TextView) page(index).findViewById(id)).getText().toString();
    }

    private int captions(int index) {
        return page(index).findViewById(R.id.captionPanel).getVisibility();
    }

    /**
     * Takes the next started activity off the queue, so two calls in a row check two separate
     * shares.
     */
    private Uri sharedPhoto() {
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void showsTheTappedPhotoAndSwipesToTheNext() {
        // Opening at index 1 must put the pager on page 1; page 1's captions start visible.
        open(1);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("Meadow", shownText(1, R.id.photoTitle));
        assertEquals("Summer grass behind the studio", shownText(1, R.id.photoCaption));
        assertEquals(View.VISIBLE, captions(1));

        swipeTo(2);
        assertEquals("Harbor", shownText(2, R.id.photoTitle));
        assertEquals("Boats at the quay at dusk", shownText(2, R.id.photoCaption));
    }

    @Test
    public void withoutAnIndexTheFirstPhotoShows() {
        // Both a missing index and -1 fall back to the first page.
        open(null);
        assertEquals(0, viewer.viewPager.getCurrentItem());
        open(-1);
        assertEquals(0, viewer.viewPager.getCurrentItem());
        assertEquals("Sunrise", shownText(0, R.id.photoTitle));
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        open(null);
        // The toggle hides the shown page's caption panel with an animation; the neighbouring page
        // 1 is hidden too, but without one.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertEquals(View.GONE, captions(0));
        assertNotNull(page(0).findViewById(R.id.captionPanel).getAnimation());
        assertEquals(View.GONE, captions(1));
        assertNull(page(1).findViewById(R.id.captionPanel).getAnimation());

        // A page made after the toggle follows it.
        swipeTo(2);
        assertEquals(View.GONE, captions(2));

        // After recreation page 2's captions must still be hidden, so the toggle state survives;
        // the idle lets the pager restore its pages.
        controller.recreate();
        viewer = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captions(2));

        // Toggling again shows the captions on both pages still held, the current one and its
        // neighbour.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, captions(2));
        assertEquals(View.VISIBLE, captions(1));
    }

    @Test
    public void shareSendsTheShownPhotoFromMenuAndContextMenu() {
        open(2);
        // The viewer must hand out the same provider URI for the harbor photo as the grid does.
        String harbor = "content://com.mivorio.dev829696.app987463.provider.FileAssetProvider/" + GalleryTest.FOLDER + "harbor.png";
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        assertEquals(harbor, sharedPhoto().toString());

        // The context menu on the photo view must share the same photo as the options menu.
        assertTrue(viewer.onContextItemSelected(GalleryTest.contextItem(page(2).findViewById(R.id.photo), R.string.photo_context_menu_share)));
        assertEquals(harbor, sharedPhoto().toString());
    }

    @Test
    public void setAsWallpaperAsksForStorageThenOffersSetAs() throws Exception {
        open(0);
        // Without the permission the options action only requests it under code 2.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper)));
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        shadowOf(viewer).clearNextStartedActivities();

        // Only a grant for request 2 goes on.
        viewer.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{-1});
        // The permission is granted before the code-3 result, so that result starts nothing
        // because of its request code, not because the permission is missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        viewer.onRequestPermissionsResult(3, new String[]{WRITE}, new int[]{0});
        assertNull(shadowOf(viewer).getNextStartedActivity());
        viewer.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{0});
        assertArrayEquals(GalleryTest.asset("sunrise.png"), GalleryTest.read(new FileInputStream(GalleryTest.exported("wallpaper.png"))));
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());

        // wallpaper.png exists from the first export in this test, so the meadow photo must go to
        // wallpaper1.png.
        swipeTo(1);
        assertTrue(viewer.onContextItemSelected(GalleryTest.contextItem(page(1).findViewById(R.id.photo), R.string.photo_context_menu_wallpaper)));
        assertArrayEquals(GalleryTest.asset("meadow.png"), GalleryTest.read(new FileInputStream(GalleryTest.exported("wallpaper1.png"))));
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void anExistingMediaRowIsOfferedAndItsCursorClosed() {
        boolean[] closed = new boolean[1];
        // The stubbed media row has id 7; the viewer must offer it unchanged and close its cursor.
        GalleryTest.mediaRowExists(closed);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        open(0);
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper)));
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://media/external/images/media/7", attach.getDataString());
        assertTrue(closed[0]);
    }

    @Test
    public void aFailedExportIsReportedAndNothingOffered() throws Exception {
        // The export folder's name is taken by a file, so the export from the viewer fails and
        // only the toast appears.
        GalleryTest.exportFolderBlocked();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        open(0);
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper)));
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertEquals("The wallpaper could not be set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theViewerTakesThePinnedStyle() {
        open(0);
        // The viewer reports the pinned style as its detail overrides, and its theme's window
        // background must resolve to the windowPinned colour.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getDetailOverridesResId());
        TypedValue background = new TypedValue();
        viewer.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(viewer.getResources().getColor(R.color.windowPinned), background.data);
    }
}

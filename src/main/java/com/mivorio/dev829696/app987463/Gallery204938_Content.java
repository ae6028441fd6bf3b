/*
 * Shows a gallery of bundled asset photos in a swipeable pager, where the user can toggle
 * captions, share the current photo or set it as wallpaper. onCreate builds a PhotoPagerAdapter
 * whose fragments read file, title and caption arrays from resources, and the page-change
 * callbacks keep each nearby page's caption in step with the shared captionState flag. Wallpaper
 * requests first pass through ensureStoragePermission. setWallpaperAt then copies the asset to
 * public storage, registers it with MediaStore and offers an attach-data chooser, falling back to
 * WallpaperManager directly. wallpaperPending links setWallpaperAt to WallpaperReceiver, which
 * shows a success toast once the system broadcasts a wallpaper change.
 */
package com.mivorio.dev829696.app987463;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev829696.app987463.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery204938_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Created in onCreate; the captions toggle reads its fragmentRefs map to reach pages that are
     * already built.
     */
    Gallery204938_Content.PhotoPagerAdapter pagerAdapter;
    /**
     * Shared by all instances; isParentReachable uses it to check the current theme.
     */
    private static NavigationHelper navigationHelper = new NavigationHelper();
    PhotoViewPager      viewPager;
    int                 pendingIndex            = -1;
    private boolean     restoreIndexEnabled     = true;
    /**
     * Evaluated once per instance; it gates the options menu item, the context menu entry and
     * setWallpaperAt.
     */
    private boolean     wallpaperAllowed        = !ActivityLauncher.isWallpaperUnsupported();
    private boolean     shareAllowed            = true;
    /**
     * Initial caption visibility when there is no saved state; when false, onCreateOptionsMenu
     * also removes the captions toggle.
     */
    private boolean     captionsDefault         = true;
    /**
     * Set to 2 by ensureStoragePermission and reused by the rationale dialog, matching the only
     * code onRequestPermissionsResult handles.
     */
    private int         permissionRequestCode;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * WallpaperReceiver shows its success toast only while this is true; the direct
     * WallpaperManager path sets it and clears it on failure.
     */
    private boolean     wallpaperPending        = false;
    /**
     * Caption visibility shared by every page; saved under "CaptionState" and read back in
     * onCreate and onRestoreInstanceState.
     */
    private boolean     captionState            = captionsDefault;
    /**
     * Handed to every fragment the adapter creates, so all pages share one cache instance.
     */
    private ImageCache  imageCache              = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.matchesTheme(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected int getDetailOverridesResId() {
        // The unpinned no-image and background-image styles chosen by the base class are swapped
        // for their pinned counterparts; any other style is returned unchanged.
        int detailOverridesResId = super.getDetailOverridesResId();
        switch (detailOverridesResId) {
            case R.style.DetailOverrides_UnpinnedNoImage:
                detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
                break;
            case R.style.DetailOverrides_UnpinnedWithBackgroundImage:
                detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
                break;
            default:
                break;
        }
        return detailOverridesResId;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery204938_activity_title);

        // Restored before the adapter exists because getItem passes captionState to each new
        // fragment; a saved bundle without the key yields true.
        captionState = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;
        imageCache = ImageCache.getInstance(this);

        // The system wallpaper-changed broadcast is how a direct WallpaperManager set gets
        // confirmed to the user.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // A 16 dp gap between pages converted to pixels for this display, e.g. 32 px at density
        // 2.0.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Opens at the index given in the "index_position" extra without animation; a missing
        // extra or -1 keeps the first page.
        if (restoreIndexEnabled) {
            Bundle extras = getIntent().getExtras();
            int index = (extras != null) ?  extras.getInt("index_position", -1) : -1;
            if (index != -1)
                viewPager.setCurrentItem(index, false);
        }
        // onDelayedAdLoad repeats this same call into the same layout.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The current page index doubles as the photo index; group 1 is the wallpaper entry and
        // group 3 the share entry added in onCreateContextMenu, and any other group goes to the
        // base class.
        int id = viewPager.getCurrentItem();
        if (id != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperAllowed) {
                        ensureStoragePermission();
                        return true;
                    }
                    break;
                case 2:
                    break;
                default:
                    return super.onContextItemSelected(item);
                case 3:
                    if (shareAllowed) {
                        // createShareIntent returns null when sharing is off or the page has no
                        // asset path; then nothing starts but the item still counts as handled.
                        Intent shareIntent = createShareIntent(id);
                        if (shareIntent != null)
                            startActivity(shareIntent);
                        return true;
                    }
                    break;
            }
        }
        else {
            return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Group ids here are what onContextItemSelected dispatches on, so both places must change
        // together.
        if (wallpaperAllowed) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareAllowed) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem;

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Items from the inflated resource are removed when their feature is disabled for this
        // screen.
        if (menu != null) {
            if (!captionsDefault)
                menu.removeItem(R.id.captions);

            if (!wallpaperAllowed)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        // Share is added in code rather than from the menu resource and pinned to the action bar
        // with its icon.
        if (shareAllowed) {
            menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (menuItem != null) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Flips the shared flag and animates only the visible page, then updates every other
            // page still held in fragmentRefs without animation; pages not yet created pick up the
            // new captionState in getItem.
            case R.id.captions: {
                captionState = !captionState;
                int activeTab = viewPager.getCurrentItem();

                updateCaption(activeTab, captionState, true);
                for (int position = 0; position != pagerAdapter.getCount(); position++) {
                    Fragment cachedFragment = null;
                    // A reference may already be cleared by destroyItem or by garbage collection;
                    // those positions give null and are skipped.
                    WeakReference<Fragment> fragmentWeakReference = pagerAdapter.fragmentRefs.get(position);
                    if (fragmentWeakReference != null)
                        cachedFragment = fragmentWeakReference.get();
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cachedFragment;
                    if (position != activeTab && fragment != null)
                        fragment.setCaptionVisible(captionState, false);
                }

                return true;
            }
            case R.id.share: {
                startActivity(createShareIntent(viewPager.getCurrentItem()));
                return true;
            }
            case R.id.set_as_wallpaper: {
                // The permission check calls setWallpaperAt itself when access is already granted.
                ensureStoragePermission();
                return true;
            }
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // 2 is the code ensureStoragePermission requests with; a grant sets the wallpaper for
            // whichever page is current when the result arrives, while a denial or an empty result
            // array does nothing.
            case 2:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                    setWallpaperAt(viewPager.getCurrentItem());
                return;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the key written by onSaveInstanceState, defaulting to true when it is absent.
        if (savedInstanceState != null)
            captionState = savedInstanceState.getBoolean("CaptionState", true);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the user's caption choice across activity recreation.
        if (outState != null)
            outState.putBoolean("CaptionState", captionState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery204938_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe the left page (position) and the page entering from the right (position +
        // 1) are both updated so a partly visible neighbour matches captionState; updateCaption
        // ignores position + 1 past the last page.
        updateCaption(position,       captionState, false);
        updateCaption(position + 1,   captionState, false);
    }

    @Override
    public final void onPageSelected(int position) {
        viewPager.setOnPageChangeListener(null);
        updateCaption(position, captionState, false);
    }

    /**
     * Does nothing for an out-of-range index; instantiateItem returns the existing fragment for
     * the position or builds one, and in doing so refreshes its weak reference in fragmentRefs.
     */
    private void    updateCaption(int index, boolean captionState, boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
            if (photoViewerFragment != null)
                photoViewerFragment.setCaptionVisible(captionState, animate);
        }
    }

    /**
     * Copies the asset's bytes to outputFile in 8 KB chunks until read returns -1; both streams
     * are closed in finally, and I/O errors are printed and rethrown so the caller can delete a
     * partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File outputFile) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new BufferedInputStream(asset.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(outputFile));

            final byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1)
                output.write(buffer, 0, len);
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds a chooser around an ACTION_SEND of type image/jpeg whose stream URI is the provider
     * authority followed by the asset path; returns null when sharing is off or the index has no
     * path.
     */
    private Intent createShareIntent(int index) {
        if (shareAllowed) {
            Intent shareIntent = null;
            if (shareAllowed) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String assetFilePath = getPhotoPath(index);
                if (assetFilePath != "")
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev829696.app987463.provider.FileAssetProvider/" + assetFilePath));
                else
                    shareIntent = null;
            }
            if (shareIntent != null)
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            return shareIntent;
        }
        return null;
    }

    /**
     * Wallpaper export writes to shared storage, so WRITE_EXTERNAL_STORAGE is checked first; if
     * granted the wallpaper is set at once, otherwise the answer arrives later in
     * onRequestPermissionsResult with code 2.
     */
    private void ensureStoragePermission() {
        permissionRequestCode = 2;
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale is due, an OK/Cancel dialog explains it first; only
            // OK goes on to request the permission, and Cancel leaves things as they are.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                DialogInterface.OnClickListener yesNoListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void    onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery204938_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                        }
                    }
                };

                builder.setMessage(message).setPositiveButton(android.R.string.ok, yesNoListener).setNegativeButton(android.R.string.cancel, yesNoListener).create().show();
            }
            else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setWallpaperAt(viewPager.getCurrentItem());
        }
    }

    private Uri exportPhoto(int index, boolean isForWallpaper) {
        String assetFilePath = getPhotoPath(index);
        File outputFile = null;
        Uri outputUri = null;
        if (assetFilePath != "") {
            Uri assetUri = Uri.parse(assetFilePath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its dot, e.g. "photo.png" gives ".png".
                String fileType = fileName.substring(fileName.lastIndexOf("."));
                // For wallpaper the base name becomes "wallpaper" with the original extension, so
                // successive exports become wallpaper.png, wallpaper1.png and so on.
                if (isForWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        // Exporting for use as a wallpaper: keep only the file extension of the original
                        fileType = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                    else {
                        fileType = ".jpg";
                        fileName = "wallpaper";
                    }
                }
                else {
                    if (fileName == null || "".equals(fileName)) {
                        fileType = ".jpg";
                        fileName = "image";
                    }
                }
                File exportDir;
                // Froyo and later use the public Pictures directory API; older versions build the
                // same folder from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Beautiful Girls Images");
                else
                    exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Beautiful Girls Images");
                // Creates the folder and any missing parents on the first export.
                if (!exportDir.exists())
                    exportDir.mkdirs();
                String uri = exportDir.getAbsolutePath();
                if (uri != null) {
                    uri = uniqueFileUrl(uri, fileName, fileType);
                }

                if (uri != null) {
                    outputUri = Uri.parse(uri);
                    if (outputUri != null)
                        outputFile = new File(outputUri.getPath());
                }

                if (outputFile != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(assetFilePath), outputFile);
                        // The scan broadcast lets MediaStore index the new file, which
                        // setWallpaperAt looks up next.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", outputUri));
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        outputFile.delete();
                        return null;
                    }
                }
            }
        }
        return outputUri;
    }

    private static String uniqueFileUrl(String directory, String baseName, String fileType) {
        String name = baseName + fileType;
        File file = new File(directory, name);
        int attempts = 0;
        while (file.exists()) {
            attempts++;
            name = baseName + attempts + fileType;
            file = new File(directory, name);
        }
        return  "file://" + directory + File.separator + name;
    }

    /**
     * Maps a page index to its asset path under the gallery folder, e.g. index 0 with files[0]
     * "a.jpg" gives "Gallery204938/gallery_987463_829696_204938/a.jpg"; an out-of-range index
     * gives "", which callers treat as no photo.
     */
    private String  getPhotoPath(int index) {
        String assetFilePath = "";
        Resources resources = getResources();
        String[] files      = resources.getStringArray(R.array.Gallery204938_photo_files);
        if (index >= 0 && index < files.length) {
            if (files[index] != "") {
                assetFilePath     = "Gallery204938/gallery_987463_829696_204938/" + files[index];
            }
        }
        return assetFilePath;
    }

    /**
     * On Gingerbread and later, or when a chooser is available, the photo is exported, registered
     * with MediaStore and offered through an ACTION_ATTACH_DATA chooser so another app sets it;
     * otherwise the asset stream goes straight to WallpaperManager.
     */
    private void setWallpaperAt(int index) {
        if (wallpaperAllowed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || ChooserFallback.isChooserAvailable()) {
                if (wallpaperAllowed) {
                    String assetFilePath = getPhotoPath(index);
                    if (assetFilePath != "") {
                        Uri exportedUri = exportPhoto(index, wallpaperAllowed);
                        if (exportedUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File exportedFile = new File(exportedUri.getPath());
                        String absPath = exportedFile.getAbsolutePath();
                        ContentResolver content = getContentResolver();
                        // Looks for a MediaStore row whose DATA column equals the exported path,
                        // since the scan requested in exportPhoto may already have added one.
                        Cursor imageCursor = content.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{absPath}, null);
                        Uri uri = null;
                        if (imageCursor != null && imageCursor.moveToFirst()) {
                            int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        }
                        else if (exportedFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, absPath);
                            uri = content.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (imageCursor != null)
                            imageCursor.close();
                        if (uri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let the chosen app open the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooserIntent);
                            }
                            catch (ActivityNotFoundException e) {
                                // When no activity can take the chooser, a fallback screen may be
                                // shown instead; otherwise the asset is set directly.
                                if (ChooserFallback.shouldShowFallback()) {
                                    ChooserFallback.showFallback(this);
                                    return;
                                }
                                // No activity handles the chooser: set the wallpaper directly
                                try {
                                    if (assetFilePath != "") {
                                        try {
                                            // Set before setStream so that the wallpaper-changed
                                            // broadcast it triggers produces the success toast; an
                                            // IOException clears it and shows the failure toast
                                            // instead.
                                            wallpaperPending = true;
                                            InputStream photoStream = getResources().getAssets().open(assetFilePath);
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            try {
                                                wallpaperManager.setStream(photoStream);
                                            }
                                            finally {
                                                // Closed in finally so the asset stream is released
                                                // even when setStream throws.
                                                photoStream.close();
                                            }
                                            getActivityTitleForAnalytics();
                                        }
                                        catch (IOException ioException) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch (NullPointerException nullPointerException) {
                                    // ignored
                                }
                            }
                        }
                    }
                }
            }
            else {
                // Same direct WallpaperManager path, used when neither the API level nor the
                // chooser allows the attach-data route.
                String assetFilePath = getPhotoPath(index);
                if (assetFilePath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream photoStream = getResources().getAssets().open(assetFilePath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(photoStream);
                        }
                        finally {
                            photoStream.close();
                        }
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Supplies one PhotoViewerFragment per entry in the photo files array; fragmentRefs weakly
     * holds the live fragment at each position so the captions toggle can reach it without keeping
     * destroyed pages alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void   destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the reference so the map no longer hands out a page the pager has dropped;
            // the map entry itself stays.
            WeakReference<Fragment> fragmentWeakReference = fragmentRefs.get(position);
            if (fragmentWeakReference != null)
                fragmentWeakReference.clear();
        }

        @Override
        public final int getCount() {
            // The page count is the length of the files array; getItem indexes titles and captions
            // at the same position, so those arrays need at least as many entries.
            return getResources().getStringArray(R.array.Gallery204938_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = getResources();

            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Gallery204938_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery204938_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery204938_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // Each fragment gets the captionState current at creation, plus the shared
                    // image cache.
                    String filePath = "Gallery204938/gallery_987463_829696_204938/" + files[position];
                    return PhotoViewerFragment.newInstance(filePath, titles[position], captions[position], captionState, imageCache);
                }
            }

            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class returns a restored or newly created fragment; any older reference at
            // this position is cleared and replaced.
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                WeakReference<Fragment> fragmentWeakReference = fragmentRefs.get(position);
                if (fragmentWeakReference != null)
                    fragmentWeakReference.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>((Fragment) fragment));
            }

            return fragment;
        }
    }

    /**
     * Runs for every wallpaper-changed broadcast while registered, but toasts only when
     * wallpaperPending is set and then clears it, so one set gives one toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}

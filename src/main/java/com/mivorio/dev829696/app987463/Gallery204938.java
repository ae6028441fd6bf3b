/*
 * Shows a grid of bundled asset images, opens a detail screen when one is tapped, and offers a
 * long-press menu to set an image as wallpaper or share it. onCreate sizes square cells from the
 * display and builds a PhotoAdapter. Each PhotoViewHolder sends taps back through
 * PhotoClickListener to openPhotoDetail. It also builds a context menu whose item id is the
 * adapter position and whose group id is the action. onContextItemSelected dispatches on that
 * group, and the wallpaper action may first ask for storage permission, keeping the position in
 * pendingPosition until onRequestPermissionsResult resumes it. The wallpaperSetPending flag is
 * shared with WallpaperReceiver so a success toast follows a direct wallpaper set.
 */
package com.mivorio.dev829696.app987463;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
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

/**
 * Implements PhotoClickListener itself, so the adapter's view holders call straight back into
 * openPhotoDetail on this activity.
 */
public class Gallery204938 extends MivorioActivity implements PhotoClickListener {
    /**
     * Static switches read by PhotoViewHolder when it decides whether to attach a context menu and
     * which entries to add to it.
     */
    private static boolean shareEnabled;
    private static boolean wallpaperEnabled;
    static {
        shareEnabled = true;
        // When ActivityLauncher reports wallpaper as unsupported, no wallpaper entry is offered
        // and setAsWallpaper does nothing.
        wallpaperEnabled = !ActivityLauncher.isWallpaperUnsupported();
        // Used by isParentReachable to check the activity's theme.
        navigationHelper = new NavigationHelper();
    }

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    int toolbarColor;
    /**
     * Set to 2 before the wallpaper permission is requested; the rationale dialog's listener reads
     * it back as the request code.
     */
    int permissionRequestCode;
    private static NavigationHelper navigationHelper;
    /**
     * Adapter position of the photo chosen for wallpaper, kept across the permission request so
     * onRequestPermissionsResult can finish the job.
     */
    private int pendingPosition;
    private int lastIndex;
    /**
     * True only between starting a direct WallpaperManager call and either its failure or the
     * WALLPAPER_CHANGED broadcast it triggers.
     */
    private boolean wallpaperSetPending;
    /**
     * Final and created once per activity, so the same instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Side length in pixels of each square thumbnail cell, worked out in onCreate from the display
     * size.
     */
    private int itemWidth;
    /**
     * Number of grid columns, worked out in onCreate along with itemWidth.
     */
    private int spanCount;
    /**
     * 1 selects a grid with spacing; 0 or any other value selects a vertical list.
     */
    private int layoutType;

    public Gallery204938() {
        super();
        // -1 means the color has not been read yet; onCreate fills it in.
        this.toolbarColor = -1;
        this.lastIndex = -1;
        this.wallpaperSetPending = false;
        this.wallpaperReceiver = new WallpaperReceiver();
        this.itemWidth = 0;
        this.spanCount = 0;
        // Starts in grid mode, so onCreate builds a GridLayoutManager with spanCount columns and
        // adds the spacing decoration.
        this.layoutType = 1;
    }

    /**
     * Copies the asset at the position into the public Pictures subfolder under a name that is not
     * already taken, and returns its file URI. Returns null when the asset path is empty or the
     * copy fails, and a failed copy is deleted.
     */
    private Uri copyAssetToGallery(final int position, final boolean forWallpaper) {
        // Resolves the position to an asset-relative path through the photo_files array.
        final String photoPath = this.getPhotoPath(position);
        File outputFile = null;
        if (photoPath != "") {
            final Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                // For an asset named a.jpg, fileName is "a.jpg" and fileType is ".jpg", cut from
                // the last dot onward.
                String fileName = assetUri.getLastPathSegment();
                String fileType = fileName.substring(fileName.lastIndexOf("."));
                // Wallpaper exports keep the asset's extension but take the base name "wallpaper",
                // so repeated exports become wallpaper.jpg, wallpaper1.jpg and so on.
                if (forWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileType = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileType = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    fileType = ".jpg";
                }
                File saveDir;
                // From FROYO on, the public Pictures directory comes from the platform API; older
                // versions build the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Beautiful Girls Images");
                } else {
                    saveDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Beautiful Girls Images");
                }
                // Creates the subfolder and any missing parents on the first export.
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
                String fileUrl = saveDir.getAbsolutePath();
                if (fileUrl != null) {
                    fileUrl = buildUniqueFileUri(fileUrl, fileName, fileType);
                }
                Uri outputUri;
                if (fileUrl != null) {
                    outputUri = Uri.parse(fileUrl);
                    if (outputUri != null) {
                        outputFile = new File(outputUri.getPath());
                    }
                } else {
                    outputUri = null;
                }
                if (outputFile != null) {
                    try {
                        copyAsset(this.getResources().getAssets().openFd(photoPath), outputFile);
                        // Asks the media scanner to index the new file, so gallery apps and
                        // MediaStore can list it.
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", outputUri));
                        return outputUri;
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                        // Removes the partly written file so no truncated image remains in the
                        // gallery folder.
                        outputFile.delete();
                        return null;
                    }
                }
                return outputUri;
            }
        }
        return null;
    }

    // Appends a counter to the file name until no file of that name exists in the directory.
    private static String buildUniqueFileUri(String directory, String baseName, final String fileType) {
        // With base "wallpaper", type ".jpg", and wallpaper.jpg plus wallpaper1.jpg already
        // present, the loop tries wallpaper.jpg, then wallpaper1.jpg, then stops at
        // wallpaper2.jpg.
        String name = baseName + fileType;
        File file = new File(directory, name);
        int attempts = 0;
        for (; file.exists(); file = new File(directory, name)) {
            ++attempts;
            name = baseName + attempts + fileType;
        }
        return "file://" + directory + File.separator + name;
    }

    /**
     * Streams the asset into the file through 8 KB buffered copies, and the finally block closes
     * both streams whether or not the copy succeeds. Closing the buffered output flushes its last
     * bytes, so a failure there is rethrown as well and the caller deletes the file.
     */
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File outputFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            final byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            while (true) {
                // read returns -1 at end of stream; otherwise only the bytes just read are
                // written, because the last chunk is usually shorter than the buffer.
                final int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The adapter draws thumbnails from the photo_index_files array, while this method reads
     * photo_files at the same position. The two arrays must therefore list the same photos in the
     * same order. A position outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(final int position) {
        String assetPath = "";
        final String[] files = this.getResources().getStringArray(R.array.Gallery204938_photo_files);
        if (files[position] != "") {
            // Uses the same asset folder prefix that onBindViewHolder puts before thumbnail names.
            assetPath = "Gallery204938/gallery_987463_829696_204938/" + files[position];
        }
        return assetPath;
    }

    /**
     * Takes one of two routes. On old platforms it streams the asset directly into
     * WallpaperManager. Otherwise it exports a copy to Pictures, finds a MediaStore content URI
     * for it, and opens a "set as" chooser, setting the wallpaper directly only when no app can
     * handle that chooser.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // Old platforms without a usable chooser set the wallpaper directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !ChooserFallback.isChooserAvailable()) {
                final String photoPath = this.getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // Raised before setStream so that the WALLPAPER_CHANGED broadcast caused
                        // by that call finds it set and shows the success toast.
                        this.wallpaperSetPending = true;
                        final InputStream photoStream = this.getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(photoStream);
                        }
                        finally {
                            // The asset stream is closed even when setStream throws.
                            photoStream.close();
                        }
                        this.getActivityTitleForAnalytics();
                        return;
                    }
                    catch (IOException ex) {
                        this.wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            }
            if (wallpaperEnabled) {
                final String photoPath = this.getPhotoPath(position);
                if (photoPath != "") {
                    // wallpaperEnabled is true on this branch, so the copy is saved under the
                    // "wallpaper" base name.
                    final Uri exportedUri = this.copyAssetToGallery(position, wallpaperEnabled);
                    if (exportedUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    final File exportedFile = new File(exportedUri.getPath());
                    final String absolutePath = exportedFile.getAbsolutePath();
                    // Looks up the MediaStore row whose _data column holds this path. The scan
                    // broadcast sent during export may not have finished, so the row can be
                    // missing.
                    final Cursor imageCursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { absolutePath }, null);
                    Uri imageUri;
                    if (imageCursor != null && imageCursor.moveToFirst()) {
                        final int id = imageCursor.getInt(imageCursor.getColumnIndex("_id"));
                        // Builds the content URI of the found row by appending its _id to the
                        // images collection URI.
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    }
                    else if (exportedFile.exists()) {
                        final ContentValues contentValues = new ContentValues();
                        contentValues.put("_data", absolutePath);
                        // With no indexed row yet, inserting one that holds only the path is
                        // enough to get a content URI.
                        imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    else {
                        // Without a content URI the method ends with no chooser and no message.
                        imageUri = null;
                    }
                    if (imageCursor != null) {
                        // Closed after the id has been read, on each of the branches above.
                        imageCursor.close();
                    }
                    if (imageUri != null) {
                        // ATTACH_DATA is the "use as" action that wallpaper and contact apps
                        // answer. The type is given both as the intent type and as a mimeType
                        // extra.
                        final Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // Lets the chosen app read and write the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        final Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.getActivityTitleForAnalytics();
                        try {
                            this.startActivity(chooser);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            // ChooserFallback decides whether its own fallback screen replaces the
                            // direct wallpaper set.
                            if (ChooserFallback.shouldShowFallback()) {
                                ChooserFallback.showFallback(this);
                                return;
                            }
                            // No app handles the chooser, so set the wallpaper directly.
                            try {
                                if (photoPath != "") {
                                    try {
                                        // Same pending-flag handling as the direct branch above,
                                        // so the receiver can confirm success.
                                        this.wallpaperSetPending = true;
                                        final InputStream photoStream = this.getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(photoStream);
                                        }
                                        finally {
                                            photoStream.close();
                                        }
                                        this.getActivityTitleForAnalytics();
                                        return;
                                    }
                                    catch (IOException ex2) {
                                        this.wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }
                                return;
                            }
                            catch (NullPointerException ex3) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail activity, looked up by class name at run time; if that class cannot be
     * loaded, the tap is ignored. The tapped position travels as the index_position extra, and
     * ActivityStarter does the launch.
     */
    @Override
    public final void openPhotoDetail(int position) {
        try {
            final Intent intent = new Intent(this, Class.forName("com.mivorio.dev829696.app987463.Gallery204938_Content"));
            // An existing detail screen above this one is reused instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityStarter.start(this, intent);
        }
        catch (ClassNotFoundException ex) {}
    }

    /**
     * Returns the same title resource that onCreate puts on the toolbar.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery204938_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Reads the parent class list from the activity_000_classes string array on every call.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * The parent screen counts as reachable only when navigationHelper matches this activity
     * against the "material" theme.
     */
    @Override
    protected boolean isParentReachable() {
        return Gallery204938.navigationHelper.matchesTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the wallpaper and share actions from a thumbnail's long-press menu.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        // The item id carries the adapter position and the group id selects the action (1
        // wallpaper, 3 share), as set in onCreateContextMenu. An id of RecyclerView.NO_POSITION
        // falls through to the superclass.
        if (itemId != RecyclerView.NO_POSITION) {
            switch (menuItem.getGroupId()) {
                default: {
                    return super.onContextItemSelected(menuItem);
                }
                case 1: {
                    if (Gallery204938.wallpaperEnabled) {
                        // Stored before any permission check so that the rationale dialog and
                        // onRequestPermissionsResult both see the same code and position.
                        this.permissionRequestCode = 2;
                        this.pendingPosition = itemId;
                        // With storage write access already granted, the wallpaper is set at once;
                        // otherwise the permission is requested first and setAsWallpaper runs from
                        // onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            // true when the user has turned the permission down before, so an
                            // explanation dialog comes before the system prompt.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                final String message = this.getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(final DialogInterface dialogInterface, final int which) {
                                        // The same listener serves both dialog buttons. Only the
                                        // positive button goes on to request the permission; any
                                        // other button just closes the dialog.
                                        if (which != DialogInterface.BUTTON_POSITIVE) {
                                            return;
                                        }
                                        ActivityCompat.requestPermissions(Gallery204938.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Gallery204938.this.permissionRequestCode);
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                return true;
                            }
                            // Uses request code 2, the same value onRequestPermissionsResult
                            // checks for.
                            ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
                            return true;
                        }
                        else {
                            this.setAsWallpaper(this.pendingPosition);
                        }
                    }
                    // The item counts as handled even when wallpaper is disabled.
                    return true;
                }
                case 3: {
                    if (Gallery204938.shareEnabled) {
                        Intent chooser = null;
                        if (Gallery204938.shareEnabled) {
                            // Shares one image as a JPEG SEND intent shown through a chooser.
                            final Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/jpeg");
                            final String photoPath = this.getPhotoPath(itemId);
                            if (photoPath != "") {
                                // The stream URI is the asset path placed under the app's provider
                                // authority, so the receiving app reads the image through that
                                // provider rather than from an exported copy.
                                intent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev829696.app987463.provider.FileAssetProvider/" + photoPath));
                                chooser = Intent.createChooser(intent, this.getString(R.string.share_using));
                            }
                        }
                        if (chooser != null) {
                            this.startActivity(chooser);
                            return true;
                        }
                    }
                    return true;
                }
                // Group 2 is consumed with no action; the menu built in PhotoViewHolder adds only
                // groups 1 and 3.
                case 2: {
                    return true;
                }
            }
        }
        return super.onContextItemSelected(menuItem);
    }

    /**
     * Registers the wallpaper receiver, sizes the grid from the display, attaches the adapter, and
     * loads the content ad.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy; the two calls must stay paired or the
        // receiver leaks or unregistering throws.
        this.registerReceiver(this.wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        if (this.toolbarColor == -1) {
            this.toolbarColor = ToolbarColorHelper.getToolbarColor(this);
        }
        this.setToolbarTitle(R.string.Gallery204938_activity_title);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            final Display defaultDisplay = ((WindowManager)this.getSystemService("window")).getDefaultDisplay();
            // Sizes cells from a third of the shorter screen side and rounds the column count up
            // so cells fill the width exactly. For 1080×1920: min(360, 640) gives 360, 1080/360
            // gives 3 columns, and the cell stays 360. For 1920×1080: 360 again, 1920/360 gives 5,
            // but 5 < 5.33 raises it to 6 columns, so the cell shrinks to 1920/6 = 320.
            this.itemWidth = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            this.spanCount = defaultDisplay.getWidth() / this.itemWidth;
            if (this.spanCount < defaultDisplay.getWidth() / (double)this.itemWidth) {
                ++this.spanCount;
            }
            this.itemWidth = defaultDisplay.getWidth() / this.spanCount;
            // Lets RecyclerView skip relayout of itself when its content changes, since item size
            // does not change its bounds.
            this.recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager;
            switch (this.layoutType) {
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                }
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            this.layoutManager = layoutManager;
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter takes itemWidth as the thumbnail side and this activity as the click
            // listener.
            this.adapter = new PhotoAdapter(this, this.itemWidth, this);
            if (this.layoutType == 1) {
                // Spacing between cells is added only in grid mode.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        // Fills contentAdLayout with a content-placement ad; onDelayedAdLoad repeats the same
        // call.
        AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    /**
     * Unregisters the receiver that onCreate registered, so no broadcast reaches a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only request code 2, the wallpaper permission, is handled here; every other code goes to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result array means the request was interrupted. Then, as on a denial, nothing
        // is set and no message is shown.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Resumes the wallpaper action with the position saved when the menu item was chosen.
            this.setAsWallpaper(this.pendingPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Supplies the photo_index_main layout, in which onCreate expects to find R.id.recycler and
     * R.id.contentAdLayout.
     */
    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }


    /**
     * Binds one square thumbnail cell to each name in the photo_index_files array, loading images
     * through ImageCache and passing clicks to the listener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        private ImageCache imageCache;
        private int thumbSize;
        private PhotoClickListener clickListener;
        int photoArrayId;

        public PhotoAdapter(final Context context, final int thumbSize, final PhotoClickListener clickListener) {
            super();
            this.imageCache = null;
            this.photoArrayId = R.array.Gallery204938_photo_index_files;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            // Read once here; getItemCount and onBindViewHolder both use this array.
            this.photoFiles = this.resources.getStringArray(this.photoArrayId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final PhotoViewHolder photoViewHolder = (PhotoViewHolder)viewHolder;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                final String assetPath = "Gallery204938/gallery_987463_829696_204938/" + this.photoFiles[position];
                final ImageLoadCallback callback = new ImageLoadCallback(photoViewHolder.thumbnail, assetPath);
                photoViewHolder.thumbnail.setTag(assetPath);
                final BitmapDrawable drawable = this.imageCache.loadDrawable(assetPath, callback);
                if (drawable != null) {
                    photoViewHolder.thumbnail.setImageDrawable(drawable);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            // Inflates with the parent so layout params apply, but without attaching, since
            // RecyclerView attaches the view itself.
            return new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false), this.thumbSize, this.clickListener);
        }

        /**
         * Holds one cell's thumbnail and sends taps and long-presses back to the activity.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail;
            private PhotoClickListener listener;

            public PhotoViewHolder(final View view, final int thumbSize, final PhotoClickListener listener) {
                super(view);
                this.thumbnail = null;
                this.listener = listener;
                view.setOnClickListener(this);
                // Attaches a context menu only when at least one of its two actions is enabled, so
                // a long-press never opens an empty menu.
                if (Gallery204938.wallpaperEnabled || Gallery204938.shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces the thumbnail to a thumbSize square; the LinearLayout params assume
                    // the thumbnail sits inside a LinearLayout.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(final View view) {
                if (this.listener != null) {
                    // getAdapterPosition gives RecyclerView.NO_POSITION while the item is being
                    // removed or rebound; that value is passed on unchanged.
                    final int adapterPosition = this.getAdapterPosition();
                    this.listener.openPhotoDetail(adapterPosition);
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
                // A NO_POSITION here becomes an item id of -1, which onContextItemSelected hands
                // to the superclass.
                final int adapterPosition = this.getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery204938.wallpaperEnabled) {
                    contextMenu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery204938.shareEnabled) {
                    contextMenu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Turns the WALLPAPER_CHANGED broadcast into a success toast, but only after this activity
     * itself started a direct set. Clearing the flag keeps later wallpaper changes from other
     * sources silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (Gallery204938.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery204938.this.wallpaperSetPending = false;
            }
        }
    }
}

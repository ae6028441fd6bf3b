/*
 * An activity that shows one web page in a WebView set up with JavaScript, DOM storage, databases,
 * cookies and optional zoom, and routes each navigation the page makes. At start it loads a
 * bundled asset page named by an intent extra, restores saved WebView state, or loads a URL from
 * resources. UrlWebViewClient sends internal URIs and schemes such as tel, sms, mailto, geo,
 * market and vnd.youtube to other activities, opens other links in a browser while
 * handleExternalLinks is true, and lets the rest load in place. Page start and finish events
 * toggle the loading flag and the refresh indicator, and record pageUrl, which both refresh and
 * the retry dialog reload. ChromeWebViewClient answers geolocation prompts, parking the WebView
 * callback in geoCallback and geoOrigin until onRequestPermissionsResult receives request code 1.
 */
package com.mivorio.dev829696.app987463;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev829696.app987463.ads.AdPlacement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage881557 extends MivorioActivity {
    /**
     * Both location permissions are requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    WebView webView;
    MenuItem refreshItem;
    /**
     * -1 means unset; onCreate fills it from ToolbarColorHelper only while it still holds -1.
     */
    int toolbarColor = -1;
    private int pendingState = -1;
    /**
     * While true, sms and smsto links and any link not matched by an earlier scheme check leave
     * the WebView; while false, those links load inside the WebView.
     */
    private boolean handleExternalLinks = true;
    /**
     * Set by onPageStarted and cleared by onPageFinished; onCreateOptionsMenu reads it so that a
     * menu built mid-load still shows the indicator.
     */
    private boolean loading = false;
    /**
     * While false, onCreate leaves WebView geolocation off and every geolocation prompt is denied
     * at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives built-in zoom, zoom support, overview mode and wide viewport together in
     * onCreate; the on-screen zoom buttons stay hidden either way.
     */
    private boolean zoomEnabled = true;
    /**
     * Together with geoOrigin, holds a geolocation prompt that is waiting on the runtime
     * permission request; both are cleared once onRequestPermissionsResult answers it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    /**
     * Shared by all instances and used only for the theme test in isParentReachable.
     */
    private static MivorioActivity.NavigationHelper navigationHelper = new MivorioActivity.NavigationHelper();

    /**
     * Holds the last URL whose load started, excluding about:blank, so that blanking an error page
     * does not lose the URL that refresh and retry reload.
     */
    private String pageUrl;
    /**
     * True between onResume and onPause; the retry dialog is shown only while it is true.
     */
    private boolean resumed;

    // Calls a no-argument WebView method by name, ignoring any failure.
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                // getMethod finds only public methods, including ones WebView inherits.
                Method m = WebView.class.getMethod(name);
                m.invoke(webView);
            } catch (NoSuchMethodException e) {

            } catch (IllegalAccessException e) {

            } catch (InvocationTargetException e) {

            }
        }
    }

    /**
     * Expanding the refresh item's action view shows the loading indicator. Before the menu exists
     * this does nothing, which is why onCreateOptionsMenu checks loading again.
     */
    protected final void startRefreshIndicator() {
        if (refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage881557_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Parent navigation is offered only when the helper reports the "material" theme.
        return navigationHelper.matchesTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (toolbarColor == -1) {
            toolbarColor = ToolbarColorHelper.getToolbarColor(this);
        }
        setToolbarTitle(R.string.Custompage881557_activity_title);
        // The CookieSyncManager instance created here is the one that getInstance returns in
        // onResume, onPause and onPageFinished.
        CookieSyncManager.createInstance(this);
        webView = ((WebView) findViewById(R.id.webView1));
        webView.setWebChromeClient(new ChromeWebViewClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new UrlWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The path comes from the package name; for a package p it is /data/data/p/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed-content mode and the third-party cookie setting are only applied on API 21 and
        // above; older devices keep the defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // A download is handed to whatever app views the URL with its MIME type. If no app
        // matches, the URL is opened in a browser through ActivityLauncher.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ActivityLauncher.openInBrowser(Custompage881557.this.webView.getContext(), url);
                }
            }
        });
        String page = "";
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getStringExtra("com.mivorio.dev829696.app987463.NAVIGATION_PAGE");
        }
        if (page != null && !page.equals("")) {
            webView.loadUrl("file:///android_asset/Custompage881557" + page);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Custompage881557_webview_content));
        }
        // The ad goes into contentAdLayout with the CONTENT placement; onDelayedAdLoad repeats the
        // same call.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The item is kept so that the page callbacks can expand and collapse its action view.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and leaves the activity only when there is none.
        if (keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        webView.goBack();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // Refresh reloads pageUrl rather than the current URL. After an error has
                    // replaced the page with about:blank, this returns to the failed page. reload
                    // is used only before any page has started.
                    if (pageUrl != null) {
                        webView.loadUrl(pageUrl);
                    } else {
                        webView.reload();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and cookie sync stops while the activity is hidden, mirroring
        // onResume. resumed is cleared so the retry dialog stays hidden.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending prompt is handled here; every other result goes to
        // the superclass.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            // permitted ends true only when the array is non-empty and every entry is granted. For
            // {GRANTED, DENIED} the loop breaks at the second entry with false. An empty array, as
            // from a cancelled request, stays false.
            boolean permitted = false;
            if (grantResults.length > 0) {
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        permitted = false;
                        break;
                    }
                    permitted = true;
                }
            }
            // retain is false, so the WebView does not remember the decision. Clearing the fields
            // afterwards keeps a later result from answering the same prompt twice.
            geoCallback.invoke(geoOrigin, permitted, false);
            geoCallback = null;
            geoOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        // The cookie sync started here uses the instance created in onCreate.
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    	// This state is restored in onCreate only when no NAVIGATION_PAGE extra is given.
    	webView.saveState(state);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private final class UrlWebViewClient extends WebViewClient {
        /**
         * Holds the URL of the last navigation handled or let through. A later about:blank
         * navigation replays it, either reloading it or dispatching its scheme again.
         */
        String lastUrl = "";

        private UrlWebViewClient() {
        }

        private void showRetryDialog(final WebView view, String failUrl) {
            // The method acts only when the failing URL is the current pageUrl, so errors for
            // other URLs leave the page alone. about:blank hides the error page. The dialog
            // appears only while the activity is resumed and not finishing.
            if (pageUrl != null && pageUrl.equals(failUrl)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage881557.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            if (pageUrl != null) {
                                // pageUrl still holds the failed URL, because onPageStarted skips
                                // about:blank.
                                view.loadUrl(pageUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        private boolean launchExternalIntent(Uri uri, String scheme) {
            // lastUrl is recorded before the attempt. Any exception from building or starting the
            // intent gives a toast and returns false, yet callers still report the URL as handled.
            lastUrl = uri.toString();
            try {
                startActivity(ActivityLauncher.createIntent(uri, scheme));
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * This follows the same pattern with a plain action intent; a noAppMsg of 0 suppresses the
         * toast.
         */
        private boolean launchIntentWithFallback(String action, Uri uri, int noAppMsg) {
            lastUrl = uri.toString();
            try {
                startActivity(new Intent(action, uri));
                return true;
            } catch (Exception e) {
                if (noAppMsg != 0) {
                    Toast.makeText(getApplicationContext(), noAppMsg, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * The return value follows shouldOverrideUrlLoading: true keeps the WebView from loading
         * the URL. The checks run in order and the first match wins, so internal URIs beat scheme
         * checks. tel is handled regardless of handleExternalLinks, while sms and smsto need it.
         */
        private boolean handleUrlLoading(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            if (UriChecks.isInternalUri(uri)) {
                if (!ActivityLauncher.openUri(Custompage881557.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriChecks.getDisplayText(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                launchIntentWithFallback(Intent.ACTION_DIAL, UriConverter.withRequestCode(UriChecks.getTelNumber(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (handleExternalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchExternalIntent(UriConverter.withRequestCode(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.withRequestCode(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.withRequestCode(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.withRequestCode(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriConverter.withRequestCode(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (handleExternalLinks) {
                Uri normalizedUri = null;
                String normalizedUrl = null;
                try {
                    if (UriChecks.isUnresolvable(uri)) {
                        lastUrl = url;
                        return false;
                    }
                    normalizedUri = UriConverter.normalize(uri);
                    normalizedUrl = normalizedUri.toString();
                    try {
                        ActivityLauncher.openInBrowser(view.getContext(), normalizedUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = normalizedUrl;
                    return true;
                } catch (Exception e2) {
                    // Opening the link failed: report it and treat the URL as handled
                    if (UriChecks.isUnresolvable(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                                UriChecks.formatDisplay(UriChecks.getDisplayText(uri))),
                                Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                        return true;
                    } else if (normalizedUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.getDisplayText(normalizedUri)),
                                Toast.LENGTH_SHORT).show();
                        lastUrl = normalizedUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriChecks.getDisplayText(uri)),
                                Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                        return true;
                    }
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else {
                // about:blank replays lastUrl. If its scheme is in the list, it goes through
                // handleUrlLoading again; "mailto:x" reaches the mailto branch, for example.
                // Anything else is reloaded with loadUrl. The recursion ends because lastUri here
                // is never about:blank.
                if ("about:blank".equalsIgnoreCase(url)) {
                    Uri lastUri = Uri.parse(this.lastUrl);
                    if (lastUri != null) {
                        String lastScheme = lastUri.getScheme();
                        if ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme)
                                || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                            handleUrlLoading(view, lastUri);
                            return true;
                        }
                    }
                    view.loadUrl(this.lastUrl);
                    return true;
                }
                // Any other URL loads in the WebView and becomes the URL that a later about:blank
                // replays.
                lastUrl = url;
                return false;
            }
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Loading is cleared, the indicator collapses and cookies are synced. History is
            // cleared after about:blank, so onKeyDown finds no earlier entry to walk back to.
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so that pageUrl keeps the real page for refresh and retry.
            if (!url.equals("about:blank")) {
                pageUrl = url;
            }
            loading = true;
            startRefreshIndicator();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showRetryDialog(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            showRetryDialog(view, request.getUrl().toString());
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // On API 24 and above the request's Uri is routed directly.
            return handleUrlLoading(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded as lastUrl and blocked without routing.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            return handleUrlLoading(view, Uri.parse(url));
        }
    }

    private final class ChromeWebViewClient extends WebChromeClient {
        private ChromeWebViewClient() {
        }

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // The quota is set to twice the estimated size, so an estimate of 5 MB allows 10 MB.
            quotaUpdater.updateQuota(2 * estimatedDatabaseSize);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // There are three outcomes: disabled means deny, both permissions already granted
            // means allow, and otherwise the callback is parked and permission requested, with a
            // rationale dialog first when the system asks for one.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
            } else if (ContextCompat.checkSelfPermission(Custompage881557.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Custompage881557.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
            } else {
                geoCallback = callback;
                geoOrigin = origin;
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage881557.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(Custompage881557.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // The same listener serves both buttons: the positive one goes on to
                            // the system request, and the negative one denies.
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    geoCallback.invoke(geoOrigin, false, false);
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    // The system's answer arrives in onRequestPermissionsResult
                                    // under code 1, which then invokes and clears geoCallback.
                                    ActivityCompat.requestPermissions(Custompage881557.this,
                                            locationPermissions, 1);
                                    break;
                            }

                        }
                    };
                    // Dismissing the dialog with Back or an outside tap denies the prompt, as the
                    // negative button does.
                    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            geoCallback.invoke(geoOrigin, false, false);
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage881557.this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener);
                    builder.setOnCancelListener(onCancelListener);
                    builder.create().show();
                } else {
                    ActivityCompat.requestPermissions(Custompage881557.this, locationPermissions, 1);
                }
            }
        }
    }

    @Override
    protected void setContentView() {
        // The webview_main layout supplies the webView1 and contentAdLayout views that onCreate
        // and onDelayedAdLoad look up.
        setContentView(R.layout.webview_main);
    }
}

/*
 * Drives the web page screen Custompage881557 through the hooks its WebView uses: the
 * WebViewClient, the WebChromeClient, the download listener, the options menu and the back key.
 * openHome builds a fresh screen for each test and keeps the WebView's shadow and client, so tests
 * can call the callbacks directly and read the last loaded URL and the started intents. HOME is
 * the page the screen loads when no navigation extra is given.
 */
package com.mivorio.dev829696.app987463;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustompageTest {
    private static final String HOME = "file:///android_asset/Custompage881557/index.html";

    private ActivityController<Custompage881557> controller;
    private Custompage881557 page;
    private WebView webView;
    private ShadowWebView shadowWebView;
    private WebViewClient client;

    @Before
    public void openHome() {
        controller = Robolectric.buildActivity(Custompage881557.class).setup();
        page = controller.get();
        webView = (WebView) page.findViewById(R.id.webView1);
        shadowWebView = shadowOf(webView);
        // The client is the one the screen installed, read back from the shadow rather than made
        // by the test.
        client = shadowWebView.getWebViewClient();
    }

    private boolean follow(String url) {
        // Calls the String form directly: true means the screen took the link itself, false lets
        // the WebView load it.
        return client.shouldOverrideUrlLoading(webView, url);
    }

    private void noAppAnswers() {
        // Robolectric then throws ActivityNotFoundException for intents no registered activity
        // matches, as on a device without the app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void loadsTheNavigationPageOrRestoresTheSavedOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Custompage881557.class)
                .putExtra("com.mivorio.dev829696.app987463.NAVIGATION_PAGE", "/about.html");
        Custompage881557 other = Robolectric.buildActivity(Custompage881557.class, intent).setup().get();
        assertEquals("file:///android_asset/Custompage881557/about.html",
                shadowOf((WebView) other.findViewById(R.id.webView1)).getLastLoadedUrl());

        shadowWebView.pushEntryToHistory("file:///android_asset/Custompage881557/second.html");
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        assertTrue(saved.containsKey("android:viewHierarchyState"));
        // After recreate the screen shows second.html, the newest history entry, not HOME: the
        // saved state wins over the default page.
        controller.recreate();
        WebView restored = (WebView) controller.get().findViewById(R.id.webView1);
        assertEquals("file:///android_asset/Custompage881557/second.html", shadowOf(restored).getLastLoadedUrl());
    }

    @Test
    public void internalLinksOpenTheirScreen() {
        // A host with no path: Gallery204938 opens with no NAVIGATION_PAGE extra.
        assertTrue(follow("mivorio://Gallery204938"));
        assertEquals(Gallery204938.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        assertTrue(follow("mivorio://Custompage881557/index.html"));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Custompage881557.class.getName(), started.getComponent().getClassName());
        assertEquals("/index.html", started.getStringExtra("com.mivorio.dev829696.app987463.NAVIGATION_PAGE"));

        // No activity is named Nowhere, so openUri returns false and the screen shows the link in
        // a toast; the link still counts as handled.
        assertTrue(follow("mivorio://Nowhere"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("Could not open mivorio://Nowhere", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void schemeLinksGoToTheirApps() {
        // getTelNumber drops the //, so the dialer gets tel:5550100.
        assertTrue(follow("tel://5550100"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());

        // createIntent picks SENDTO for sms, and the link is passed on unchanged.
        assertTrue(follow("sms:5550100"));
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:5550100", sms.getDataString());

        // Every other scheme is viewed with the link exactly as it came.
        for (String link : new String[]{"mailto:hello@harborlight.example", "geo:40.7128,-74.0060", "market://details?id=x", "vnd.youtube:abc"}) {
            assertTrue(follow(link));
            Intent view = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link, view.getDataString());
        }
    }

    @Test
    public void schemeLinksWithNoAppTellTheUser() {
        noAppAnswers();
        // Each known scheme has its own message; a scheme without one, and a web link, get the
        // generic text.
        String[][] linkAndMessage = {
                {"tel:5550100", "No phone app is available"},
                {"mailto:hello@harborlight.example", "No email app is set up"},
                {"geo:40.7128,-74.0060", "No map app is available"},
                {"market://details?id=x", "No app store is available"},
                {"vnd.youtube:abc", "No app can open this link"},
                {"https://harborlight.example", "No app can open this link"}};
        for (String[] pair : linkAndMessage) {
            assertTrue(follow(pair[0]));
            assertEquals(pair[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void externalLinksOpenTheBrowserAndLocalPagesStay() {
        // normalize lower-cases the scheme before the browser gets the link.
        assertTrue(follow("HTTPS://harborlight.example/visit"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://harborlight.example/visit", browser.getDataString());

        // isUnresolvable sends file and about links back to the WebView, and no intent is started
        // for them.
        assertFalse(follow("file:///android_asset/Custompage881557/index.html"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "about:blank"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void refreshReloadsTheLastRealPageWhileTheIndicatorRuns() {
        // Runs the main thread's queued tasks first, so work posted during setup, such as building
        // the options menu with refreshItem, has run.
        shadowOf(Looper.getMainLooper()).idle();
        client.onPageStarted(webView, "https://harborlight.example/news", null);
        // A real page starting expands the refresh item's action view, the running indicator.
        assertTrue(page.refreshItem.isActionViewExpanded());
        client.onPageStarted(webView, "about:blank", null);
        webView.loadUrl("about:blank");
        // The blank page finishing collapses the indicator again.
        client.onPageFinished(webView, "about:blank");
        assertFalse(page.refreshItem.isActionViewExpanded());

        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(R.id.refresh)));
        // Refresh skips about:blank and reloads the last real page started, the news page.
        assertEquals("https://harborlight.example/news", shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void backWalksTheHistoryFirst() {
        shadowWebView.setCanGoBack(true);
        // With history, back goes one page back and the key is consumed.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowWebView.getGoBackInvocations());
        shadowWebView.setCanGoBack(false);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Without history the count stays at 1, and the key is left to the default handling.
        assertEquals(1, shadowWebView.getGoBackInvocations());
    }

    @Test
    public void anErrorOnTheMainPageOffersRetry() {
        String news = "https://harborlight.example/news";
        client.onPageStarted(webView, news, null);
        // The failing URL is a sub-resource, not the page that started, so no dialog appears.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://harborlight.example/logo.png");
        assertNull(ShadowDialog.getLatestDialog());

        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", news);
        // The failed main page is replaced by about:blank before the retry dialog shows.
        assertEquals("about:blank", shadowWebView.getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is run so that any reload posted by the button has happened before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(news, shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void anErrorBehindTheScreenOffersNothing() {
        String news = "https://harborlight.example/news";
        client.onPageStarted(webView, news, null);
        // Paused, the screen still blanks the failed page but shows no dialog.
        controller.pause();
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", news);
        assertEquals("about:blank", shadowWebView.getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void downloadsGoToAnAppForTheTypeElseTheBrowser() {
        String file = "https://harborlight.example/menu.pdf";
        // By default Robolectric lets any intent start, so the typed intent goes out with the PDF
        // type.
        shadowWebView.getDownloadListener().onDownloadStart(file, "agent", "attachment", "application/pdf", 100);
        Intent typed = shadowOf(page).getNextStartedActivity();
        assertEquals("application/pdf", typed.getType());

        noAppAnswers();
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter matches VIEW of https links with DEFAULT, the category that implicit starts
        // add.
        links.addDataScheme("https");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(browser, links);
        // No app takes application/pdf now, so the screen falls back to viewing the bare URL,
        // which the registered browser matches.
        shadowWebView.getDownloadListener().onDownloadStart(file, "agent", "attachment", "application/pdf", 100);
        Intent plain = shadowOf(page).getNextStartedActivity();
        assertNull(plain.getType());
        assertEquals(file, plain.getDataString());
    }

    @Test
    public void quotaIsDoubledAndGeolocationDenied() {
        WebChromeClient chrome = shadowWebView.getWebChromeClient();
        final long[] granted = new long[1];
        // With quota 0, estimated size 1,000,000 and total 0, the screen grants 2,000,000, the
        // estimate doubled.
        chrome.onExceededDatabaseQuota(HOME, "db", 0, 1000000, 0, new WebStorage.QuotaUpdater() {
            @Override
            public void updateQuota(long newQuota) {
                granted[0] = newQuota;
            }
        });
        assertEquals(2000000, granted[0]);

        // A Boolean array, so null would show that the callback was never called.
        final Boolean[] allowed = new Boolean[1];
        chrome.onGeolocationPermissionsShowPrompt("https://harborlight.example", new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                allowed[0] = allow;
            }
        });
        // The prompt is answered at once with a denial.
        assertEquals(Boolean.FALSE, allowed[0]);
    }
}

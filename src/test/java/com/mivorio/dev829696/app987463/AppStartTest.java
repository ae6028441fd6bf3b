/*
 * Starts the app the way the launcher does and checks the home screen, then checks that the
 * contact screen's Up button returns to it. Robolectric supplies the manifest, the package manager
 * and the shadows that read started intents and loaded URLs.
 */
package com.mivorio.dev829696.app987463;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    // The app starts as a tap on its icon starts it: the launcher entry of its manifest.
    @Test
    public void startsAtTheHomePage() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the launcher intent reads the manifest, so the test follows whichever activity
        // is declared as the entry.
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
        Activity home = Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

        String page = shadowOf((WebView) home.findViewById(R.id.webView1)).getLastLoadedUrl();
        System.out.println("Screen: " + home.getTitle());
        System.out.println("Page: " + page);
        assertEquals("Harbor Light", home.getTitle().toString());
        assertEquals("file:///android_asset/Custompage881557/index.html", page);
        // The home screen offers no Up, which means getParentClassName gives null for it.
        assertEquals(0, ((Custompage881557) home).getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void upLeadsBackToTheHomePage() {
        ActivityController<Contact36142> controller = Robolectric.buildActivity(Contact36142.class).setup();
        Contact36142 contact = controller.get();
        assertTrue((contact.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // onOptionsItemSelected returns true only when a parent exists, starting it before
        // finishing this screen.
        assertTrue(contact.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities.
        Intent up = shadowOf(contact).getNextStartedActivity();
        assertEquals(Custompage881557.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(contact.isFinishing());
    }
}

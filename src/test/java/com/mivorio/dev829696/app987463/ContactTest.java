/*
 * Runs the contact screen Contact36142 in Robolectric and checks its rows, the intents its taps
 * and menu send, the toasts shown when no app answers, and the icon tint. The expected texts come
 * from the app's configured resources; each test starts with a freshly set-up screen.
 */
package com.mivorio.dev829696.app987463;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    private Contact36142 page;

    @Before
    public void openPage() {
        // setup() takes the screen through create, start, resume and visible, so its views and
        // menu are ready.
        page = Robolectric.buildActivity(Contact36142.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return page.findViewById(id).getVisibility();
    }

    private Intent tap(int id) {
        // performClick runs the row's listener at once; getNextStartedActivity then pops the
        // intent it started, or null when nothing was started.
        page.findViewById(id).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void showsTheConfiguredRows() {
        assertEquals("Harbor Light Studio", page.getTitle().toString());
        assertEquals("Harbor Light Studio, Main Office", text(R.id.title));
        assertEquals("+1 555 0100", text(R.id.phone1));
        assertEquals("Work", text(R.id.phone1Label));
        assertEquals("Reception", text(R.id.phone2Label));
        assertEquals("+1 555 0199", text(R.id.phone4));
        assertEquals("hello@harborlight.example", text(R.id.email));
        assertEquals("https://harborlight.example", text(R.id.website));
        assertEquals("12 Quay Street\nPort Town", text(R.id.addressText));
        assertEquals("Open Monday to Friday, 9 to 5.", text(R.id.description));
        // Every configured row and the separators between the groups must show.
        for (int id : new int[]{R.id.title, R.id.phone1Layout, R.id.phone2Layout, R.id.phone4Layout, R.id.phoneSeparator,
                R.id.emailLayout, R.id.emailSeparator, R.id.websiteLayout, R.id.websiteSeparator, R.id.addressLayout,
                R.id.descriptionSeparator, R.id.description, R.id.phone1Icon}) {
            assertEquals(View.VISIBLE, visibility(id));
        }
        // phone3 is not configured, and only the first phone shows its icon.
        assertEquals(View.GONE, visibility(R.id.phone3Layout));
        // INVISIBLE rather than GONE: the icon keeps its space without being drawn.
        assertEquals(View.INVISIBLE, visibility(R.id.phone2Icon));
        assertEquals(View.GONE, visibility(R.id.contentAdLayout));
    }

    @Test
    public void tapsDialWriteViewAndMap() {
        Intent dial = tap(R.id.phone2Layout);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel URI is built with Uri.fromParts, and getSchemeSpecificPart decodes it back to
        // the number as configured.
        assertEquals("+1 555 0101", dial.getData().getSchemeSpecificPart());

        Intent mail = tap(R.id.emailLayout);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:hello@harborlight.example", mail.getDataString());

        Intent web = tap(R.id.websiteLayout);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://harborlight.example"), web.getData());

        Intent map = tap(R.id.addressLayout);
        assertEquals("geo", map.getScheme());
        // The address row maps by coordinates: showMapAtCoordinates joins 40.7128,-74.0060 and the
        // title with no space, and getSchemeSpecificPart undoes the Uri.encode applied to the
        // query.
        assertEquals("0,0?q=40.7128,-74.0060(Harbor Light Studio, Main Office)", map.getData().getSchemeSpecificPart());
    }

    @Test
    public void tapsWithNoAppTellTheUser() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // activity matches, as on a device without such an app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int[][] rowAndMessage = {
                {R.id.phone1Layout, R.string.dialer_not_available},
                {R.id.emailLayout, R.string.no_email_clients_configured},
                {R.id.websiteLayout, R.string.no_app_found_to_open_url},
                {R.id.addressLayout, R.string.no_app_found_to_open_map_location}};
        for (int[] pair : rowAndMessage) {
            // null shows that nothing was started; the toast shows that the failure was caught and
            // reported.
            assertNull(tap(pair[0]));
            // The website row's message is not one startOrTell is given, since openUrl lets the
            // exception through; the screen reports that case itself.
            assertEquals(page.getString(pair[1]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void addContactFillsTheContactsEditor() {
        // RoboMenuItem stands for the tapped add_contact item, so the handler runs without a real
        // menu.
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(R.id.add_contact)));
        Intent insert = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
        assertEquals("Harbor Light Studio", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("Harbor Light Studio", insert.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
        // A known label goes as its type, a custom one as its text; fax is the work fax type.
        assertEquals("+1 555 0100", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // The -1 default is no phone type, so a missing extra fails rather than passing by chance.
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_WORK, insert.getIntExtra(ContactsContract.Intents.Insert.PHONE_TYPE, -1));
        assertEquals("+1 555 0101", insert.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE));
        assertEquals("Reception", insert.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE));
        // phone3 is empty, so phone4 takes the third slot.
        assertEquals("+1 555 0199", insert.getStringExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE));
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK, insert.getIntExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, -1));
        assertEquals("hello@harborlight.example", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals(ContactsContract.CommonDataKinds.Email.TYPE_WORK, insert.getIntExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, -1));
        assertEquals("12 Quay Street\nPort Town", insert.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
        assertEquals(ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK, insert.getIntExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, -1));
    }

    @Test
    public void addContactWithNoContactsAppTellsTheUser() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(R.id.add_contact)));
        // The item still counts as handled though nothing starts; the failure surfaces only as the
        // toast.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("No contacts app is available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void iconsTakeTheAccentColour() {
        // SRC_IN keeps each icon's shape and paints it wholly in the accent colour.
        assertEquals(new PorterDuffColorFilter(page.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN),
                ((ImageView) page.findViewById(R.id.emailIcon)).getColorFilter());
    }
}

/*
 * Robolectric tests that open the contact screen through the launcher. They check which rows show,
 * the dial and map intents started by tapping rows, the contact-insert intent sent from the menu,
 * and the toast shown when no contacts app can take it.
 */
package com.evratra.flash.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactScreenTest {
    /**
     * The intent comes from a real tap on the launcher entry, and setup takes the screen through
     * create, start and resume, so every test begins on a visible screen.
     */
    private final Contact_1609852551_8cb7f9597e screen = Robolectric.buildActivity(
            Contact_1609852551_8cb7f9597e.class, LauncherTest.open("Contact_1609852551_8cb7f9597e")).setup().get();

    @Test
    public void opensFromTheLauncherShowingOnlyFilledRows() {
        assertEquals("555-0100", ((TextView) screen.findViewById(R.id.phone1)).getText().toString());
        assertEquals("Mobile", ((TextView) screen.findViewById(R.id.phone2Label)).getText().toString());
        for (int id : new int[]{R.id.phone1Layout, R.id.phone2Layout, R.id.phone3Layout, R.id.emailLayout, R.id.websiteLayout, R.id.addressLayout}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
        // The fourth phone row is the only one expected hidden, while the six rows above stay
        // visible.
        assertEquals(View.GONE, screen.findViewById(R.id.phone4Layout).getVisibility());
    }

    @Test
    public void tappingAPhoneRowDialsItsNumber() {
        screen.findViewById(R.id.phone2Layout).performClick();
        // getNextStartedActivity returns the intent the click started and consumes it.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0101", dial.getDataString());
    }

    @Test
    public void addressRowShowsTheCoordinatesOnAMap() {
        screen.findViewById(R.id.addressLayout).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Only the prefix is compared, because a label in parentheses follows the coordinates.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:12.3456,-65.4321?q=12.3456,-65.4321("));
    }

    @Test
    public void addContactInsertsNamePhonesEmailAndAddress() {
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.add_contact));
        Intent insert = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Contact_1609852551_8cb7f9597e", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("555-0100", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // Each phone carries its own type, paired by position: the first is work, the second
        // mobile, the third work fax.
        assertEquals(Phone.TYPE_WORK, insert.getIntExtra(ContactsContract.Intents.Insert.PHONE_TYPE, 0));
        assertEquals("555-0101", insert.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE));
        assertEquals(Phone.TYPE_MOBILE, insert.getIntExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, 0));
        assertEquals("555-0102", insert.getStringExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE));
        assertEquals(Phone.TYPE_FAX_WORK, insert.getIntExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, 0));
        assertEquals("info@example.com", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("1 Example Road\nAnytown 00000", insert.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
    }

    @Test
    public void addContactWithoutContactsAppShowsToast() {
        // With activity checks on, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException, which drives the screen into its toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.add_contact));
        assertEquals(screen.getString(R.string.contacts_app_not_available), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Fills a ContactsProvider on the contacts authority with six phone rows, named P0 to P5, before
 * each test. It then checks the two lists that FetchPhoneContacts builds from those rows.
 */
package library.fetchphonecontacts;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standins.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class FetchPhoneContactsTest {

    private Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void addPhones() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // Covers a spaced ten-digit number, the 0, +91 and 0091 prefixes, a short number and a
        // foreign one.
        String[] numbers = {"98765 43210", "09876543210", "+919876543210", "00919876543210", "12345", "+14155550100"};
        for (int i = 0; i < numbers.length; i++) {
            ContentValues row = new ContentValues();
            row.put(Phone.DISPLAY_NAME, "P" + i);
            row.put(Phone.NUMBER, numbers[i]);
            ctx.getContentResolver().insert(Phone.CONTENT_URI, row);
        }
    }

    @Test
    public void allContactsAreNameAndNumberWithoutSpaces() {
        // Only spaces are removed, and prefixes stay as they are.
        assertEquals(Arrays.asList("P0:9876543210", "P1:09876543210", "P2:+919876543210", "P3:00919876543210",
                "P4:12345", "P5:+14155550100"), new FetchPhoneContacts(ctx).getAllContacts());
    }

    @Test
    public void indianContactsAreNormalisedMobilesOnly() {
        // All four Indian forms reduce to the same ten digits and each one is kept, duplicates
        // included, while 12345 and the +1 number are left out.
        assertEquals(Arrays.asList("9876543210", "9876543210", "9876543210", "9876543210"),
                new FetchPhoneContacts(ctx).getIndianContacts());
    }
}

/*
 * Exercises the local database helper against the test application's storage, which keeps one
 * last-message row and one rate-and-date row per user. Each check writes through the update or
 * register calls and reads the row back, so a later write for the same user must replace the
 * earlier one.
 */
package my.renvero.firstproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import my.renvero.firstproject.Database.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    private final DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());

    @Test
    public void theLastMessageIsKeptOncePerUser() {
        // An unknown user reads back as a single space, not null.
        assertEquals(" ", db.getMessagefromDB("ben"));
        db.updateMessages("ben", "Hallo");
        db.updateMessages("ben", "Wie geht's?");
        db.updateMessages("carl", "Hi");
        assertEquals("Wie geht's?", db.getMessagefromDB("ben"));
        assertEquals("Hi", db.getMessagefromDB("carl"));

        // Deleting one user leaves the other users' rows intact.
        db.deleteUser("ben");
        assertEquals(" ", db.getMessagefromDB("ben"));
        assertEquals("Hi", db.getMessagefromDB("carl"));
    }

    @Test
    public void theRateAndItsDateAreKeptOncePerUser() {
        // The rate read returns an empty list for an unknown user, and otherwise the rate first,
        // then its date.
        assertTrue(db.getRatefromDB("ben").isEmpty());
        db.updateRateAndDate("01/01/2025", "0", "ben");
        db.updateRateAndDate("05/01/2025", "4", "ben");
        db.registerRate("02/01/2025", "0", "carl");
        assertEquals(Arrays.asList("4", "05/01/2025"), db.getRatefromDB("ben"));
        assertEquals(Arrays.asList("0", "02/01/2025"), db.getRatefromDB("carl"));
    }
}

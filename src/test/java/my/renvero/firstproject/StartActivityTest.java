/*
 * Tests the start screen: its two buttons, what a signed-in start does, when the rating prompt is
 * due and the day-gap arithmetic behind it. The rating test writes a stored rate and date for each
 * case, starts StartActivity and checks the flag it leaves in AppValues.
 */
package my.renvero.firstproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import my.renvero.firstproject.Database.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() throws Exception {
        App.reset();
    }

    @Test
    public void buttonsOpenLoginAndRegister() throws Exception {
        StartActivity start = App.launch();
        assertTrue(App.next(App.clickOn(start, R.id.login)) instanceof LoginActivity);
        assertTrue(App.next(App.clickOn(start, R.id.register)) instanceof RegisterActivity);
    }

    @Test
    public void signedInStartStoresFirstRateCountsViewsAndOpensMain() throws Exception {
        App.register("Anna", 0, "DE", 0, 1);
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        // Registration stores a first rate of "0" with today's date.
        assertEquals(Arrays.asList("0", App.day(0)), db.getRatefromDB(App.uid()));
        // One stored view makes the count and the button label show 1.
        FirebaseDatabase.getInstance().getReference("Views").child(App.uid()).child("id-Ben")
                .setValue(Collections.singletonMap("id", "id-Ben"));

        MainActivity main = App.login("Anna");

        assertEquals(1, AppValues.viewListCount);
        assertEquals("Viewed me: 1", ((Button) main.findViewById(R.id.btn_views)).getText().toString());
    }

    /** 4 or more never asks again; 0 asks from 2 days on; 1 to 3 ask from 10 days on. */
    @Test
    public void ratingIsDueByTheStoredRateAndItsAge() {
        // A bare sign-up without the register form, so only the rate row varies between cases.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(App.email("Rater"), "secret1");
        String uid = App.uid();
        Object[][] cases = {{"4", 100, false}, {"5", 3, false}, {"0", 2, true}, {"0", 1, false},
                {"1", 10, true}, {"3", 10, true}, {"2", 9, false}};
        for (Object[] c : cases) {
            DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
            // The row is written and the helper closed before the start screen reads it.
            db.updateRateAndDate(App.day(-(Integer) c[1]), (String) c[0], uid);
            db.close();
            // The flag starts opposite to the expected value, so the assertion proves the start
            // screen set it. For example, {"0", 1} is one day short of the two needed and must end
            // false.
            AppValues.oylamaistenmelimi = !(Boolean) c[2];
            App.start(StartActivity.class, new Intent());
            assertEquals(Arrays.toString(c), c[2], AppValues.oylamaistenmelimi);
        }
    }

    @Test
    public void dayGapsCountWholeDaysAcrossMonthsAndYears() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).get();
        // Gaps count whole days from the second date to the first, both in day/month/year form.
        assertEquals(4, start.getCalculatedGapDays("05/01/2024", "01/01/2024"));
        // Across the end of February in a leap year, the gap counts the extra day.
        assertEquals(2, start.getCalculatedGapDays("01/03/2024", "28/02/2024"));
        assertEquals(1, start.getCalculatedGapDays("01/01/2025", "31/12/2024"));
        // A string that cannot be parsed gives a gap of 0.
        assertEquals(0, start.getCalculatedGapDays(start.getCalculatedDate(0), "not a date"));
        // A date three days back from today gives 3.
        assertEquals(3, start.getCalculatedGapDays(start.getCalculatedDate(0), start.getCalculatedDate(-3)));
    }
}

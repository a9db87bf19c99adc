/*
 * Covers sign-in: a registered user reaches the main screen as the current Firebase user and
 * marked online, while bad input keeps the login screen with a toast. Both tests start from a
 * reset backend with Anna registered.
 */
package my.renvero.firstproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        App.reset();
        App.register("Anna", 0, "DE", 0, 1);
    }

    @Test
    public void loginLeadsThroughTheStartScreenToTheMainScreen() throws Exception {
        String anna = App.uid();
        MainActivity main = App.login("Anna");
        assertEquals(anna, FirebaseAuth.getInstance().getCurrentUser().getUid());
        // Reaching the main screen sets the summary status to "on".
        assertEquals("on", App.stored("UserSummary/" + anna + "/s"));
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordGivesAMessage() throws Exception {
        // Starts over so the form is reached through the start screen's login button.
        App.newProcess();
        Activity login = App.next(App.clickOn(App.launch(), R.id.login));
        // Only the email is filled, so the empty-field check fires before any sign-in attempt.
        App.type(login, R.id.email, App.email("Anna"));
        App.click(login, R.id.btn_login);
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());

        App.type(login, R.id.password, "wrong-password");
        App.click(login, R.id.btn_login);
        assertEquals("Authentication failed!", ShadowToast.getTextOfLatestToast());
        // A failed sign-in neither leaves the screen nor signs anyone in.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}

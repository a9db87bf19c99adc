/*
 * Tests registration: the records a successful form writes and the checks that refuse a form. The
 * first test reads back the user, summary and filter entries written for Ben. The second registers
 * Anna, starts over and fills a fresh form from the start screen for each case, expecting a toast
 * and no next screen.
 */
package my.renvero.firstproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.hbb20.CountryCodePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        App.reset();
    }

    @Test
    public void registeringWritesTheUserHisSummaryWithSearchKeysAndHisFilter() throws Exception {
        App.register("Ben", 1, "DE", 4, 1);
        String uid = App.uid();

        // Age, relationship, school and job are the values App.register types into the form.
        Map<?, ?> user = (Map<?, ?>) App.stored("Users/" + uid);
        assertEquals("27", user.get("age"));
        assertEquals("Single", user.get("rn"));
        assertEquals("School of Ben", user.get("sch"));
        assertEquals("Job of Ben", user.get("j"));
        // A new user's block list holds an entry for the user himself.
        assertEquals(uid, App.stored("Users/" + uid + "/Blk/" + uid + "/id"));
        Map<?, ?> summary = (Map<?, ?>) App.stored("UserSummary/" + uid);
        assertEquals("Ben", summary.get("u"));
        assertEquals("default", summary.get("URL"));
        // The summary starts with a default picture and today's login date.
        assertEquals(App.day(0), summary.get("lgn_d"));
        assertEquals("Male", summary.get("sex"));
        assertEquals("de", summary.get("cc"));
        assertEquals("German", summary.get("n"));
        assertEquals("Spanish", summary.get("spks"));
        // The ns and ss keys join the sex initial, the country code and a language code, native
        // for ns and second for ss. For example, ss1 "Mdees" joins M, de and es.
        assertEquals("Mdede", summary.get("ns1"));
        assertEquals("Mde", summary.get("ns2"));
        assertEquals("dede", summary.get("ns3"));
        assertEquals("Mdees", summary.get("ss1"));
        assertEquals("Mes", summary.get("ss2"));
        assertEquals("dees", summary.get("ss3"));
        // A filter entry is created for the new user.
        assertEquals("0", App.stored("filter/" + uid + "/sid"));
        assertEquals("", App.stored("filter/" + uid + "/s"));
    }

    @Test
    public void checksRefuseTheFormWithAMessage() throws Exception {
        App.register("Anna", 0, "DE", 0, 1);
        App.newProcess();

        Activity form = form("", "carl@example.com", "secret1", 0, 1);
        App.click(form, R.id.btn_register);
        // An empty name is refused, and only that field gets the error background.
        assertEquals("All files are required", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.edittext_error_background, backgroundOf(form, R.id.username));
        assertEquals(R.drawable.edittext_normal_background, backgroundOf(form, R.id.register_job));

        refused(form("Carl", "carl@example.com", "12345", 0, 1), "Password must be at least 6 character");
        // Index 191 on both spinners picks the same language.
        refused(form("Carl", "carl@example.com", "secret1", 191, 191), "Native and second language must be different!!");
        // An address without a domain ending is refused.
        refused(form("Carl", "carl@example", "secret1", 0, 1), "Please enter a valid Email adress!!");
        // The email already registered for Anna is refused.
        refused(form("Carl", App.email("Anna"), "secret1", 0, 1),
                "The email is already used, please choose another one or login");
    }

    private static Activity form(String name, String email, String password, int nativeLanguage, int second)
            throws Exception {
        // Each form starts from the start screen's register button, so nothing typed into an
        // earlier form carries over.
        Activity form = App.next(App.clickOn(App.launch(), R.id.register));
        App.type(form, R.id.username, name);
        App.type(form, R.id.email, email);
        App.type(form, R.id.password, password);
        App.type(form, R.id.register_school, "School");
        App.type(form, R.id.register_job, "Job");
        ((CountryCodePicker) form.findViewById(R.id.country_spinner)).setCountryForNameCode("FR");
        App.choose(form, R.id.second_spinner, second);
        App.choose(form, R.id.native_spinner, nativeLanguage);
        return form;
    }

    /**
     * A refused form shows the message and starts no activity.
     */
    private static void refused(Activity form, String message) {
        App.click(form, R.id.btn_register);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /**
     * Returns the resource id the view's background was created from, which tells the error and
     * normal backgrounds apart.
     */
    private static int backgroundOf(Activity activity, int id) {
        View view = activity.findViewById(id);
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}

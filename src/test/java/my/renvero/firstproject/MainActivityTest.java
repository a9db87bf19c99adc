/*
 * Tests the main screen: which list fragment AppValues.isFrom selects, how pausing updates the
 * online status, the profile-viewers dialog and the star-rating prompt. Each test resets the
 * backend and registers users through App. The stored paths it reads therefore reflect what
 * MainActivity and the screens it opens wrote.
 */
package my.renvero.firstproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import my.renvero.firstproject.Database.DbHelper;
import my.renvero.firstproject.Fragments.ChatFragment;
import my.renvero.firstproject.Fragments.OnlineFragment;
import my.renvero.firstproject.Fragments.UserFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        App.reset();
    }

    @Test
    public void opensOnTheNamedListAndKeepsMeOnlineWhileItShows() throws Exception {
        App.register("Anna", 0, "DE", 0, 1);
        String anna = App.uid();
        // isFrom indexes this array: 0 shows chats, 1 users, and both 2 and 3 the online list.
        Class<?>[] lists = {ChatFragment.class, UserFragment.class, OnlineFragment.class, OnlineFragment.class};
        for (int isFrom = 0; isFrom < lists.length; isFrom++) {
            AppValues.isFrom = isFrom;
            MainActivity main = App.start(MainActivity.class, new Intent());
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertEquals(lists[isFrom], shown.getClass());
        }

        // Ben gives the user search a result to open.
        App.person("Ben", "Male", "tr", "Turkey", "Turkish", "tr", "English", "en", App.day(0), "on");
        AppValues.isFrom = 1;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        App.idle();
        // Starting the screen marks Anna online with today's login date.
        assertEquals("on", App.stored("UserSummary/" + anna + "/s"));
        assertEquals(App.day(0), App.stored("UserSummary/" + anna + "/lgn_d"));
        // Opening a profile from the search starts another screen, so the pause that follows must
        // keep the status "on".
        App.click(main.get(), R.id.btn_search);
        App.row((RecyclerView) main.get().findViewById(R.id.recycler_view), 0).performClick();
        main.pause();
        App.idle();
        assertEquals("on", App.stored("UserSummary/" + anna + "/s"));

        // A pause with no screen started in between counts as leaving and sets the status to "of".
        main.resume().pause();
        App.idle();
        assertEquals("of", App.stored("UserSummary/" + anna + "/s"));
    }

    @Test
    public void listsWhoViewedMyProfile() throws Exception {
        App.register("Anna", 0, "DE", 0, 1);
        // Ben searches users and opens the first result, Anna, which records a view of her
        // profile.
        MainActivity ben = App.register("Ben", 1, "TR", 7, 0);
        App.click(ben, R.id.btn_users);
        App.click(ben, R.id.btn_search);
        App.row((RecyclerView) ben.findViewById(R.id.recycler_view), 0).performClick();
        App.next(ben);

        MainActivity anna = App.login("Anna");
        App.click(anna, R.id.btn_views);
        RecyclerView viewers = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        assertEquals(Arrays.asList("Ben"), App.names(viewers, R.id.viewed_username_chat));
        assertEquals(Arrays.asList("Visited on " + App.day(0)), App.names(viewers, R.id.viewed_view_time));
        // The viewers are read once, leaving no listener on Views.
        assertEquals(0, App.listeners("Views"));
    }

    @Test
    public void asksForStarsWhenDueAndStoresTheAnswer() throws Exception {
        App.register("Anna", 0, "DE", 0, 1);
        String anna = App.uid();
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        // A rate of "0" stored two days ago makes the prompt due at login.
        db.updateRateAndDate(App.day(-2), "0", anna);

        App.login("Anna");
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Position 3 is the fourth choice, stored as rate "4" with today's date.
        rate.getListView().performItemClick(null, 3, 3);
        assertEquals(Arrays.asList("4", App.day(0)), db.getRatefromDB(anna));

        // With "4" stored no prompt is due, so the flag stays false and no new dialog replaces the
        // old one.
        App.login("Anna");
        assertFalse(AppValues.oylamaistenmelimi);
        assertEquals(rate, ShadowDialog.getLatestDialog());
    }

    /**
     * Depth-first search of a view tree that checks the view itself before its children. It
     * returns the first view of the given type, or null when none matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

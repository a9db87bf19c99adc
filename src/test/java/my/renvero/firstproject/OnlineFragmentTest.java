/*
 * Tests the online users list: which users appear, their order and markers, listener cleanup when
 * leaving the tab, and the filter dialog. Users are written straight to the database with
 * App.person, then the tab is opened and given time to load. The filter helper sets the dialog's
 * three spinners, confirms, follows the restarted MainActivity and waits again. Each filtered list
 * is therefore read from a new activity.
 */
package my.renvero.firstproject;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineFragmentTest {

    private MainActivity anna;

    @Before
    public void setUp() throws Exception {
        App.reset();
        anna = App.register("Anna", 0, "DE", 0, 1);
    }

    @Test
    public void listsOnlineUsersFirstThenTodaysThenTheRestWithTheirMarkers() {
        // Seven users spread from three days ago to tomorrow, each with an "on" or "of" status.
        App.person("Old", "Male", "de", "Germany", "German", "de", "English", "en", App.day(-3), "on");
        App.person("Two", "Male", "de", "Germany", "German", "de", "English", "en", App.day(-2), "of");
        App.person("YesOn", "Male", "de", "Germany", "German", "de", "English", "en", App.day(-1), "on");
        App.person("YesOff", "Male", "de", "Germany", "German", "de", "English", "en", App.day(-1), "of");
        App.person("TodayOff", "Male", "de", "Germany", "German", "de", "English", "en", App.day(0), "of");
        App.person("TodayOn", "Male", "de", "Germany", "German", "de", "English", "en", App.day(0), "on");
        App.person("Tomorrow", "Male", "de", "Germany", "German", "de", "English", "en", App.day(1), "of");
        App.click(anna, R.id.btn_online);
        App.wait(6);

        RecyclerView list = anna.findViewById(R.id.recycler_view_online);
        List<String> names = App.names(list, R.id.username);
        // Old, last seen three days ago, is left out while Two from two days ago stays, so six
        // rows remain.
        assertEquals(6, names.size());
        // The online users of yesterday and today come first in either order, then TodayOff, then
        // the rest in any order.
        assertEquals(set("YesOn", "TodayOn"), new HashSet<>(names.subList(0, 2)));
        assertEquals("TodayOff", names.get(2));
        assertEquals(set("Tomorrow", "YesOff", "Two"), new HashSet<>(names.subList(3, 6)));
        for (int i = 0; i < names.size(); i++) {
            // The first three rows show the online marker and the others the offline one, so
            // TodayOff is green even though its status is "of".
            boolean green = i < 3;
            assertEquals(names.get(i), green, App.row(list, i).findViewById(R.id.img_on).getVisibility() == View.VISIBLE);
            assertEquals(names.get(i), !green, App.row(list, i).findViewById(R.id.img_off).getVisibility() == View.VISIBLE);
        }

        // Leaving the tab removes every UserSummary listener, and coming back rebuilds the same
        // order.
        App.click(anna, R.id.btn_chats);
        assertEquals(0, App.listeners("UserSummary"));
        App.click(anna, R.id.btn_online);
        assertEquals(names, App.names((RecyclerView) anna.findViewById(R.id.recycler_view_online), R.id.username));
    }

    @Test
    public void theFilterKeepsTheUsersOfItsSexLanguageAndCountry() throws Exception {
        // Language filtering matches either a user's native or spoken language: Cleo speaks
        // English and Dora's native language is English.
        App.person("Ben", "Male", "de", "Germany", "English", "en", "Turkish", "tr", App.day(0), "on");
        App.person("Cleo", "Female", "de", "Germany", "German", "de", "English", "en", App.day(0), "on");
        App.person("Dora", "Female", "tr", "Turkey", "English", "en", "German", "de", App.day(0), "of");
        App.person("Emma", "Female", "fr", "France", "French", "fr", "Spanish", "es", App.day(-1), "on");
        App.click(anna, R.id.btn_online);
        App.wait(6);

        MainActivity filtered = apply(anna, "Female", "English", "All");
        // Female and English keep Cleo and Dora; Emma speaks neither language.
        assertEquals(set("Cleo", "Dora"), online(filtered));
        // Confirming without changes keeps the previous filter, and the dialog reopens with Female
        // selected.
        filtered = apply(filtered, null, null, null);
        assertEquals(set("Cleo", "Dora"), online(filtered));
        assertEquals("Female", ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.search_sex_spinner_online_dialog)).getSelectedItem());
        // Germany keeps Ben and Cleo, whose country code is de.
        filtered = apply(filtered, "All", "All", "Germany");
        assertEquals(set("Ben", "Cleo"), online(filtered));
        // With every filter on All, Emma from yesterday is shown as well.
        filtered = apply(filtered, "All", "All", "All");
        assertEquals(set("Ben", "Cleo", "Dora", "Emma"), online(filtered));
    }

    /**
     * Returns the MainActivity started by confirming the dialog, after waiting for its list to
     * load.
     */
    private static MainActivity apply(MainActivity main, String sex, String language, String country) throws Exception {
        App.click(main, R.id.btn_filter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        pick(dialog, R.id.search_sex_spinner_online_dialog, sex);
        pick(dialog, R.id.search_language_spinner_online_dialog, language);
        pick(dialog, R.id.search_country_spinner_online_dialog, country);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        Activity next = App.next(main);
        App.wait(6);
        return (MainActivity) next;
    }

    /** A null entry leaves the spinner as the dialog opens it. */
    private static void pick(AlertDialog dialog, int id, String entry) {
        // Idles before and after the selection so the spinner's pending UI work has run.
        App.idle();
        Spinner spinner = dialog.findViewById(id);
        // Compares each item with equals, so the entry must match the spinner's item exactly.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(entry)) {
                spinner.setSelection(i);
            }
        }
        App.idle();
    }

    private static HashSet<String> online(MainActivity main) {
        return new HashSet<>(App.names((RecyclerView) main.findViewById(R.id.recycler_view_online), R.id.username));
    }

    /**
     * Sets let the checks ignore row order wherever the tab guarantees none.
     */
    private static HashSet<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }
}

/*
 * Drives the user search screen of a freshly registered account's MainActivity against the
 * in-memory database. The tests add fixture users, choose spinner values, click search and compare
 * the names in the RecyclerView with those expected. Each test starts from App.reset() with one
 * new account, whose uid is kept in me for the filter/<uid> paths. The tests also cover saving and
 * restoring the filter, the removal of its listener when the screen is left, and paging of the
 * results.
 */
package my.renvero.firstproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.Scrolling;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    private MainActivity anna;
    private String me;

    @Before
    public void setUp() throws Exception {
        App.reset();
        anna = App.register("Anna", 0, "DE", 0, 1);
        me = App.uid();
    }

    @Test
    public void searchSavesTheFilterListsTheMatchesAndTheNextVisitRestoresThem() throws Exception {
        App.person("Ben", "Male", "tr", "Turkey", "Turkish", "tr", "English", "en", App.day(0), "on");
        App.person("Cleo", "Female", "de", "Germany", "German", "de", "English", "en", App.day(0), "on");
        App.click(anna, R.id.btn_users);
        App.choose(anna, R.id.search_sex_spinner, "Female");
        App.click(anna, R.id.btn_search);

        RecyclerView list = anna.findViewById(R.id.recycler_view);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Cleo"), App.names(list, R.id.username));
        // After Female is chosen, the saved filter holds s "F" and sid "2". A first visit with
        // nothing saved writes sid "0" instead.
        assertEquals("F", App.stored("filter/" + me + "/s"));
        assertEquals("2", App.stored("filter/" + me + "/sid"));

        App.click(anna, R.id.btn_chats);
        // Switching to chats must leave no listener registered under filter.
        assertEquals(0, App.listeners("filter"));
        App.click(anna, R.id.btn_users);
        // Coming back restores the spinner and the result list from the saved filter, without
        // another click on search.
        assertEquals("Female", ((Spinner) anna.findViewById(R.id.search_sex_spinner)).getSelectedItem());
        assertEquals(Arrays.asList("Cleo"), App.names((RecyclerView) anna.findViewById(R.id.recycler_view), R.id.username));
    }

    @Test
    public void aFirstVisitWithNoSavedFilterWritesTheDefaultOne() {
        FirebaseDatabase.getInstance().getReference("filter").child(me).removeValue();
        App.click(anna, R.id.btn_users);
        assertEquals("0", App.stored("filter/" + me + "/sid"));
        assertEquals("", App.stored("filter/" + me + "/l"));
    }

    /** Each combination of sex, country and language searches its own keys. */
    @Test
    public void eachFilterCombinationFindsItsUsers() {
        App.person("Ben", "Male", "tr", "Turkey", "Turkish", "tr", "English", "en", App.day(0), "on");
        App.person("Cleo", "Female", "de", "Germany", "German", "de", "English", "en", App.day(0), "on");
        App.person("Dora", "Female", "tr", "Turkey", "English", "en", "German", "de", App.day(0), "on");
        App.person("Emil", "Male", "de", "Germany", "English", "en", "French", "fr", App.day(0), "on");
        App.person("Finn", "Male", "fr", "France", "French", "fr", "Spanish", "es", App.day(0), "on");
        App.click(anna, R.id.btn_users);

        found("All", "All", "All", "Ben", "Cleo", "Dora", "Emil", "Finn");
        found("Female", "Germany", "English", "Cleo");
        found("Female", "Germany", "All", "Cleo");
        // English matches either of a user's two languages: one female user lists it first and the
        // other second. With the country filter dropped, both are found.
        found("Female", "All", "English", "Cleo", "Dora");
        found("All", "Germany", "English", "Cleo", "Emil");
        // Only the user with French and Spanish is left out, since every other user lists English
        // in one of the two slots.
        found("All", "All", "English", "Ben", "Cleo", "Dora", "Emil");
        // After this write, the shown list still has four names, and the searches below still
        // return that user.
        FirebaseDatabase.getInstance().getReference("UserSummary").child("id-Dora").child("s").setValue("of");
        App.idle();
        assertEquals(4, App.names((RecyclerView) anna.findViewById(R.id.recycler_view), R.id.username).size());
        found("All", "Germany", "All", "Cleo", "Emil");
        found("Female", "All", "All", "Cleo", "Dora");
    }

    /**
     * Compares as sets so the grid's order doesn't matter, then checks the size, which catches a
     * name shown twice that the set comparison would hide.
     */
    private void found(String sex, String country, String language, String... names) {
        App.choose(anna, R.id.search_sex_spinner, sex);
        App.choose(anna, R.id.search_country_spinner, country);
        App.choose(anna, R.id.search_dil_spinner, language);
        App.click(anna, R.id.btn_search);
        List<String> shown = App.names((RecyclerView) anna.findViewById(R.id.recycler_view), R.id.username);
        assertEquals(sex + " " + country + " " + language, new HashSet<>(Arrays.asList(names)), new HashSet<>(shown));
        assertEquals(names.length, shown.size());
    }

    @Test
    public void theBottomOfTheListLoadsTheNextPageUntilNothingMoreComes() {
        // Adds 45 users, P10 to P54, each with English as a language, so a search for English
        // matches all of them.
        for (int i = 10; i < 55; i++) {
            App.person("P" + i, "Male", "at", "Austria", "German", "de", "English", "en", App.day(0), "on");
        }
        App.click(anna, R.id.btn_users);
        App.choose(anna, R.id.search_dil_spinner, "English");
        App.click(anna, R.id.btn_search);
        RecyclerView list = anna.findViewById(R.id.recycler_view);
        // The first page holds 40 of the 45 matches.
        assertEquals(40, list.getAdapter().getItemCount());

        Scrolling.toBottom(list);
        App.wait(3);
        list = anna.findViewById(R.id.recycler_view);
        // Scrolling to the bottom loads the remaining 5, which gives 45.
        assertEquals(45, list.getAdapter().getItemCount());
        // Two more scrolls to the bottom, with nothing left to load, show no toast. The third one,
        // checked without waiting, does.
        for (int tries = 0; tries < 2; tries++) {
            Scrolling.toBottom(list);
            App.wait(3);
            assertFalse(ShadowToast.showedToast("Please change filter"));
        }
        Scrolling.toBottom(list);
        assertTrue(ShadowToast.showedToast("Please change filter"));

        // A matching user added after the search does not reach the list, so the results are not
        // updated live.
        App.person("Zoe", "Female", "at", "Austria", "English", "en", "German", "de", App.day(0), "on");
        App.idle();
        assertEquals(45, ((RecyclerView) anna.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}

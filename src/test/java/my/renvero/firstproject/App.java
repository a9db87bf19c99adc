package my.renvero.firstproject;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.hbb20.CountryCodePicker;

import fcm.FcmServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import my.renvero.firstproject.Notifications.Client;

/**
 * Drives the app as its user does: starts screens from the intents the app sends, types, clicks,
 * and lets the main looper run.
 */
final class App {

    private App() {
    }

    /** Each test makes its own accounts, as the accounts outlive a test. */
    private static int run;

    /** The notification server that the app posts to, on this machine; the app keeps the first address. */
    static final FcmServer fcm = startFcm();

    private static FcmServer startFcm() {
        try {
            FcmServer server = new FcmServer();
            Client.getClient(server.getBaseUrl());
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A new start: nobody signed in, an empty database. */
    static void reset() {
        run++;
        FirebaseDatabase.getInstance().getReference().removeValue();
        newProcess();
    }

    /**
     * The app as a new process on another device has it: nobody signed in, the shared state as at
     * launch, and no screen of the device before listening to the database.
     */
    static void newProcess() {
        registrations().clear();
        FirebaseAuth.getInstance().signOut();
        AppValues.isItFirstTime = true;
        AppValues.firstforonlinefragment = true;
        AppValues.istherelastchance = true;
        AppValues.showMailBoxAlert = true;
        AppValues.oylamaistenmelimi = false;
        AppValues.isFrom = 0;
        AppValues.search1_item_count = 40;
        AppValues.search2_item_count = 40;
        AppValues.LatestRecords = 0;
        AppValues.viewListCount = 0;
        AppValues.searchSexDialog = "All";
        AppValues.searchDilDialog = "All";
        AppValues.searchCountryDialog = "All";
        AppValues.onlinegender = 0;
        AppValues.onlinlanguage = 0;
        AppValues.onlinecountryr = 0;
        AppValues.keep_mUsers = new ArrayList<>();
        AppValues.keep_mUsers_online = new ArrayList<>();
        idle();
    }

    private static List<?> registrations() {
        try {
            Field listeners = FirebaseDatabase.class.getDeclaredField("registrations");
            listeners.setAccessible(true);
            return (List<?>) listeners.get(FirebaseDatabase.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** How many lasting listeners the database holds on the path or below it. */
    @SuppressWarnings("unchecked")
    static int listeners(String path) {
        try {
            Field keys = Query.class.getDeclaredField("path");
            keys.setAccessible(true);
            int count = 0;
            for (Object registration : registrations()) {
                Field query = registration.getClass().getDeclaredField("query");
                query.setAccessible(true);
                count += String.join("/", (List<String>) keys.get(query.get(registration))).startsWith(path) ? 1 : 0;
            }
            return count;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The lifecycle of a screen that is in front. */
    static ActivityController<?> controller(Activity activity) {
        return screens.get(activity);
    }

    static StartActivity launch() {
        StartActivity start = start(StartActivity.class, new Intent());
        wait(2);
        return start;
    }

    /** Starts the screen that the given one asked for last; the given one goes to the background. */
    static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (screens.containsKey(from)) {
            screens.remove(from).pause();
        }
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks the entry that starts with the given text. */
    static void choose(Activity activity, int id, String entry) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().startsWith(entry)) {
                choose(activity, id, i);
                return;
            }
        }
        throw new AssertionError(entry);
    }

    static void choose(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        idle();
    }

    /**
     * Registers from the start screen: sex 0 Woman, 1 Man; languages are positions in the
     * register list (0 English, 1 Spanish, 4 German, 7 Turkish). Returns the main screen it reaches.
     */
    static MainActivity register(String name, int sex, String country, int nativeLanguage,
                                 int secondLanguage) throws ClassNotFoundException {
        newProcess();
        Activity register = next(clickOn(launch(), R.id.register));
        type(register, R.id.username, name);
        type(register, R.id.email, email(name));
        type(register, R.id.password, "secret1");
        type(register, R.id.register_school, "School of " + name);
        type(register, R.id.register_job, "Job of " + name);
        ((CountryCodePicker) register.findViewById(R.id.country_spinner)).setCountryForNameCode(country);
        choose(register, R.id.sex_spinner, sex);
        choose(register, R.id.native_spinner, nativeLanguage);
        choose(register, R.id.second_spinner, secondLanguage);
        click(register, R.id.btn_register);
        return (MainActivity) next(next(register));
    }

    static String email(String name) {
        return name.toLowerCase(Locale.ROOT) + run + "@example.com";
    }

    /** Logs in from the start screen of a new process; returns the main screen it reaches. */
    static MainActivity login(String name) throws ClassNotFoundException {
        newProcess();
        Activity login = next(clickOn(launch(), R.id.login));
        type(login, R.id.email, email(name));
        type(login, R.id.password, "secret1");
        click(login, R.id.btn_login);
        return (MainActivity) next(next(login));
    }

    /** Searches all users from the main screen and opens the profile of the one with that name. */
    static UsersProfile profile(MainActivity main, String name) throws ClassNotFoundException {
        click(main, R.id.btn_users);
        click(main, R.id.btn_search);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        row(list, names(list, R.id.username).indexOf(name)).performClick();
        idle();
        return (UsersProfile) next(main);
    }

    /** Opens the chat with that user through his profile. */
    static MessageActivity chat(MainActivity main, String name) throws ClassNotFoundException {
        return (MessageActivity) next(clickOn(profile(main, name), R.id.btn_send_message));
    }

    static void send(MessageActivity chat, String text) {
        type(chat, R.id.text_send, text);
        click(chat, R.id.btn_send);
    }

    /** Clicks the up arrow of the screen's toolbar. */
    static Activity back(Activity activity, int toolbarId) {
        ViewGroup toolbar = activity.findViewById(toolbarId);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        return activity;
    }

    static Activity clickOn(Activity activity, int id) {
        click(activity, id);
        return activity;
    }

    static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** Writes a user's public part as RegisterActivity does, with the given login day and status. */
    static String person(String name, String sex, String cc, String country, String nativeName, String nativeCode,
                         String secondName, String secondCode, String lgn_d, String s) {
        String id = "id-" + name;
        String x = sex.substring(0, 1);
        HashMap<String, Object> user = new HashMap<>();
        user.put("id", id);
        user.put("u", name);
        user.put("URL", "default");
        user.put("s", s);
        user.put("n", nativeName);
        user.put("cc", cc);
        user.put("lgn_d", lgn_d);
        user.put("spks", secondName);
        user.put("c", country);
        user.put("sex", sex);
        user.put("ns1", x + cc + nativeCode);
        user.put("ns2", x + nativeCode);
        user.put("ns3", cc + nativeCode);
        user.put("ss1", x + cc + secondCode);
        user.put("ss2", x + secondCode);
        user.put("ss3", cc + secondCode);
        FirebaseDatabase.getInstance().getReference("UserSummary").child(id).setValue(user);
        return id;
    }

    /** The date of today moved by days, as the app writes dates. */
    static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(calendar.getTime());
    }

    /** The user names that a list shows, in its order. */
    static List<String> names(RecyclerView list, int nameId) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The value stored at the path, as the database holds it. */
    static Object stored(String path) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }
}

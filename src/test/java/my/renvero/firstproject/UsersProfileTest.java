/*
 * Opens the first account's profile screen from the second account's MainActivity. It checks the
 * texts and flag shown, the visit written under Views, blocking under Users/<viewer>/Blk and its
 * effect on the message button, and the full-screen photo dialog. Setup registers both accounts
 * and keeps their uids for those paths. Back navigation is checked against the activity that gets
 * started and the static AppValues.isFrom.
 */
package my.renvero.firstproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UsersProfileTest {

    /**
     * anna is the viewed account's uid and ben the viewer's. App.uid() is read right after each
     * register call, so each value pairs with that account.
     */
    private String anna, ben;
    private MainActivity benMain;

    @Before
    public void setUp() throws Exception {
        App.reset();
        App.register("Anna", 0, "DE", 0, 1);
        anna = App.uid();
        benMain = App.register("Ben", 1, "TR", 7, 0);
        ben = App.uid();
    }

    @After
    public void tearDown() {
        // Clears the storage directory set by the photo test, so later tests in the same JVM don't
        // see it. This runs even when a test fails.
        System.clearProperty("firebase.storage.dir");
    }

    @Test
    public void showsTheUserRecordsTheVisitOnceAndBlocksAndUnblocks() throws Exception {
        UsersProfile profile = App.profile(benMain, "Anna");
        assertEquals(Arrays.asList("Anna", "27", "Germany", "English", "Spanish", "Female/Single", "School of Anna", "Job of Anna", ""),
                texts(profile, R.id.profil_username, R.id.profil_age, R.id.profil_country, R.id.profil_native, R.id.profile_speaks,
                        R.id.profil_relation, R.id.profil_school, R.id.job, R.id.profile_about_me));
        // The flag image must come from R.drawable.de, matching the Germany text above.
        assertEquals(R.drawable.de, shadowOf(((ImageView) profile.findViewById(R.id.users_profile_flags)).getDrawable()).getCreatedFromResId());
        Map<String, Object> visit = new HashMap<>();
        visit.put("id", ben);
        visit.put("wd", App.day(0));
        // Opening the profile writes a visit under the viewed user's Views node, keyed by the
        // viewer, with the viewer's id and today's date.
        assertEquals(visit, App.stored("Views/" + anna + "/" + ben));
        // An older date is written, then a second profile is opened and closed. The date staying
        // the same shows that an existing visit is not rewritten.
        FirebaseDatabase.getInstance().getReference("Views").child(anna).child(ben).child("wd").setValue("01/01/2020");
        App.controller(App.profile(benMain, "Anna")).pause().stop().destroy();
        assertEquals("01/01/2020", App.stored("Views/" + anna + "/" + ben + "/wd"));
        // Once the second profile is destroyed, only the first profile's block listener may
        // remain.
        assertEquals(1, App.listeners("Users/" + ben + "/Blk"));

        App.click(profile, R.id.btn_block_user);
        assertEquals(anna, App.stored("Users/" + ben + "/Blk/" + anna + "/id"));
        assertEquals("UNBLOCK", ((Button) profile.findViewById(R.id.btn_block_user)).getText().toString());
        App.click(profile, R.id.btn_send_message);
        assertEquals("You blocked this user.You have to unblock user for text.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(profile).getNextStartedActivity());

        App.click(profile, R.id.btn_block_user);
        // The stub tree drops a node when its last child goes, so after unblocking the whole entry
        // reads null.
        assertNull(App.stored("Users/" + ben + "/Blk/" + anna));
        assertEquals("BLOCK", ((Button) profile.findViewById(R.id.btn_block_user)).getText().toString());
        App.click(profile, R.id.btn_send_message);
        assertEquals(anna, shadowOf(profile).getNextStartedActivity().getStringExtra("userid"));
    }

    @Test
    public void thePhotoOpensFullScreenStoredOrElseAsTheThumbnail() throws Exception {
        UsersProfile profile = App.profile(benMain, "Anna");
        ImageView thumbnail = profile.findViewById(R.id.profile_image);
        App.click(profile, R.id.profile_image);
        Dialog full = ShadowDialog.getLatestDialog();
        // With no stored photo, the dialog shows the thumbnail's own Drawable object, hence
        // assertSame.
        assertSame(thumbnail.getDrawable(), ((ImageView) full.findViewById(R.id.full_screen_profile)).getDrawable());

        File storage = Files.createTempDirectory("storage").toFile();
        new File(storage, "uploads").mkdir();
        // The source path is relative to the working directory, so the test must run from the
        // module folder.
        Files.copy(Paths.get("src/main/res/mipmap-mdpi/ic_launcher_final_icon.png"), new File(storage, "uploads/" + anna + ".jpg").toPath());
        System.setProperty("firebase.storage.dir", storage.getPath());
        App.click(profile, R.id.profile_image);
        // Allows about three seconds of real time for the photo load, idling the main looper after
        // each 100 ms so that posted results run.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            App.idle();
        }
        Dialog stored = ShadowDialog.getLatestDialog();
        assertNotSame(full, stored);
        assertNotSame(thumbnail.getDrawable(), ((ImageView) stored.findViewById(R.id.full_screen_profile)).getDrawable());
    }

    /** Back leads to the list the profile came from, else to the chat. */
    @Test
    public void backFollowsWhereTheProfileCameFrom() throws Exception {
        // Each case gives the isFrom extra, the activity that back must start, and the value
        // AppValues.isFrom must then hold. Values 1 to 3 go to MainActivity, while 0 or a null
        // extra go to MessageActivity with 0.
        Object[][] cases = {{"1", MainActivity.class, 1}, {"2", MainActivity.class, 2}, {"3", MainActivity.class, 3},
                {"0", MessageActivity.class, 0}, {null, MessageActivity.class, 0}};
        for (Object[] c : cases) {
            Intent intent = new Intent().putExtra("userid", anna).putExtra("isFrom", (String) c[0]).putExtra("url", "default");
            Activity profile = App.start(UsersProfile.class, intent);
            App.back(profile, R.id.toolbar_others_profile);
            Intent next = shadowOf(profile).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            assertEquals(c[2], AppValues.isFrom);
        }

        Activity profile = App.start(UsersProfile.class, new Intent().putExtra("userid", anna).putExtra("url", "default"));
        App.click(profile, R.id.btn_send_message);
        assertEquals(MessageActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AppValues.isFrom);
    }

    /**
     * Reads each id's text in the order given. An id that isn't a TextView throws
     * ClassCastException.
     */
    private static List<String> texts(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return texts;
    }
}

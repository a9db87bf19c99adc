/*
 * Checks the chat list tab of a signed-in user whose partners each sent her one message. It covers
 * order, unread styling, online borders, listener counts, opening a chat and long-press deletion.
 * setUp runs before each test: Anna is registered, Ben and Cleo each register and message her,
 * then Cleo's summary is pushed back a day with status "of". Each test signs Anna in and reads the
 * list through its row views. The expected positions rely on Ben's summary being newer than
 * Cleo's.
 */
package my.renvero.firstproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;
import my.renvero.firstproject.Database.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /**
     * Uids read right after each registration, used to build database paths and to compare intent
     * extras.
     */
    private String anna, ben, cleo;

    @Before
    public void setUp() throws Exception {
        App.reset();
        App.register("Anna", 0, "DE", 0, 1);
        anna = App.uid();
        App.send(App.chat(App.register("Ben", 1, "TR", 7, 0), "Anna"), "Hallo Anna");
        ben = App.uid();
        App.send(App.chat(App.register("Cleo", 0, "FR", 5, 0), "Anna"), "Salut Anna");
        cleo = App.uid();
        // Moves Cleo's last login to yesterday and her status to "of", which puts her after Ben
        // and gives her the grey border.
        Map<String, Object> away = new HashMap<>();
        away.put("lgn_d", App.day(-1));
        away.put("s", "of");
        FirebaseDatabase.getInstance().getReference("UserSummary").child(cleo).updateChildren(away);
    }

    @Test
    public void listsMyChatsNewestLoginFirstWithTheUnseenMarkedAndOpensThem() throws Exception {
        MainActivity main = App.login("Anna");
        RecyclerView chats = main.findViewById(R.id.recycler_view);
        // Ben logged in today and Cleo yesterday, so Ben comes first.
        assertEquals(Arrays.asList("Ben", "Cleo"), App.names(chats, R.id.username_chat));
        TextView last = App.row(chats, 0).findViewById(R.id.last_msg_chat);
        assertEquals("Hallo Anna", last.getText().toString());
        // The newest unseen message is shown in bold, with an unread count of one beside it.
        assertEquals(Typeface.BOLD, last.getTypeface().getStyle());
        assertEquals("+1", ((TextView) App.row(chats, 0).findViewById(R.id.unread_messages)).getText().toString());
        assertEquals(Color.parseColor("#05df29"), ((CircleImageView) App.row(chats, 0).findViewById(R.id.profile_image_chat)).getBorderColor());
        assertEquals(Color.parseColor("#bfbfbf"), ((CircleImageView) App.row(chats, 1).findViewById(R.id.profile_image_chat)).getBorderColor());
        // Logging in stores the device token under Tokens/<uid>, where the notification sender
        // later reads it.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), App.stored("Tokens/" + anna));

        // Switching to users and back must rebuild the same list without stacking database
        // listeners: one on Chatlist and two on Chats stay registered.
        App.click(main, R.id.btn_users);
        App.click(main, R.id.btn_chats);
        chats = main.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Ben", "Cleo"), App.names(chats, R.id.username_chat));
        assertEquals(1, App.listeners("Chatlist"));
        assertEquals(2, App.listeners("Chats"));
        // Tapping a row opens the conversation with that partner, passed as the "userid" extra.
        App.row(chats, 0).performClick();
        assertEquals(ben, shadowOf(main).getNextStartedActivity().getStringExtra("userid"));
    }

    @Test
    public void aPartnerWithNoSummaryIsLeftOut() throws Exception {
        // Without a UserSummary entry there is nothing to show for a partner, so that row is
        // dropped.
        FirebaseDatabase.getInstance().getReference("UserSummary").child(cleo).removeValue();
        MainActivity main = App.login("Anna");
        assertEquals(Arrays.asList("Ben"), App.names((RecyclerView) main.findViewById(R.id.recycler_view), R.id.username_chat));
    }

    @Test
    public void aLongPressDeletesTheConversationOnMySide() throws Exception {
        MainActivity main = App.login("Anna");
        // Row 1 is Cleo; Anna answers her so that the local table holds a last message for Cleo
        // before the delete.
        App.row((RecyclerView) main.findViewById(R.id.recycler_view), 1).performClick();
        MessageActivity chat = (MessageActivity) App.next(main);
        App.send(chat, "Bonjour Cleo");
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        assertEquals("Bonjour Cleo", db.getMessagefromDB(cleo));
        main = (MainActivity) App.next(App.back(chat, R.id.toolbar));

        RecyclerView chats = main.findViewById(R.id.recycler_view);
        View row = App.row(chats, 1);
        // Down at time 0 and up at 1000 ms make a long press rather than a tap, so no activity
        // starts and a confirm dialog appears instead.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        App.wait(1);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        App.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the delete time to finish in the database before the checks.
        App.wait(6);

        // Only Anna's side is cleared: her chat list keeps only Ben and none of her messages refer
        // to Cleo. Cleo still holds both messages, and the local last message falls back to a
        // single space.
        assertEquals(Arrays.asList(ben), Arrays.asList(((Map<?, ?>) App.stored("Chatlist/" + anna)).keySet().toArray()));
        for (Object message : ((Map<?, ?>) App.stored("Chats/" + anna)).values()) {
            assertFalse(((Map<?, ?>) message).containsValue(cleo));
        }
        assertEquals(2, ((Map<?, ?>) App.stored("Chats/" + cleo)).size());
        assertEquals(" ", db.getMessagefromDB(cleo));
        assertEquals(Arrays.asList("Ben"), App.names(chats, R.id.username_chat));
    }
}

/*
 * Tests the conversation screen between Ben and Anna: sending, push notifications, seen flags,
 * blocking, the listener life cycle, the menu actions and the full-mailbox warning. setUp
 * registers Anna, then registers Ben and opens his chat with her, so every test starts with Ben's
 * screen open and no messages. Messages are checked in the database under Chats/<uid>, one copy
 * per side. The helpers at the end open a chat from the chat list, confirm a dialog, read a
 * dialog's text and unwrap a single stored message.
 */
package my.renvero.firstproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import my.renvero.firstproject.Adapter.MessageAdapter;
import my.renvero.firstproject.Database.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private String anna, ben;
    /**
     * Ben's conversation with Anna, opened in setUp and used by the tests to send as Ben.
     */
    private MessageActivity benChat;

    @Before
    public void setUp() throws Exception {
        App.reset();
        App.register("Anna", 0, "DE", 0, 1);
        anna = App.uid();
        benChat = App.chat(App.register("Ben", 1, "TR", 7, 0), "Anna");
        ben = App.uid();
    }

    @Test
    public void sendingWritesBothCopiesAndNotifiesAndOpeningMarksItSeen() throws Exception {
        // Count of notifications already posted, so the new one can be found by its index.
        int notified = App.fcm.getMessages().size();
        App.send(benChat, "");
        assertEquals("You can't send empty message", ShadowToast.getTextOfLatestToast());
        // An empty text writes nothing to the database.
        assertNull(App.stored("Chats/" + ben));

        App.send(benChat, "Hallo Anna");
        Map<?, ?> sent = only("Chats/" + ben);
        // The sender's copy holds sender, receiver, text and an unseen flag; the receiver's copy
        // must be equal to it.
        assertEquals(Arrays.asList(ben, anna, "Hallo Anna", false), Arrays.asList(sent.get("s"), sent.get("r"), sent.get("m"), sent.get("iss")));
        assertEquals(sent, only("Chats/" + anna));
        assertEquals(anna, App.stored("Chatlist/" + ben + "/" + anna + "/id"));
        assertEquals(ben, App.stored("Chatlist/" + anna + "/" + ben + "/id"));
        // The notification goes out asynchronously, so this polls up to 50 rounds of 100 ms, about
        // five seconds in all.
        for (int i = 0; i < 50 && App.fcm.getMessages().size() == notified; i++) {
            Thread.sleep(100);
        }
        JsonObject notification = App.fcm.getMessages().get(notified);
        assertEquals(App.stored("Tokens/" + anna), notification.get("to").getAsString());
        assertEquals("Ben: Hallo Anna", notification.getAsJsonObject("data").get("body").getAsString());
        assertEquals("New Message", notification.getAsJsonObject("data").get("title").getAsString());
        // Changing Anna's token must not send the message again: after a second of waiting the
        // count is still one above the start.
        FirebaseDatabase.getInstance().getReference("Tokens").child(anna).setValue("another token");
        App.idle();
        Thread.sleep(1000);
        assertEquals(notified + 1, App.fcm.getMessages().size());

        MessageActivity annaChat = openFromChats("Anna");
        // Opening the chat as Anna flips the seen flag on Ben's copy.
        assertEquals(true, only("Chats/" + ben).get("iss"));
        App.send(annaChat, "Hi Ben");
        RecyclerView messages = annaChat.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Hallo Anna", "Hi Ben"), App.names(messages, R.id.show_message));
        // Received messages use the left layout and the user's own messages the right one.
        assertEquals(MessageAdapter.MSG_TYPE_LEFT, messages.getAdapter().getItemViewType(0));
        assertEquals(MessageAdapter.MSG_TYPE_RIGHT, messages.getAdapter().getItemViewType(1));
    }

    @Test
    public void aBlockEitherWayGivesTheInfoDialogAndSendsNothing() throws Exception {
        App.send(benChat, "Hallo Anna");
        MessageActivity annaChat = openFromChats("Anna");
        // Anna blocks Ben from the menu; the block is stored in her Blk list, keyed by his uid.
        shadowOf(annaChat).clickMenuItem(R.id.block_user);
        yes();
        assertEquals(ben, App.stored("Users/" + anna + "/Blk/" + ben + "/id"));

        App.send(annaChat, "Hi Ben");
        // Each side gets its own refusal text, and neither mailbox gains a message beyond the
        // first.
        assertEquals("You blocked this user.You have to unblock user for text.", message(ShadowDialog.getLatestDialog()));
        App.send(openFromChats("Ben"), "Are you there?");
        assertEquals("You are blocked,you cannot text!!.", message(ShadowDialog.getLatestDialog()));
        assertEquals(1, ((Map<?, ?>) App.stored("Chats/" + ben)).size());
        assertEquals(1, ((Map<?, ?>) App.stored("Chats/" + anna)).size());
    }

    @Test
    public void theChatListensWhileItIsOpen() throws Exception {
        App.send(benChat, "Hallo Anna");
        MessageActivity annaChat = openFromChats("Anna");
        // Ben going off and back online must not add listeners to Anna's messages; exactly one
        // stays registered.
        for (String status : new String[] {"of", "on"}) {
            FirebaseDatabase.getInstance().getReference("UserSummary").child(ben).child("s").setValue(status);
            App.idle();
        }
        assertEquals(1, App.listeners("Chats/" + anna));

        // After a pause and resume the chat still listens, so a message written on Ben's side
        // while Anna's chat is open is marked seen as well.
        App.controller(annaChat).pause().resume();
        App.idle();
        Map<String, Object> message = new HashMap<>();
        message.put("s", ben);
        message.put("r", anna);
        message.put("m", "Still there?");
        message.put("iss", false);
        FirebaseDatabase.getInstance().getReference("Chats").child(ben).push().setValue(message);
        App.idle();
        assertEquals(Arrays.asList(true, true), Arrays.asList(((Map<?, ?>) App.stored("Chats/" + ben)).values().stream()
                .map(sent -> ((Map<?, ?>) sent).get("iss")).toArray()));
    }

    @Test
    public void theMenuClearsTheChatAndShowsTheProfileAndBackFollowsWhereTheChatCameFrom() throws Exception {
        App.send(benChat, "Hallo Anna");
        // Ben opened this chat from Anna's profile, so back returns to the profile.
        assertTrue(App.next(App.back(benChat, R.id.toolbar)) instanceof UsersProfile);

        MessageActivity annaChat = openFromChats("Anna");
        shadowOf(annaChat).clickMenuItem(R.id.show_profile);
        assertEquals(ben, shadowOf(annaChat).getNextStartedActivity().getStringExtra("userid"));
        // Clearing the chat removes Anna's whole Chats node but leaves Ben's copy, and resets the
        // local last message to a single space.
        shadowOf(annaChat).clickMenuItem(R.id.delete_messages);
        yes();
        App.wait(5);
        assertNull(App.stored("Chats/" + anna));
        assertEquals(1, ((Map<?, ?>) App.stored("Chats/" + ben)).size());
        assertEquals(" ", new DbHelper(RuntimeEnvironment.getApplication()).getMessagefromDB(ben));
        // A chat opened from the chat list goes back to the main screen on the chat tab, isFrom 0.
        assertTrue(App.next(App.back(annaChat, R.id.toolbar)) instanceof MainActivity);
        assertEquals(0, AppValues.isFrom);
    }

    @Test
    public void aFullMailboxIsPointedOutOnce() throws Exception {
        Map<String, Object> messages = new HashMap<>();
        // Fills Ben's mailbox with 751 seen messages under distinct keys m1000 to m1750. That is
        // enough to raise the warning when he opens the chat from Anna's profile.
        for (int i = 0; i < 751; i++) {
            Map<String, Object> message = new HashMap<>();
            message.put("s", ben);
            message.put("r", anna);
            message.put("m", "message " + i);
            message.put("iss", true);
            messages.put("m" + (1000 + i), message);
        }
        FirebaseDatabase.getInstance().getReference("Chats").child(ben).updateChildren(messages);
        MessageActivity chat = (MessageActivity) App.next(App.clickOn(App.profile(App.login("Ben"), "Anna"), R.id.btn_send_message));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("Your message box is almost full. Please clear this or another chat(s) to continue converstation", message(warning));

        warning.dismiss();
        // A later send does not raise the warning again; the latest dialog is still the dismissed
        // one.
        App.send(chat, "one more");
        assertEquals(warning, ShadowDialog.getLatestDialog());
    }

    /**
     * Signs in and opens the first row, which is the right chat only because each user here has a
     * single partner.
     */
    private static MessageActivity openFromChats(String name) throws Exception {
        MainActivity main = App.login(name);
        App.row((RecyclerView) main.findViewById(R.id.recycler_view), 0).performClick();
        return (MessageActivity) App.next(main);
    }

    /**
     * Confirms the latest dialog and lets the database work it triggers run.
     */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Asserts that the path holds exactly one message and returns that message's fields.
     */
    private static Map<?, ?> only(String path) {
        Map<?, ?> messages = (Map<?, ?>) App.stored(path);
        assertEquals(1, messages.size());
        return (Map<?, ?>) messages.values().iterator().next();
    }
}

package my.renvero.firstproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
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
        Map<String, Object> away = new HashMap<>();
        away.put("lgn_d", App.day(-1));
        away.put("s", "of");
        FirebaseDatabase.getInstance().getReference("UserSummary").child(cleo).updateChildren(away);
    }

    @Test
    public void listsMyChatsNewestLoginFirstWithTheUnseenMarkedAndOpensThem() throws Exception {
        MainActivity main = App.login("Anna");
        RecyclerView chats = main.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Ben", "Cleo"), App.names(chats, R.id.username_chat));
        TextView last = App.row(chats, 0).findViewById(R.id.last_msg_chat);
        assertEquals("Hallo Anna", last.getText().toString());
        assertEquals(Typeface.BOLD, last.getTypeface().getStyle());
        assertEquals("+1", ((TextView) App.row(chats, 0).findViewById(R.id.unread_messages)).getText().toString());
        assertEquals(Color.parseColor("#05df29"), ((CircleImageView) App.row(chats, 0).findViewById(R.id.profile_image_chat)).getBorderColor());
        assertEquals(Color.parseColor("#bfbfbf"), ((CircleImageView) App.row(chats, 1).findViewById(R.id.profile_image_chat)).getBorderColor());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), App.stored("Tokens/" + anna));

        App.row(chats, 0).performClick();
        assertEquals(ben, shadowOf(main).getNextStartedActivity().getStringExtra("userid"));
    }

    @Test
    public void aLongPressDeletesTheConversationOnMySide() throws Exception {
        MainActivity main = App.login("Anna");
        App.row((RecyclerView) main.findViewById(R.id.recycler_view), 1).performClick();
        MessageActivity chat = (MessageActivity) App.next(main);
        App.send(chat, "Bonjour Cleo");
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        assertEquals("Bonjour Cleo", db.getMessagefromDB(cleo));
        main = (MainActivity) App.next(App.back(chat, R.id.toolbar));

        RecyclerView chats = main.findViewById(R.id.recycler_view);
        App.row(chats, 1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.wait(6);

        assertEquals(Arrays.asList(ben), Arrays.asList(((Map<?, ?>) App.stored("Chatlist/" + anna)).keySet().toArray()));
        for (Object message : ((Map<?, ?>) App.stored("Chats/" + anna)).values()) {
            assertFalse(((Map<?, ?>) message).containsValue(cleo));
        }
        assertEquals(2, ((Map<?, ?>) App.stored("Chats/" + cleo)).size());
        assertEquals(" ", db.getMessagefromDB(cleo));
        assertEquals(Arrays.asList("Ben"), App.names(chats, R.id.username_chat));
    }
}

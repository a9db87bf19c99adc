/*
 * Runs a one-to-one chat screen between the signed-in user and the user whose id arrives in the
 * "userid" extra, backed by the Firebase Realtime Database nodes Chats, Chatlist, Users/…/Blk,
 * UserSummary and Tokens. onCreate attaches live listeners for both block directions, the other
 * user's summary and the seen flag. The summary listener in turn starts readMessages, which
 * rebuilds the message list from the whole Chats node of the current user. Sending writes each
 * message twice, once under each participant, then reads the sender's name and posts a push
 * notification through the FCM endpoint. onResume and onPause write online state and a last-login
 * day to UserSummary and re-attach or detach the seen listener, while static AppValues flags carry
 * navigation and ad state between screens.
 */
package my.renvero.firstproject;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import my.renvero.firstproject.Adapter.MessageAdapter;
import my.renvero.firstproject.Database.DbHelper;
import my.renvero.firstproject.Fragments.APIService;
import my.renvero.firstproject.Model.Chat;
import my.renvero.firstproject.Model.UserSummary;
import my.renvero.firstproject.Notifications.Client;
import my.renvero.firstproject.Notifications.Data;
import my.renvero.firstproject.Notifications.MyResponse;
import my.renvero.firstproject.Notifications.Sender;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends AppCompatActivity {

    CircleImageView profile_image;
    TextView username;
    FirebaseUser fuser;
    DatabaseReference reference;
    DatabaseReference reference_date;

    ImageButton btn_send;
    EditText text_send;
    ImageView img_off_message,img_on_message;
    ProgressDialog pd;
    int show_messages_time = 0;
    /**
     * Total child count of the current user's Chats node from the latest readMessages snapshot,
     * counted across every conversation and not only this one.
     */
    int message_count_for_isT=0;

    private AlertDialog.Builder alertDialog;
    private AlertDialog.Builder alertdialog_mailbox;
    private AlertDialog.Builder alertDialog_info;

    MessageAdapter messageAdapter;
    List<Chat> mchat;
    private List<UserSummary> mUsers;
    /**
     * "true" or "false" as text, kept current by the listener on the current user's own Blk list;
     * it stays "false" until the first snapshot arrives and is passed to UsersProfile as the
     * "isBlocked" extra.
     */
    private String isHeBlocked = "false";
    /**
     * Same string form, set by the listener on the other user's Blk list; the send button checks
     * it before isHeBlocked.
     */
    private String amIBlocked = "false";
    private AdView mAdView;
    RecyclerView recyclerView;

    Query query1,query2,query_read,query_seen;
    /**
     * Each listener is kept so it can be detached: seenListener in onPause, the rest in onDestroy;
     * readListener is also swapped out whenever readMessages runs again.
     */
    ValueEventListener seenListener, amIBlockedListener, isHeBlockedListener, profileListener, readListener;
    Intent intent;
    /**
     * Set true by the send button and cleared once the sender's summary has been read, so a
     * notification follows only a send started from the button.
     */
    boolean notify = false;
    APIService apiService;

    /**
     * These profile fields start from the intent extras, are overwritten by the UserSummary
     * listener, and are forwarded as extras whenever UsersProfile is opened.
     */
    String userid, his_username;
    String url;
    String nativeLanguage;
    String countryCode;
    String speaks;
    String sex;
    String country;
    /**
     * String form of the caller's "isFrom" extra; it defaults to "0" below, and any other value
     * must parse as an int when the toolbar arrow is used.
     */
    String fromwhere;
    String lastLogin;


    String pic_url;
    String myuserid;
    InterstitialAd mInterstitialAd;
    DbHelper db ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        pic_url="default";
        AppValues.istherelastchance=true;

        // Starts true and is set false before every in-app navigation, so onPause writes the
        // offline status only when the screen is left some other way.
        AppValues.isHeCloseApp=true;
        intent = getIntent();
        userid = intent.getStringExtra("userid");
        his_username = intent.getStringExtra("username");
        url = intent.getStringExtra("url");
        nativeLanguage = intent.getStringExtra("nativeLanguage");
        countryCode = intent.getStringExtra("countryCode");
        speaks = intent.getStringExtra("speaks");
        sex = intent.getStringExtra("sex");
        country = intent.getStringExtra("country");
        lastLogin = intent.getStringExtra("last_login");
        fromwhere = intent.getStringExtra("isFrom");
        db = new DbHelper(this);


        MobileAds.initialize(this,
                "YOUR_ADMOB_APP_ID");  // application id
        mAdView = findViewById(R.id.adView_message);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        pd=new ProgressDialog(MessageActivity.this);
        fuser = FirebaseAuth.getInstance().getCurrentUser();

        // Keeps fromwhere non-null, since the toolbar handler calls equals and parseInt on it.
        if(fromwhere==null){
            fromwhere="0";
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Counts chat openings across screens. Example: on the fourth opening the counter reaches
        // 4 and an interstitial is requested; leaving to MainActivity shows it once loaded and
        // resets the counter to 0. If it has not loaded yet, the counter keeps growing and each
        // later opening requests again.
        AppValues.howmanytimesleavechat++;

        if(AppValues.howmanytimesleavechat>=4) {
            if (mInterstitialAd != null) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }


        // The up arrow routes by state: with a known sex and a non-"0" origin it returns to
        // UsersProfile carrying every profile field and sets AppValues.isFrom from the parsed
        // origin; otherwise it goes to MainActivity with isFrom 0 and may show the interstitial.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Re-arms the near-full mailbox alert for the next readMessages snapshot that goes
                // over the limit.
                AppValues.showMailBoxAlert=true;

                // Cleared before navigating so the pause that follows does not write the offline
                // status.
                AppValues.isHeCloseApp=false;
                if(sex!=null) {
                    if(!fromwhere.equals("0")){
                        AppValues.isHeCloseApp=false;
                        Intent intent = new Intent(MessageActivity.this, UsersProfile.class);
                        AppValues.isFrom=Integer.parseInt(fromwhere);
                        intent.putExtra("userid", userid);
                        intent.putExtra("username", his_username);
                        intent.putExtra("url", url);
                        intent.putExtra("nativeLanguage", nativeLanguage);
                        intent.putExtra("countryCode", countryCode);
                        intent.putExtra("speaks", speaks);
                        intent.putExtra("sex", sex);
                        intent.putExtra("country", country);
                        intent.putExtra("last_login", lastLogin);
                        intent.putExtra("isBlocked", isHeBlocked);
                        intent.putExtra("isFrom",fromwhere);
                        startActivity(intent);
                    }
                    else{
                        AppValues.isHeCloseApp=false;
                        AppValues.isFrom=0;
                        Intent intent = new Intent(MessageActivity.this,MainActivity.class);
                        intent.putExtra("isFrom",AppValues.isFrom);
                        startActivity(intent);

                        try{
                            // Shown only after startActivity and with the counter reset to 0, so
                            // the next three openings request no ad and the fourth requests one
                            // again.
                            if(AppValues.howmanytimesleavechat>=4) {
                                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                    AppValues.howmanytimesleavechat = 0;
                                    AppValues.isHeCloseApp=false;
                                    mInterstitialAd.show();
                                }
                            }}catch (java.lang.NullPointerException ex) {

                        }
                    }
                }
                else{
                    AppValues.isHeCloseApp=false;
                    AppValues.isFrom=0;
                    Intent intent = new Intent(MessageActivity.this,MainActivity.class);
                    intent.putExtra("isFrom",AppValues.isFrom);
                    startActivity(intent);

                    try{
                        if(AppValues.howmanytimesleavechat>=4) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                AppValues.howmanytimesleavechat = 0;
                                 AppValues.isHeCloseApp=false;
                                mInterstitialAd.show();
                            }
                        }}catch (java.lang.NullPointerException ex) {

                    }
                }

            }
        });

        // Retrofit client rooted at the FCM base URL; sendNotifiaction posts through it.
        apiService = Client.getClient("https://fcm.googleapis.com/").create(APIService.class);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Stacking from the end keeps the list anchored at the bottom, so the newest messages,
        // which come last, show without scrolling.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        profile_image = findViewById(R.id.profile_image);
        username = findViewById(R.id.username);
        btn_send = findViewById(R.id.btn_send);
        text_send = findViewById(R.id.text_send);
        alertDialog = new AlertDialog.Builder(MessageActivity.this);

        alertDialog_info = new AlertDialog.Builder(MessageActivity.this);
        alertdialog_mailbox=new AlertDialog.Builder(MessageActivity.this);

        recyclerView.setBackgroundColor(ContextCompat.getColor(this,R.color.browser_actions_bg_grey));


        // Matches entries in the other user's Blk list whose id is the current user's uid; any
        // child found means the other user has blocked us. Example: a record Users/B/Blk/A holding
        // id A makes amIBlocked "true" on A's screen.
        query1 = FirebaseDatabase.getInstance().getReference("Users").child(userid).child("Blk")
                        .orderByChild("id").equalTo(fuser.getUid());
        amIBlockedListener = query1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Reset before scanning so that removing the block entry turns the flag back to
                // "false" on the next snapshot.
                amIBlocked = "false";
                try {
                    for (DataSnapshot snaphsot : dataSnapshot.getChildren()) {
                        if (snaphsot.exists()) {
                            amIBlocked = "true";
                        }
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Mirror query on the current user's own Blk list; BlockUser writes exactly the entry
        // shape this matches, so blocking from the menu flips isHeBlocked without reopening the
        // screen.
        query2 = FirebaseDatabase.getInstance().getReference("Users").child(fuser.getUid()).child("Blk")
                .orderByChild("id").equalTo(userid);
        isHeBlockedListener = query2.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        isHeBlocked = "false";
                        try {
                            for (DataSnapshot snaphsot : dataSnapshot.getChildren()) {
                                if (snaphsot.exists()) {
                                    isHeBlocked = "true";
                                }
                            }
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


        // The checks are ordered: being blocked wins over having blocked, and only then is the
        // text checked. The field is cleared afterwards in every branch, so a refused message is
        // discarded.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notify = true;
                String msg = text_send.getText().toString();
                if (amIBlocked.equals("true")) {
                    alertDialog_info.setTitle("INFO");
                    alertDialog_info.setMessage("You are blocked,you cannot text!!.");
                    alertDialog_info.setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog_info.show();
                } else if (isHeBlocked.equals("true")) {
                    alertDialog_info.setTitle("INFO");
                    alertDialog_info.setMessage("You blocked this user.You have to unblock user for text.");
                    alertDialog_info.setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog_info.show();
                } else {
                    // Only the exact empty string is refused; whitespace-only text is sent as it
                    // is.
                    if (!msg.equals("")) {
                        sendMessage(fuser.getUid(), userid, msg);
                    } else {
                        Toast.makeText(MessageActivity.this, "You can't send empty message", Toast.LENGTH_SHORT).show();
                    }
                }
                text_send.setText("");
            }
        });


        // Live listener on the other user's summary: it refreshes the name, profile fields, online
        // ring and photo, then restarts readMessages with the latest photo URL so message bubbles
        // use it.
        reference = FirebaseDatabase.getInstance().getReference("UserSummary").child(userid);
        profileListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Any exception, for example a missing summary leaving user null, is swallowed and
                // leaves the header as it was.
                try {
                    UserSummary user = dataSnapshot.getValue(UserSummary.class);
                    username.setText(user.getU());
                    his_username = user.getU();
                    url = user.getURL();
                    nativeLanguage = user.getN();
                    countryCode = user.getCc();
                    speaks = user.getSpks();
                    sex = user.getSex();
                    country = user.getC();
                    lastLogin = user.getLgn_d();


                    Calendar mCalendar = Calendar.getInstance();
                    Date date = mCalendar.getTime();
                    // Same dd/MM/yyyy form that status_date writes to lgn_d, so the string
                    // comparison below matches when the other user's last-login day is today by
                    // this device's clock.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
                    String day = sdf.format(date);

                    // Green ring when the last-login day equals today or the status field is "on",
                    // grey otherwise; status() writes "on" and "of".
                    if (user.getLgn_d().equals(day) || user.getS().equals("on")) {
                        profile_image.setBorderColor(Color.parseColor("#05df29"));
                    } else {
                        profile_image.setBorderColor(Color.parseColor("#bfbfbf"));
                    }

                    // "default" marks a user with no uploaded photo and selects the bundled
                    // placeholder instead of a Glide load.
                    if (user.getURL().equals("default")) {
                        profile_image.setImageResource(R.mipmap.ic_launcher_gray_profile_circle);
                    } else {
                        Glide.with(getApplicationContext()).load(user.getURL()).into(profile_image);

                        try{
                            url=user.getURL();
                        }catch(java.lang.NullPointerException ex){

                        }
                    }
                    // Every summary change restarts message reading with the current photo URL.
                    readMessages(fuser.getUid(), userid, user.getURL());
                } catch (Exception ex) {

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Unlike the toolbar arrow, the name and the profile image always open UsersProfile with
        // AppValues.isFrom 0 and the mailbox alert switched off.
        username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppValues.isHeCloseApp=false;
                AppValues.isFrom=0;
                AppValues.showMailBoxAlert=false;
                Intent intent = new Intent(MessageActivity.this, UsersProfile.class);
                intent.putExtra("userid", userid);
                intent.putExtra("username", his_username);
                intent.putExtra("url", url);
                intent.putExtra("nativeLanguage", nativeLanguage);
                intent.putExtra("countryCode", countryCode);
                intent.putExtra("speaks", speaks);
                intent.putExtra("sex", sex);
                intent.putExtra("country", country);
                intent.putExtra("last_login", lastLogin);
                intent.putExtra("isBlocked", isHeBlocked);
                intent.putExtra("isFrom",fromwhere);
                startActivity(intent);
            }
        });

        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppValues.isHeCloseApp=false;
                AppValues.isFrom=0;
                AppValues.showMailBoxAlert=false;
                Intent intent = new Intent(MessageActivity.this, UsersProfile.class);
                intent.putExtra("userid", userid);
                intent.putExtra("isBlocked", isHeBlocked);
                intent.putExtra("username", his_username);
                intent.putExtra("url", url);
                intent.putExtra("nativeLanguage", nativeLanguage);
                intent.putExtra("countryCode", countryCode);
                intent.putExtra("speaks", speaks);
                intent.putExtra("sex", sex);
                intent.putExtra("country", country);
                intent.putExtra("isFrom",fromwhere);
                intent.putExtra("last_login", lastLogin);
                startActivity(intent);
            }
        });
        // Started once here; onResume restarts it only after onPause has detached it.
        seenMessage(userid);

    }

    /**
     * Watches the other user's copy of the chat, which also holds messages addressed to the
     * current user because sendMessage writes to both nodes. Among records whose receiver is the
     * current user, limitToLast(1) keeps only the one with the last push key, which is the newest
     * since push keys sort by creation time.
     */
    private void seenMessage(final String userid_His) {
        query_seen = FirebaseDatabase.getInstance().getReference("Chats").child(userid_His)
                .orderByChild("r")
                .limitToLast(1)
                .equalTo(fuser.getUid());

        seenListener = query_seen.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    for (DataSnapshot post : dataSnapshot.getChildren()) {
                        Chat chat = post.getValue(Chat.class);

                        if (chat.getR() != null && chat.getS() != null && chat.getM() != null) {
                            // Only a message sent by that user to the current user and not yet
                            // seen is touched. The write sets iss true and rewrites m, r and s
                            // with their own values; the listener fires again, but the !isIss
                            // check stops a second write. The current user's own copy keeps its
                            // flag.
                            if (chat.getR().equals(fuser.getUid()) && chat.getS().equals(userid_His) && !chat.isIss()) {

                                HashMap<String,Object> his_message = new  HashMap<>();
                                his_message.put("iss",true);
                                his_message.put("m",chat.getM());
                                his_message.put("r",chat.getR());
                                his_message.put("s",chat.getS());

                                post.getRef().updateChildren(his_message);
                            }
                        }
                    }
                }catch (Exception ex){

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Two separate pushes generate different keys, so the sender's and receiver's copies are
     * independent records that can be deleted apart, as the clear-chat action does. The Chatlist
     * entries point both ways and resending writes the same ids again. None of these writes is
     * awaited.
     */
    private void sendMessage(final String sender, final String receiver, final String message) {

        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();

        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("s", sender);
        hashMap.put("r", receiver);
        hashMap.put("m", message);
        hashMap.put("iss",false);

        reference.child("Chats").child(sender).push().setValue(hashMap);
        reference.child("Chats").child(receiver).push().setValue(hashMap);

        reference.child("Chatlist").child(sender).child(receiver).child("id").setValue(receiver);
        reference.child("Chatlist").child(receiver).child(sender).child("id").setValue(sender);

        // The sender's own summary is read once to put its display name in the notification.
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("UserSummary").child(fuser.getUid());
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    UserSummary user = dataSnapshot.getValue(UserSummary.class);
                    if (notify) {
                        sendNotifiaction(receiver, user.getU(), message);
                    }
                    notify = false;
                } catch (Exception ex) {
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Tokens is keyed by user id, so the key match finds at most one token; with none, no request
     * is sent. Each request carries the current user's id, the app icon, "name: message" as body,
     * "New Message" as title, and the chat's userid.
     */
    private void sendNotifiaction(String receiver, final String username, final String message) {

        DatabaseReference tokens = FirebaseDatabase.getInstance().getReference("Tokens");

        Query query = tokens.orderByKey().equalTo(receiver);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        String token = snapshot.getValue(String.class);
                        Data data = new Data(fuser.getUid(), R.mipmap.ic_launcher_final_icon, username + ": " + message, "New Message",
                                userid);
                        Sender sender = new Sender(data, token);
                        apiService.sendNotification(sender).enqueue(new Callback<MyResponse>() {
                            @Override
                            public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                                if (response.code() == 200) {
                                    if (response.body().success != 1) {
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<MyResponse> call, Throwable t) {

                            }
                        });
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads the whole Chats node of the current user and keeps only records between myid and
     * userid, in either direction, in key order. Example: with records A→B, A→C and B→A on A's
     * node, B's chat keeps the first and the third.
     */
    private void readMessages(final String myid, final String userid, final String imgurl) {
        mchat = new ArrayList<>();
        // Called again whenever his summary changes: the new listener takes the old one's place.
        if (query_read != null) query_read.removeEventListener(readListener);
        query_read =  FirebaseDatabase.getInstance().getReference("Chats").child(myid);
        readListener = query_read.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {

                    // The count covers every conversation in the node. Example: 600 records with
                    // this user plus 200 with others give 800, above 750, so the alert shows if
                    // AppValues.showMailBoxAlert is true and clears that flag, showing once until
                    // something sets it again.
                    Long count = dataSnapshot.getChildrenCount();
                    mchat.clear();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Chat chat = snapshot.getValue(Chat.class);
                        if (chat.getR() != null && chat.getS() != null) {
                            if (chat.getR().equals(myid) && chat.getS().equals(userid) || chat.getR().equals(userid) && chat.getS().equals(myid)) {
                                mchat.add(chat);

                                // Called once per matched record in iteration order, passing the
                                // other user's id and that message's text to the local database.
                                db.updateMessages(userid, chat.getM());
                            }
                        }

                        // A new adapter is set for each child visited, matched or not, so after
                        // the loop the RecyclerView shows the full filtered list; an empty node
                        // sets no adapter.
                        messageAdapter = new MessageAdapter(MessageActivity.this, mchat, imgurl);
                        recyclerView.setAdapter(messageAdapter);
                    }
                    message_count_for_isT = count.intValue();
                    if(count.intValue()>750) {

                        if (AppValues.showMailBoxAlert) {
                            AppValues.showMailBoxAlert = false;
                            alertdialog_mailbox.setTitle("INFO");
                            alertdialog_mailbox.setMessage("Your message box is almost full. Please clear this or another chat(s) to continue converstation");
                            alertdialog_mailbox.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            alertdialog_mailbox.show();
                        }
                    }


                    db.close();
                }catch (Exception ex){

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chat_screen, menu);
        return true;
    }

    /**
     * Returns true for the three handled items; any other id returns false without calling super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.block_user) {
            alertDialog.setTitle("Block User");

            alertDialog.setMessage("You cannot write to a blocked user.Are you sure?");

            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // BlockUser writes only to the current user's list; the live query2 listener
                    // picks it up and the send button then refuses with the "You blocked this
                    // user" message.
                    BlockUser(userid);
                }
            });

            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.show();
            return true;
        } else if (id == R.id.delete_messages) {

           // A local helper separate from the field db; the delayed task below uses this one.
           final DbHelper db = new DbHelper(this);
            alertDialog.setTitle("Clear Chat!!");

            alertDialog.setMessage("Do you want to clear this chat?");
            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Deletion runs as asynchronous reads and removals. The progress dialog is
                    // held for a fixed 4000 ms that is not tied to their completion, after which
                    // the stored last message for this user is set to a single space.
                    deleteMyMessgaeFromMe(userid);
                    pd.setMessage("Deleting...");
                    pd.show();
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();

                                db.updateMessages(userid, " ");

                        }
                    }, 4000);




                }
            });

            alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
            return true;
        } else if (id == R.id.show_profile) {
            AppValues.isHeCloseApp=false;
            AppValues.showMailBoxAlert=true;
            AppValues.isFrom=0;
            Intent intent = new Intent(MessageActivity.this, UsersProfile.class);

            intent.putExtra("userid", userid);
            intent.putExtra("isBlocked", isHeBlocked);
            intent.putExtra("username", his_username);
            intent.putExtra("url", url);
            intent.putExtra("nativeLanguage", nativeLanguage);
            intent.putExtra("countryCode", countryCode);
            intent.putExtra("speaks", speaks);
            intent.putExtra("sex", sex);
            intent.putExtra("country", country);
            intent.putExtra("last_login", lastLogin);
            intent.putExtra("isFrom",fromwhere);
            startActivity(intent);
            return true;
        }
        return false;
    }

    private void BlockUser(String userId_blk) {

        try {
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference("Users").child(fuser.getUid()).child("Blk");

            HashMap<String, Object> hash = new HashMap<>();
            hash.put("id", userId_blk);
            ref.child(userId_blk).setValue(hash).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        Toast.makeText(MessageActivity.this, "Blocked Successfully.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MessageActivity.this, "Failed to block.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception ex) {

        }
    }


    /**
     * Removes from the current user's node the records whose receiver is the other user, and
     * deleteHisMessgaeFromMe removes those whose sender is, so together they cover both
     * directions. The other user's node is left alone, so the chat remains on their side. Both
     * queries start at once without waiting for each other.
     */
    private void deleteMyMessgaeFromMe(final String us_hisId) {

            FirebaseDatabase.getInstance().getReference("Chats")
                    .child(fuser.getUid())
                    .orderByChild("r")
                    .equalTo(us_hisId)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            try {
                                for (DataSnapshot post : dataSnapshot.getChildren()) {
                                    if (post.exists()) {
                                        post.getRef().removeValue();
                                    }
                                }
                            }catch (Exception ex){

                            }
                            try {
                                // The list is emptied at once and shown with the "default" image;
                                // readListener's snapshots after the removals rebuild it from
                                // whatever remains.
                                mchat.clear();
                                messageAdapter = new MessageAdapter(MessageActivity.this, mchat, "default");
                                recyclerView.setAdapter(messageAdapter);
                            }catch (java.lang.NullPointerException nu){

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });

            deleteHisMessgaeFromMe(us_hisId);

    }

    private void deleteHisMessgaeFromMe(final String us_hisId) {

            FirebaseDatabase.getInstance().getReference("Chats").child(fuser.getUid()).orderByChild("s").equalTo(us_hisId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        for (DataSnapshot post : dataSnapshot.getChildren()) {
                            if (post.exists()) {
                                post.getRef().removeValue();
                            }
                        }
                    }catch (Exception ex){

                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
    }

    /**
     * Overwrites the field reference, which held the other user's summary path; onDestroy
     * therefore looks that path up again instead of using the field.
     */
    private void status(String status1) {

        reference = FirebaseDatabase.getInstance().getReference("UserSummary")
                .child(fuser.getUid());

        HashMap<String, Object> hashMap = new HashMap<>();
        // "on" comes from onResume and "of" from onPause; the ring check in the profile listener
        // compares against "on".
        hashMap.put("s", status1);
        reference.updateChildren(hashMap);
    }
    /**
     * Writes today's day in the same dd/MM/yyyy Locale.ITALY format the profile listener compares
     * with, so the other side shows a green ring by date even when s is "of".
     */
    private void status_date() {

        Calendar mCalendar = Calendar.getInstance();
        Date date_now = mCalendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
        String day = sdf.format(date_now);

        reference_date = FirebaseDatabase.getInstance().getReference("UserSummary")
                .child(fuser.getUid());

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("lgn_d", day);
        reference_date.updateChildren(hashMap);
    }
    /**
     * Stores the open chat's user id under "currentuser" in the private "PREFS" file; apply writes
     * in the background.
     */
    private void currentUser(String userid_h) {
        SharedPreferences.Editor editor = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
        editor.putString("currentuser", userid_h);
        editor.apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume records this chat as current and marks the user online with today's login
        // day.
        currentUser(userid);
        status("on");
        status_date();
        // onCreate started the seen listener; after a pause it listens again
        if (seenListener == null) seenMessage(userid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches every long-lived listener so none keeps firing and touching views after the
        // screen is destroyed.
        query1.removeEventListener(amIBlockedListener);
        query2.removeEventListener(isHeBlockedListener);
        FirebaseDatabase.getInstance().getReference("UserSummary").child(userid).removeEventListener(profileListener);
        // Guarded because readMessages starts only after the first summary snapshot, so query_read
        // can still be null.
        if (query_read != null) query_read.removeEventListener(readListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Detached and nulled so onResume knows to attach it again; the try also covers a
            // pause before query_seen is set.
            query_seen.removeEventListener(seenListener);
            seenListener = null;
            // Replaces the stored current chat with a fixed string instead of a user id, so no
            // chat counts as open while paused.
            currentUser("dfds.sdffs52d15ds2dju8.45dd2");
            // The offline status is written only when no in-app navigation has cleared
            // isHeCloseApp.
            if(AppValues.isHeCloseApp) {
                status("of");
            }
        }catch (Exception ex){

        }

    }

    /**
     * An empty body without super means the system back key does nothing here; leaving goes
     * through the toolbar arrow or the profile and menu paths above.
     */
    @Override
    public void onBackPressed() {

    }
}

/*
 * Hosts one of three lists at a time in fragment_container: the user search, the online users and
 * the chats. A button for each replaces the current fragment. On creation it picks the first list
 * from AppValues.isFrom and asks for a rating when AppValues.oylamaistenmelimi is set. Two more
 * buttons open the online filter dialog and a list of the users who viewed my profile; that list
 * is loaded from Views and UserSummary in the database. onResume and onPause write my online
 * status to UserSummary/<uid>, using the AppValues.isHeCloseApp flag to tell leaving the app apart
 * from opening another screen.
 */
package my.renvero.firstproject;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import my.renvero.firstproject.Adapter.UserAdapterForView;
import my.renvero.firstproject.Database.DbHelper;
import my.renvero.firstproject.Fragments.ChatFragment;
import my.renvero.firstproject.Fragments.DialogBox;
import my.renvero.firstproject.Fragments.OnlineFragment;
import my.renvero.firstproject.Fragments.UserFragment;
import my.renvero.firstproject.Model.UserSummary;
import my.renvero.firstproject.Model.ViewedList;

/**
 * Main screen: the user search, the online users and the chats, one at a time, opened on the one
 * that AppValues.isFrom names (1 users, 2 and 3 online, else chats). It also opens the online
 * filter, the list of who viewed my profile and, when StartActivity found it due, the rating.
 */
public class MainActivity extends AppCompatActivity {

    FirebaseUser firebaseUser;
    DatabaseReference reference;
    Button btn_users, btn_online, btn_chats, btn_filter, btn_views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        btn_users = findViewById(R.id.btn_users);
        btn_online = findViewById(R.id.btn_online);
        btn_chats = findViewById(R.id.btn_chats);
        btn_filter = findViewById(R.id.btn_filter);
        btn_views = findViewById(R.id.btn_views);

        btn_users.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new UserFragment());
            }
        });
        btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new OnlineFragment());
            }
        });
        btn_chats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new ChatFragment());
            }
        });
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogBox().show(getSupportFragmentManager(), "online filter");
            }
        });
        // The count is read once, when the screen is created. A later change to
        // AppValues.viewListCount does not update this text until MainActivity is created again.
        btn_views.setText("Viewed me: " + AppValues.viewListCount);
        btn_views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showViewers();
            }
        });

        // For example, isFrom 3 resets firstforonlinefragment and then opens OnlineFragment.
        // Isfrom 0, the value at launch, falls through to ChatFragment.
        if (AppValues.isFrom == 1) {
            showFragment(new UserFragment());
        } else if (AppValues.isFrom == 2 || AppValues.isFrom == 3) {
            // Apply of the online filter: the online list is built again with its choices
            if (AppValues.isFrom == 3) AppValues.firstforonlinefragment = true;
            showFragment(new OnlineFragment());
        } else {
            showFragment(new ChatFragment());
        }

        // The flag is cleared before the dialog is built, so the rating is asked for only once for
        // each time the flag is set.
        if (AppValues.oylamaistenmelimi) {
            AppValues.oylamaistenmelimi = false;
            askRate();
        }
    }

    /**
     * replace removes whatever fragment is in the container, so only one list is ever shown.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * Lists the users under Views/<my uid>, each with the day of the visit.
     */
    private void showViewers() {
        // The dialog is shown at once with an empty list. The database answers fill it later,
        // through the adapter that holds this same ArrayList.
        final ArrayList<UserSummary> viewers = new ArrayList<>();
        final RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new UserAdapterForView(this, viewers, true));
        new AlertDialog.Builder(this).setTitle("Viewed my profile").setView(recyclerView)
                .setNegativeButton("CLOSE", null).show();

        FirebaseDatabase.getInstance().getReference("Views").child(firebaseUser.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Each child under Views/<my uid> starts its own read of
                        // UserSummary/<viewer id>. Users are therefore appended in the order the
                        // answers arrive, which need not match the order under Views.
                        for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                            ViewedList viewedList = dataSnapshot.getValue(ViewedList.class);
                            FirebaseDatabase.getInstance().getReference("UserSummary").child(viewedList.getId())
                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                                            UserSummary user = snapshot.getValue(UserSummary.class);
                                            // A viewer whose UserSummary node is missing is
                                            // skipped, so the list can be shorter than the number
                                            // of Views children.
                                            if (user != null) {
                                                viewers.add(user);
                                                recyclerView.getAdapter().notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError error) {
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
    }

    /**
     * Asks for 1 to 5 stars and stores the answer with today's date, from which StartActivity
     * decides when to ask again.
     */
    private void askRate() {
        // The item index `which` runs from 0 to 4, so which + 1 stores a rating from 1 to 5; for
        // example, the third item stores "3".
        String[] stars = {"★", "★★", "★★★", "★★★★", "★★★★★"};
        new AlertDialog.Builder(this).setTitle("Rate the app")
                .setItems(stars, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A helper is opened for each answer and closed right after the write.
                        DbHelper db = new DbHelper(MainActivity.this);
                        db.updateRateAndDate(today(), String.valueOf(which + 1), firebaseUser.getUid());
                        db.close();
                    }
                }).show();
    }

    private String today() {
        // The pattern gives the day first, zero-padded, then the month and the four-digit year.
        // StartActivity and the stored login day read dates in this same form.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(Calendar.getInstance().getTime());
    }

    /**
     * updateChildren writes only the keys in the map, so the other fields of my UserSummary node
     * are kept.
     */
    private void status(String status) {
        reference = FirebaseDatabase.getInstance().getReference("UserSummary").child(firebaseUser.getUid());

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", status);
        if (status.equals("on")) hashMap.put("lgn_d", today());
        reference.updateChildren(hashMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause marks me offline only while this flag is still set: the screens clear it before
        // they open another one, so only leaving the app counts.
        AppValues.isHeCloseApp = true;
        // Runs each time this screen comes to the front, also after coming back from another
        // screen, so my status returns to "on".
        status("on");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AppValues.isHeCloseApp) {
            status("of");
        }
    }
}

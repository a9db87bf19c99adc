/*
 * Shows another user's profile. It reads that user's id and display fields from the launching
 * intent, then fills the views from those extras plus a one-time read of the user's "Users"
 * record. On first view it records a dated entry for the signed-in viewer under "Views". A live
 * query on the viewer's "Blk" list drives the block state, which gates the message button and the
 * block/unblock toggle. The toolbar arrow returns to a chat or the main screen depending on the
 * "isFrom" extra, and interstitial visits are counted in shared AppValues across screens. onResume
 * writes "on" and onPause writes "of" to the viewer's UserSummary status, gated by the shared
 * app-closing flag.
 */
package my.renvero.firstproject;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import my.renvero.firstproject.Fragments.APIService;
import my.renvero.firstproject.Model.User;
import my.renvero.firstproject.Model.UserSummary;

public class UsersProfile extends AppCompatActivity {

    /**
     * Id of the profiled user, from the "userid" extra; every database and storage path on this
     * screen that concerns the other user is built from it.
     */
    String userid;
    FirebaseUser fuser;
    DatabaseReference reference;
    DatabaseReference viewRef;
    /**
     * viewedDate is today's date as two-digit day, two-digit month and four-digit year separated
     * by slashes, written once as the "wd" field of the view entry; lastLogin is only forwarded to
     * the chat screen.
     */
    String viewedDate, lastLogin;
    Query query_favorites, query;
    Button btn_send_message, btn_block_user;
    Intent intent;
    /**
     * Filled partly from intent extras (username, country, native language, spoken languages) and
     * partly from the database record (age, relation, school, job, about me).
     */
    TextView views_txt, country_txt, username_txt, age_txt, relation_txt, native_txt, aboutme_txt, profile_job, profile_speaks;
    ImageView profile_image, full_screen_image, users_profile_flags_image;
    StorageReference storageReference;
    TextView profil_school;
    /**
     * Taken from the intent and forwarded unchanged to MessageActivity; countryCode also picks the
     * flag drawable.
     */
    String nativeLanguage, speaks, sex, country, countryCode;
    APIService apiService;
    Dialog dialog;
    String page_name;
    /**
     * Overwritten in onCreate by the "isFrom" extra, so it is null, not "0", when the extra is
     * absent; null and unrecognised values route back to a chat, "1", "2" and "3" route to
     * MainActivity.
     */
    String isfrom = "0";
    TextView username;
    String his_username;
    /**
     * Also overwritten from the intent; the value "default" selects the bundled gray placeholder
     * instead of a Glide load.
     */
    String url = "default";
    String user_get_relation = "Single";
    private AlertDialog.Builder alertDialog;
    /**
     * Kept as the text "true" or "false" and always compared with equals.
     */
    private String isBlocked = "false";
    ValueEventListener seenListener, blockListener;
    boolean notify = false;
    /**
     * Created only when the screen is opened with origin "1" or "2"; otherwise it stays null,
     * which the show checks on the back arrow test for.
     */
    InterstitialAd mInterstitialAd;


    /**
     * Views, ads, extras, then database work. fuser must be read before viewRef and the block
     * query are built, since both use the viewer's uid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_user);
        btn_send_message = findViewById(R.id.btn_send_message);
        country_txt = findViewById(R.id.profil_country);
        age_txt = findViewById(R.id.profil_age);
        relation_txt = findViewById(R.id.profil_relation);
        native_txt = findViewById(R.id.profil_native);
        views_txt = findViewById(R.id.profile_views);
        username_txt = findViewById(R.id.profil_username);
        aboutme_txt = findViewById(R.id.profile_about_me);
        profile_image = findViewById(R.id.profile_image);
        users_profile_flags_image = findViewById(R.id.users_profile_flags);
        profil_school = findViewById(R.id.profil_school);
        profile_speaks = findViewById(R.id.profile_speaks);
        profile_job = findViewById(R.id.job);
        btn_block_user = findViewById(R.id.btn_block_user);

        // Full-size images are stored here as "<userid>.jpg" and fetched on demand in getNewUrl.
        storageReference = FirebaseStorage.getInstance().getReference("uploads");

        final TemplateView template = findViewById(R.id.my_template_users_profile);
        // One native ad is requested per screen opening; the listener only hands the loaded ad to
        // the template view.
        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        template.setNativeAd(unifiedNativeAd);
                    }
                });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        // onPause marks the user offline only while this flag is true. Every in-app navigation
        // below clears it first, so moving to another screen is not reported as leaving the app;
        // a dialog on this screen leaves it set.
        AppValues.isHeCloseApp = true;
        AppValues.LatestRecords = 0;


        alertDialog = new AlertDialog.Builder(this);
        // Each getStringExtra below yields null when the launching screen did not supply that
        // extra.
        intent = getIntent();
        userid = intent.getStringExtra("userid");
        isfrom = intent.getStringExtra("isFrom");
        his_username = intent.getStringExtra("username");
        url = intent.getStringExtra("url");
        nativeLanguage = intent.getStringExtra("nativeLanguage");
        countryCode = intent.getStringExtra("countryCode");
        speaks = intent.getStringExtra("speaks");
        sex = intent.getStringExtra("sex");
        country = intent.getStringExtra("country");
        lastLogin = intent.getStringExtra("last_login");

        // Example: the fifth such visit raises the counter from 4 to 5, so an interstitial starts
        // loading here and the back arrow can show it once loaded. The counter goes back to 0 only
        // when an ad is actually shown, so a not-yet-loaded ad is retried on later visits.
        if ("1".equals(isfrom) || "2".equals(isfrom)) {

            try {
                //admob**********************************************************************
                AppValues.useradaptershowads += 1;

                mInterstitialAd = new InterstitialAd(UsersProfile.this);
                mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

                if (AppValues.useradaptershowads >= 5) {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }
            } catch (NullPointerException e) {

            }

        }


        final Calendar c = Calendar.getInstance();
        Date date = c.getTime();

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
        viewedDate = df.format(date);

        Toolbar toolbar = findViewById(R.id.toolbar_others_profile);
        setSupportActionBar(toolbar);
        // setSupportActionBar was just given the toolbar, so the action bar is present for these
        // calls.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle("Back");

        fuser = FirebaseAuth.getInstance().getCurrentUser();

        // Each branch clears isHeCloseApp and records the origin in AppValues.isFrom before
        // starting the next screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No origin means the profile was opened from a chat, so the same extras are sent
                // back to MessageActivity; here "isFrom" is put as the int 0.
                if (isfrom== null) {

                    AppValues.isHeCloseApp = false;
                    AppValues.isFrom = 0;
                    Intent chat = new Intent(UsersProfile.this, MessageActivity.class);
                    chat.putExtra("userid", userid);
                    chat.putExtra("username", his_username);
                    chat.putExtra("url", url);
                    chat.putExtra("nativeLanguage", nativeLanguage);
                    chat.putExtra("countryCode", countryCode);

                    chat.putExtra("speaks", speaks);
                    chat.putExtra("sex", sex);
                    chat.putExtra("country", country);
                    chat.putExtra("last_login", lastLogin);
                    chat.putExtra("isFrom", 0);
                    startActivity(chat);
                } else if (isfrom.equals("1")) {
                    AppValues.istherelastchance = true;
                    AppValues.isHeCloseApp = false;

                    Intent main = new Intent(UsersProfile.this, MainActivity.class);

                    AppValues.isFrom = 1;
                    main.putExtra("isFrom", 1);
                    startActivity(main);

                    try {
                        if (AppValues.useradaptershowads >= 5) {

                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                AppValues.useradaptershowads = 0;
                                AppValues.isHeCloseApp = false;
                                mInterstitialAd.show();
                            }
                        }
                    } catch (NullPointerException e) {

                    }

                } else if (isfrom.equals("2")) {
                    AppValues.isHeCloseApp = false;

                    Intent main = new Intent(UsersProfile.this, MainActivity.class);
                    AppValues.isFrom = 2;
                    main.putExtra("isFrom", 2);
                    startActivity(main);

                    try {
                        if (AppValues.useradaptershowads >= 5) {

                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                AppValues.useradaptershowads = 0;
                                AppValues.isHeCloseApp = false;
                                mInterstitialAd.show();
                            }
                        }
                    } catch (NullPointerException e) {

                    }
                } else if (isfrom.equals("3")) {
                    AppValues.isHeCloseApp = false;

                    Intent main = new Intent(UsersProfile.this, MainActivity.class);
                    AppValues.isFrom = 3;
                    main.putExtra("isFrom", 3);
                    startActivity(main);

                } else {
                    AppValues.isHeCloseApp = false;
                    AppValues.isFrom = 0;
                    Intent chat = new Intent(UsersProfile.this, MessageActivity.class);
                    chat.putExtra("userid", userid);
                    chat.putExtra("username", his_username);
                    chat.putExtra("url", url);
                    chat.putExtra("nativeLanguage", nativeLanguage);
                    chat.putExtra("countryCode", countryCode);
                    chat.putExtra("speaks", speaks);
                    chat.putExtra("sex", sex);
                    chat.putExtra("country", country);
                    chat.putExtra("last_login", lastLogin);

                    chat.putExtra("isFrom", isfrom);
                    startActivity(chat);
                }

            }
        });


        // View entry at Views/<profiled user>/<viewer>. It is written only when absent, so the
        // first visit's date is kept and later visits change nothing.
        viewRef = FirebaseDatabase.getInstance().getReference("Views").child(userid).child(fuser.getUid());

        viewRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (!dataSnapshot.exists()) {

                        // Two separate writes; each of "id" and "wd" is set on its own.
                        viewRef.child("id").setValue(fuser.getUid());
                        viewRef.child("wd").setValue(viewedDate);
                    }
                } catch (Exception d) {


                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Single read of the profiled user's record. Username, country, native and spoken
        // languages still come from the extras, and the relation line combines the "sex" extra
        // with the record's relation, for example "sex/Single".
        reference = FirebaseDatabase.getInstance().getReference("Users").child(userid);
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                User user = dataSnapshot.getValue(User.class);
                username_txt.setText(his_username);
                age_txt.setText(user.getAge());
                country_txt.setText(country);
                native_txt.setText(nativeLanguage);
                relation_txt.setText(sex + "/" + user.getRn());
                profil_school.setText(user.getSch());
                profile_job.setText(user.getJ());
                aboutme_txt.setText(user.getAb());
                profile_speaks.setText(speaks);

                user_get_relation = user.getRn();

                try {

                    // The code "do" is mapped to the drawable named "dominican"; any other code is
                    // used directly as the drawable name, so "tr" resolves to drawable/tr.
                    if (countryCode.equals("do")) {

                        users_profile_flags_image.setImageResource(getImageId(UsersProfile.this, "dominican"));
                    } else {

                        users_profile_flags_image.setImageResource(getImageId(UsersProfile.this, countryCode));
                    }
                } catch (NullPointerException e) {

                    users_profile_flags_image.setImageResource(getImageId(UsersProfile.this, "tr"));
                } catch (Exception q) {


                }

                // A url of "default" shows the placeholder; anything else is loaded from the
                // network by Glide.
                if (url.equals("default")) {
                    profile_image.setImageResource(R.mipmap.ic_launcher_gray_profile_circle);
                } else {
                    Glide.with(getApplicationContext()).load(url).into(profile_image);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Each tap opens a full-screen view of the user's stored image.
        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNewUrl();


            }
        });

        // Listener on the signed-in user's block list, filtered by the stored "id" field, until
        // the screen is destroyed. It only ever sets the blocked state. Clearing it happens in the
        // block button handler.
        query = FirebaseDatabase.getInstance().getReference("Users").child(fuser.getUid()).child("Blk").orderByChild("id").equalTo(userid);

        // Only matching children set the blocked state; an empty result, including after an
        // unblock, leaves isBlocked and the button text unchanged.
        blockListener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        if (ds.exists()) {
                            isBlocked = "true";
                            btn_block_user.setText("UNBLOCK");
                        }
                    }

                } catch (Exception d) {


                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        btn_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // While blocked, tapping only shows an info dialog. The same builder is reused, so
                // each tap sets its title, message and button again before showing.
                if (isBlocked.equals("true")) {
                    alertDialog.setTitle("INFO");
                    alertDialog.setMessage("You blocked this user.You have to unblock user for text.");

                    alertDialog.setNegativeButton("CLOSE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.cancel();
                        }
                    });

                    alertDialog.show();
                } else {
                    // "isFrom" is a decimal string; with none the screen was opened from a chat, as
                    // the back arrow takes it.
                    AppValues.isFrom = isfrom == null ? 0 : Integer.parseInt(isfrom);
                    AppValues.isHeCloseApp = false;
                    // Same extras as the back-arrow route to the chat, with "isFrom" passed
                    // through as the original string.
                    Intent chat = new Intent(UsersProfile.this, MessageActivity.class);
                    chat.putExtra("userid", userid);
                    chat.putExtra("username", his_username);
                    chat.putExtra("url", url);
                    chat.putExtra("nativeLanguage", nativeLanguage);
                    chat.putExtra("countryCode", countryCode);
                    chat.putExtra("speaks", speaks);
                    chat.putExtra("sex", sex);
                    chat.putExtra("country", country);
                    chat.putExtra("last_login", lastLogin);
                    chat.putExtra("isFrom", isfrom);
                    startActivity(chat);
                }

            }
        });

        // isBlocked flips as soon as the write is started, before the database answers; a failed
        // block sets it back. The button text is set from the completion callbacks instead.
        btn_block_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The toggle goes by isBlocked alone: true starts a removal, false starts a
                    // write. The catch below only sees exceptions thrown while starting these
                    // calls; later failures arrive in their callbacks.
                    if (isBlocked.equals("true")) {

                        unBlockUser(userid);
                        isBlocked = "false";
                    } else {
                        BlockUser(userid);
                        isBlocked = "true";
                    }

                } catch (Exception d) {

                    Toast.makeText(UsersProfile.this, "An error occured,please try again", Toast.LENGTH_SHORT).show();

                }


            }
        });


    }

    /**
     * The system back key does nothing on this screen; the toolbar arrow and the message button
     * are its ways out.
     */
    @Override
    public void onBackPressed() {


    }

    /**
     * Resolves a drawable by name in the app's own package; Resources.getIdentifier returns 0 when
     * no drawable of that name exists.
     */
    public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }


    /**
     * Builds a new dialog on every tap and fetches the download URL of "<userid>.jpg". On success
     * the full image is loaded; on failure the small drawable already on screen is reused. Either
     * way the dialog opens once the storage task finishes.
     */
    private void getNewUrl() {


        View view = getLayoutInflater().inflate(R.layout.full_screen, null);
        full_screen_image = view.findViewById(R.id.full_screen_profile);

        dialog = new Dialog(this, android.R.style.ThemeOverlay_Material_Dark);
        dialog.setContentView(view);


        //Setting Image Url
        storageReference.child(userid + ".jpg").getDownloadUrl()
                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        // This local url shadows the field, so the field used for the header image
                        // is left unchanged.
                        String url = uri.toString();
                        Glide.with(getApplicationContext()).load(url).into(full_screen_image);
                        dialog.show();

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {

                full_screen_image.setImageDrawable(profile_image.getDrawable());
                dialog.show();

            }
        });


    }


    /**
     * Writes {"id": uid} at Users/<viewer>/Blk/<uid>. Keying the child by uid means repeated
     * blocks overwrite the same entry rather than adding duplicates. A successful write also
     * triggers the live block query, which sets the same state.
     */
    private void BlockUser(String uid) {


        DatabaseReference reference;

        reference = FirebaseDatabase.getInstance().getReference("Users").child(fuser.getUid()).child("Blk").child(uid);
        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("id", uid);


        reference.setValue(hashMap)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        // Success only updates the button text, since isBlocked was already set by
                        // the click handler; failure undoes that early flag and restores "BLOCK".
                        if (task.isSuccessful()) {

                            btn_block_user.setText("UNBLOCK");
                            Toast.makeText(UsersProfile.this, "Successfully blocked", Toast.LENGTH_SHORT).show();

                        } else {
                            isBlocked = "false";
                            btn_block_user.setText("BLOCK");
                            Toast.makeText(UsersProfile.this, "Failed to block", Toast.LENGTH_SHORT).show();


                        }


                    }
                });


    }

    /**
     * Fills the header fields from the lighter "UserSummary" record instead of the intent extras;
     * the relation part of the relation line comes from the caller's argument.
     */
    public void getDataWhenComeFromNotif(final String relation_status) {


        FirebaseDatabase.getInstance().getReference("UserSummary").child(userid).addListenerForSingleValueEvent(new
                                                                                                                ValueEventListener() {
                                                                                                                    @Override
                                                                                                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                                                                                                        // When the record does not exist, getValue yields
                                                                                                                        // null, the first getter throws and the catch leaves
                                                                                                                        // the views as they were.
                                                                                                                        try {
                                                                                                                            UserSummary user = dataSnapshot.getValue(UserSummary.class);

                                                                                                                            username_txt.setText(user.getU());
                                                                                                                            country_txt.setText(user.getC());
                                                                                                                            native_txt.setText(user.getN());
                                                                                                                            relation_txt.setText(user.getSex() + "/" + relation_status);
                                                                                                                            profile_speaks.setText(user.getSpks());

                                                                                                                            users_profile_flags_image.setImageResource(getImageId(UsersProfile.this, user.getCc()));
                                                                                                                        } catch (NullPointerException d) {
                                                                                                                        }

                                                                                                                    }


                                                                                                                    @Override
                                                                                                                    public void onCancelled(DatabaseError databaseError) {

                                                                                                                    }
                                                                                                                });

    }

    /**
     * Queries the viewer's block list for every child whose "id" equals uid and removes each
     * match; with BlockUser's keying that is normally a single child.
     */
    private void unBlockUser(String uid) {

        FirebaseDatabase.getInstance().getReference("Users").child(fuser.getUid()).child("Blk").orderByChild("id").equalTo(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        try {
                            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                if (ds.exists()) {

                                    ds.getRef().removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            // Only the button text changes here; isBlocked was
                                            // already set to "false" before this removal started.
                                            Toast.makeText(UsersProfile.this, "Unblocked", Toast.LENGTH_SHORT).show();

                                            btn_block_user.setText("BLOCK");
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {

                                            Toast.makeText(UsersProfile.this, "An Error Occured", Toast.LENGTH_SHORT).show();

                                        }
                                    });

                                }
                            }

                        } catch (Exception d) {


                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


    }

    /**
     * updateChildren merges only the "s" field, so the rest of the viewer's UserSummary record is
     * kept. The write is not awaited. This reuses the reference field, replacing the Users
     * reference from onCreate after its single read was attached.
     */
    private void status(String status) {

        reference = FirebaseDatabase.getInstance().getReference("UserSummary").child(fuser.getUid());

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("s", status);

        reference.updateChildren(hashMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the flag again means that, after returning from a screen started here, a later
        // pause is once more reported as going offline.
        AppValues.isHeCloseApp = true;
        status("on");


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // query and blockListener are both assigned in onCreate, so the listener attached there is
        // detached here.
        query.removeEventListener(blockListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a pause not preceded by in-app navigation from this screen writes the offline
        // status.
        if (AppValues.isHeCloseApp) {
            status("of");
        }
    }
}

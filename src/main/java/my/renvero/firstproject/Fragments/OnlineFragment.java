/*
 * Shows a two-column grid of other users whose stored lgn_d day is two days before, one day
 * before, the same as, or one day after the device's current date, with online users listed first,
 * under a native ad and a short loading countdown. On a first visit, while
 * AppValues.firstforonlinefragment is set, onCreateView starts a chain of four single reads on the
 * UserSummary node. Each read is started from the previous one's callback and fills its own day
 * list plus a shared online list. The last read merges and shuffles the groups, filters them
 * through matchesOnlineFilter, publishes the result to AppValues.keep_mUsers_online and clears the
 * flag. Later visits skip the database and rebuild the grid from that shared list, restoring the
 * scroll state that the scroll listener keeps saving into AppValues.
 */
package my.renvero.firstproject.Fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import my.renvero.firstproject.Adapter.UserAdapterForOnline;
import my.renvero.firstproject.AppValues;
import my.renvero.firstproject.Model.UserSummary;
import my.renvero.firstproject.R;

/**
 * Keeps the per-day result lists as fields so the asynchronous callbacks, which run strictly one
 * after another, can each fill their own list and the last one can merge them all.
 */
public class OnlineFragment extends Fragment {
    private RecyclerView recyclerView;
    int onlineusers=0;

    /**
     * Created only when a list is shown: either by the final merge of a first load, or on a later
     * visit over the shared list.
     */
    private UserAdapterForOnline userAdapter_new;
    /**
     * Holds users whose lgn_d is two days back. This step does not split by status, so online
     * users from that day stay here and end up in the trailing, non-online part of the final list.
     */
    private ArrayList<UserSummary> mUsers_new_twodaysbefore;
    /**
     * Holds users from yesterday whose status is not "on"; yesterday's online users go to
     * online_users instead.
     */
    private ArrayList<UserSummary> mUsers_new_yesterday;
    /**
     * Holds users from today whose status is not "on"; at merge time it also becomes the target
     * that the other days' offline users are appended to.
     */
    private ArrayList<UserSummary> mUsers_new_currentTime;
    /**
     * Holds users from tomorrow whose status is not "on"; at merge time yesterday's and
     * two-days-before lists are appended to it.
     */
    private ArrayList<UserSummary> mUsers_new_tomorrow;
    /**
     * Final filtered list handed to the adapter and to AppValues.keep_mUsers_online. It is filled
     * with add and never cleared, so it relies on being created fresh in each onCreateView.
     */
    private ArrayList<UserSummary> mUsers_new_sum;
    /**
     * Online users from the yesterday, tomorrow and today steps. The yesterday step clears it, so
     * anything added before that step would be lost.
     */
    private  ArrayList<UserSummary> online_users;
    private AdView mAdView_online;
    /**
     * Choice lists filled by the add*ToArray helpers. Those helpers append without allocating, so
     * each list must be created before its helper runs.
     */
    ArrayList<String> countryList;
    ArrayList<String> languagelist;
    ArrayList<String> sexList;
    /**
     * Fragment-level defaults of "All"; matchesOnlineFilter reads the AppValues dialog values
     * instead of these.
     */
    String searchSex="All";
    String searchDil="All";
    String searchCountry="All";
    /**
     * Day strings in dd/MM/yyyy form, computed once per onCreateView, so all four queries use the
     * same reference day even if the chain finishes after midnight.
     */
    private String twodaysbefore;
    private String yesterday;
    private String currentDate;
    private String tmorrow;
    /**
     * Query handles kept after each step builds its query: query4 for two days before, query1 for
     * yesterday, query3 for tomorrow and query2 for today.
     */
    Query query1,query2,query3,query4;
    /**
     * Shows the loading countdown and is hidden once a list is shown.
     */
    TextView onlineuserhint;
    int i=2;

    public OnlineFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the grid and either starts the first database load or reuses the list from a previous
     * load. The choice rests on the static AppValues.firstforonlinefragment flag, not on
     * savedInstanceState.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_online, container, false);
        recyclerView=view.findViewById(R.id.recycler_view_online);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip a
        // parent relayout when items change.
        recyclerView.setHasFixedSize(true);
        // Two columns: items fill left then right, row by row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        // The native ad is requested independently of the user data; its callback fills the
        // template in this layout whenever the ad arrives.
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), "ca-app-pub-0000000000000000/0000000000");
        AdLoader adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // Looks the template up through the view inflated above, captured by the
                        // callback.
                        TemplateView template = view.findViewById(R.id.my_template_online);
                        template.setNativeAd(ad);
                    }
                }).build();
        // Only a loaded-ad callback is registered, so a failed load leaves the template as
        // inflated.
        adLoader.loadAd(new AdRequest.Builder().build());
        // Set before the branch below because the else path restores saved state into this layout
        // manager.
        recyclerView.setLayoutManager(gridLayoutManager);
        onlineuserhint=view.findViewById(R.id.onlineuserhint);
        // Fresh lists for each created view, so results from an earlier view of this fragment
        // never mix in.
        mUsers_new_twodaysbefore=new ArrayList<>();
        mUsers_new_currentTime=new ArrayList<>();
        mUsers_new_yesterday=new ArrayList<>();
        mUsers_new_tomorrow=new ArrayList<>();
        mUsers_new_sum= new ArrayList<>();
        online_users=new  ArrayList<>();
        // Each string is today shifted by that many days, rolling over month and year boundaries
        // as needed.
        twodaysbefore=getCalculatedDate(-2);
        yesterday=getCalculatedDate(-1);
        tmorrow=getCalculatedDate(1);
        currentDate=getCalculatedDate(0);
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // The flag stays set until a load's merge finishes, so every view created before then
        // starts its own load.
        if(AppValues.firstforonlinefragment) {
            // Replaces the shared lists with new empty ones, so no result from a previous load
            // stays reachable while this one runs; the merge replaces keep_mUsers_online again
            // when it finishes.
            AppValues.keep_mUsers_online = new ArrayList<>();
            AppValues.mUsers_my_list = new ArrayList<>();
            AppValues.keep_mUsers_online.clear();
            // Returns at once; the grid has no adapter until the last step's merge runs.
            getNewUsersFortwodaysbefore(twodaysbefore, currentDate,yesterday,tmorrow);
            // The countdown is timed on its own and does not wait for the load to finish.
            startCounter(view);

        }else{

            // Later visits make no database reads; the grid is rebuilt over the list that the
            // first load published.
            onlineuserhint.setVisibility(View.GONE);
            userAdapter_new = new UserAdapterForOnline(getContext(), AppValues.keep_mUsers_online, false);
            // Applies the last scroll state saved by the listener below, so the grid comes back
            // near where the user left it.
            recyclerView.getLayoutManager().onRestoreInstanceState(AppValues.recyclerViewState_for_online);
            recyclerView.setAdapter(userAdapter_new);
        }

        // Saves the layout manager state on every scroll state change (drag, settle, idle), so the
        // stored position is the latest one when the fragment is next created.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
             @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState)
             {
                 super.onScrollStateChanged(view, scrollState);
                 AppValues.recyclerViewState_for_online=view.getLayoutManager().onSaveInstanceState();
             }
        });


        return  view;
    }

    /**
     * Counts five seconds down in the hint. With a 1 ms interval, onTick runs as often as the
     * timer allows, and integer division shows whole seconds: for example, 4300 ms left shows 4.
     */
    public void startCounter(View view){
        new CountDownTimer(5000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                onlineuserhint.setText("Loading..  "+String.valueOf(millisUntilFinished/1000));

            }

            // The hint keeps its last text when the timer ends; it is hidden only when a list is
            // shown.
            @Override
            public void onFinish() {


            }
        }.start();

    }

    /**
     * This is the first step of a chain of four "lgn_d" lookups: two days before, then yesterday,
     * then tomorrow, then today. Each step reads once and starts the next one from its
     * onDataChange, so the final merge runs only after all four have answered.
     */
    public void getNewUsersFortwodaysbefore(String  twoDaysBefore,String currentDate,String yesterday,String tmorrow) {

        // Read once per step and used only to leave the viewer out. If nobody is signed in, getUid
        // throws inside the try below for every child, so every child is skipped.
        FirebaseUser fuser = FirebaseAuth.getInstance().getCurrentUser();



        // Exact match on the stored lgn_d string, so it works only if the stored values use the
        // same dd/MM/yyyy form that getCalculatedDate produces.
        query4 = FirebaseDatabase.getInstance().getReference("UserSummary").orderByChild("lgn_d").equalTo(twoDaysBefore);

        // Single read: the listener fires once and is then removed, so later database changes do
        // not refresh this grid.
        query4.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Cleared first, so a repeated call starts from an empty list.
                mUsers_new_twodaysbefore.clear();
                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    // A child that fails to map, or has a null id, throws here and is skipped by
                    // the empty catch, so one bad record does not stop the loop.
                    try {
                        UserSummary user = snapshot1.getValue(UserSummary.class);

                        if (!user.getId().equals(fuser.getUid())){

                            // Every status is kept here, online included; this step does not touch
                            // online_users because the next step clears it.
                            mUsers_new_twodaysbefore.add(user);
                        }
                    } catch (Exception ex) {

                    }
                }

                // The next day is read only after this read has answered; the date arguments pass
                // along unchanged.
                getNewUsersForYesterday( yesterday, currentDate,tmorrow);
            }



            // On cancel nothing else runs, so the chain stops, no adapter is set, and the flag
            // stays set so the next onCreateView loads again.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * Second step: reads users whose lgn_d is yesterday and splits them by status into
     * online_users and the yesterday list, then starts the tomorrow step.
     */
    public void getNewUsersForYesterday(String yesterday,String currentDate,String tmorrow) {

        FirebaseUser fuser = FirebaseAuth.getInstance().getCurrentUser();



        query1 = FirebaseDatabase.getInstance().getReference("UserSummary").orderByChild("lgn_d").equalTo(yesterday);

        query1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                mUsers_new_yesterday.clear();
                // Cleared here, at the first step that adds to it, so it ends up holding only this
                // load's online users.
                online_users.clear();
                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    try {
                        UserSummary user = snapshot1.getValue(UserSummary.class);

                        if (!user.getId().equals(fuser.getUid())) {
                            // Status is compared exactly with "on"; any other value counts as
                            // offline. A null status throws and the child is skipped.
                            if (user.getS().equals("on")) {
                                online_users.add(user);
                            }else{
                                mUsers_new_yesterday.add(user);
                            }

                        }
                    } catch (Exception ex) {

                    }
                }

                // Called after the loop whatever it found, so an empty day never stops the chain.
                getNewUsersForTmorrow(tmorrow,currentDate);
            }



            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * Third step: applies the same status split to users whose lgn_d is the day after the
     * reference date, adding to the online list begun by the previous step.
     */
    public void getNewUsersForTmorrow(String tomorrow,String currentDate) {
        FirebaseUser fuser = FirebaseAuth.getInstance().getCurrentUser();



        query3 = FirebaseDatabase.getInstance().getReference("UserSummary").orderByChild("lgn_d").equalTo(tomorrow);

        query3.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                mUsers_new_tomorrow.clear();

                // exists() is false when no user matches; the loop would then do nothing anyway,
                // and the chain still moves on.
                if (snapshot.exists()) {
                    for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                        try {
                            UserSummary user = snapshot1.getValue(UserSummary.class);

                            if (!user.getId().equals(fuser.getUid())) {
                                if (user.getS().equals("on")) {
                                    online_users.add(user);
                                }else{

                                    mUsers_new_tomorrow.add(user);
                                }
                            }
                        } catch (Exception ex) {

                        }
                    }
                }
                // Called whether or not any user matched, so an empty tomorrow never stops the
                // chain.
                getNewUsersForCurrentDate(currentDate);
            }



            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Last step: reads today's users and then, at most once per load, merges the four days into
     * the list that is shown.
     */
    public void getNewUsersForCurrentDate(String currentDate) {

        FirebaseUser fuser = FirebaseAuth.getInstance().getCurrentUser();




        query2 = FirebaseDatabase.getInstance().getReference("UserSummary").orderByChild("lgn_d").equalTo(currentDate);

        query2.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Only today's offline list is cleared here; online_users keeps what the yesterday
                // and tomorrow steps added.
                mUsers_new_currentTime.clear();


                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    try {
                        UserSummary user = snapshot1.getValue(UserSummary.class);

                        if (!user.getId().equals(fuser.getUid())) {
                            // Same status split as the two steps before, so online users from all
                            // three of these days share one list.
                            if (user.getS().equals("on")) {
                                online_users.add(user);
                            }else{

                                mUsers_new_currentTime.add(user);
                            }
                        }
                    } catch (Exception ex) {

                    }
                }

                // Only the first pass through the chain builds the list and the adapter. The flag
                // is cleared right after, so later visits reuse the list built here. A fragment
                // left behind on an earlier main screen must not take the pass that the online
                // filter's Apply sets up for the new one.
                if(AppValues.firstforonlinefragment && isResumed()) {

                    // For example, 4 offline users from yesterday and 2 from two days before join
                    // 1 offline user from tomorrow to make 7 entries. These are shuffled together,
                    // so users from these three days are mixed with no day order.
                    mUsers_new_tomorrow.addAll(mUsers_new_yesterday);
                    mUsers_new_tomorrow.addAll(mUsers_new_twodaysbefore);
                    Collections.shuffle(mUsers_new_tomorrow);
                    // Each group is shuffled on its own before joining. The final order is
                    // therefore online users first, then today's offline users, then the other
                    // days' users, each group in random order.
                    Collections.shuffle(online_users);
                    Collections.shuffle(mUsers_new_currentTime);
                    // mUsers_new_tomorrow and mUsers_new_currentTime are changed in place here
                    // and keep the merged data.
                    mUsers_new_currentTime.addAll(mUsers_new_tomorrow);
                    // Continuing the example: with 2 online users and 3 offline users today,
                    // online_users ends with 2 + 3 + 7 = 12 entries, in that group order.
                    online_users.addAll(mUsers_new_currentTime);
                    // Only the users that match the online filter's choices (DialogBox) are shown
                    for (UserSummary user : online_users) {
                        // Filtering keeps the order built above. A user whose compared field is
                        // null fails that criterion unless the choice is "All".
                        if (matchesOnlineFilter(user)) mUsers_new_sum.add(user);
                    }
                    onlineuserhint.setVisibility(View.GONE);
                    // Publishes the filtered list for later visits, which build their adapter from
                    // it instead of reading the database.
                    AppValues.keep_mUsers_online = mUsers_new_sum;
                    userAdapter_new = new UserAdapterForOnline(getContext(), mUsers_new_sum, false);
                    recyclerView.setAdapter(userAdapter_new);
                    // Cleared last, after the adapter is set, so only a merge that has finished
                    // stops later views from loading again.
                    AppValues.firstforonlinefragment=false;
                }
            }




            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });



    }
    /**
     * "All" matches everyone; the language matches the native or the spoken one, the country its
     * name.
     */
    private boolean matchesOnlineFilter(UserSummary user) {
        // For example, sex "Female", language "All" and country "Spain" keep a female user whose
        // country is "Spain", whatever her languages. Every comparison is exact and
        // case-sensitive.
        return (AppValues.searchSexDialog.equals("All") || AppValues.searchSexDialog.equals(user.getSex()))
                && (AppValues.searchDilDialog.equals("All") || AppValues.searchDilDialog.equals(user.getN())
                        || AppValues.searchDilDialog.equals(user.getSpks()))
                && (AppValues.searchCountryDialog.equals("All") || AppValues.searchCountryDialog.equals(user.getC()));
    }

    /**
     * Returns the device-local date shifted by a days. Adding to DAY_OF_YEAR rolls the month and
     * year as needed, so -1 on the first of a month gives the last day of the previous month.
     */
    public String getCalculatedDate(int a) {
        Calendar cal = Calendar.getInstance();
        // dd/MM/yyyy pads day and month to two digits, so stored lgn_d values must be padded the
        // same way for the equality queries to match.
        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
        cal.add(Calendar.DAY_OF_YEAR, a);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Same shift as getCalculatedDate, but returns only the two-digit month, for example "03" for
     * March. A shift that crosses a month edge returns the new month.
     */
    public String getCalculatedMonth(int a) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat("MM", Locale.ITALY);
        cal.add(Calendar.DAY_OF_YEAR, a);
        return s.format(new Date(cal.getTimeInMillis()));
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Appends the language choices in the order written, starting with "All", the value
     * matchesOnlineFilter treats as matching everyone. The list must already exist, and add does
     * no duplicate check.
     */
    private void addLanguagesToArray() {
        languagelist.add("All");
        languagelist.add("English");
        languagelist.add("Spanish");
        languagelist.add("Arabic");
        languagelist.add("Korean");
        languagelist.add("German");
        languagelist.add("French");
        languagelist.add("Portuguese");
        languagelist.add("Turkish");
        languagelist.add("Chinese");
        languagelist.add("Japanese");
        languagelist.add("Abkhazian");
        languagelist.add("Afar");
        languagelist.add("Afrikaans");
        languagelist.add("Akan");
        languagelist.add("Albanian");
        languagelist.add("Amharic");
        languagelist.add("Aragonese");
        languagelist.add("Armenian");
        languagelist.add("Assamese");
        languagelist.add("Avaric");
        languagelist.add("Avestan");
        languagelist.add("Aymara");
        languagelist.add("Azerbaijani");
        languagelist.add("Bambara");
        languagelist.add("Bashkir");
        languagelist.add("Basque");
        languagelist.add("Belarusian");
        languagelist.add("Bengali");
        languagelist.add("Bihari");
        languagelist.add("Bislama");
        languagelist.add("Bosnian");
        languagelist.add("Breton");
        languagelist.add("Bulgarian");
        languagelist.add("Burmese");
        languagelist.add("Catalan");
        languagelist.add("Chamorro");
        languagelist.add("Chechen");
        languagelist.add("Chichewa");
        languagelist.add("Chinese");
        languagelist.add("Chuvash");
        languagelist.add("Cornish");
        languagelist.add("Corsican");
        languagelist.add("Cree");
        languagelist.add("Croatian");
        languagelist.add("Czech");
        languagelist.add("Danish");
        languagelist.add("Divehi");
        languagelist.add("Dutch");
        languagelist.add("Dzongkha");
        languagelist.add("Esperanto");
        languagelist.add("Estonian");
        languagelist.add("Ewe");
        languagelist.add("Faroese");
        languagelist.add("Fijian");
        languagelist.add("Finnish");
        languagelist.add("Fula");
        languagelist.add("Galician");
        languagelist.add("Gaelic");
        languagelist.add("Georgian");
        languagelist.add("Greek");
        languagelist.add("Greenlandic");
        languagelist.add("Guarani");
        languagelist.add("Gujarati");
        languagelist.add("Haitian Creole");
        languagelist.add("Hausa");
        languagelist.add("Hebrew");
        languagelist.add("Herero");
        languagelist.add("Hindi");
        languagelist.add("Hiri Motu");
        languagelist.add("Hungarian");
        languagelist.add("Icelandic");
        languagelist.add("Ido");
        languagelist.add("Igbo");
        languagelist.add("Indonesian");
        languagelist.add("Interlingua");
        languagelist.add("Interlingue");
        languagelist.add("Inuktitut");
        languagelist.add("Inupiak");
        languagelist.add("Irish");
        languagelist.add("Italian");
        languagelist.add("Javanese");
        languagelist.add("Kalaallisut");
        languagelist.add("Kannada");
        languagelist.add("Kanuri");
        languagelist.add("Kashmiri");
        languagelist.add("Kazakh");
        languagelist.add("Khmer");
        languagelist.add("Kikuyu");
        languagelist.add("Kinyarwanda");
        languagelist.add("Kirundi");
        languagelist.add("Kyrgyz");
        languagelist.add("Komi");
        languagelist.add("Kongo");
        languagelist.add("Kurdish");
        languagelist.add("Kwanyama");
        languagelist.add("Lao");
        languagelist.add("Latin");
        languagelist.add("Latvian");
        languagelist.add("Limburgish");
        languagelist.add("Lingala");
        languagelist.add("Lithuanian");
        languagelist.add("Luga");
        languagelist.add("Luganda, Ganda");
        languagelist.add("Luxembourgish");
        languagelist.add("Manx");
        languagelist.add("Macedonian");
        languagelist.add("Malagasy");
        languagelist.add("Malay");
        languagelist.add("Malayalam");
        languagelist.add("Maltese");
        languagelist.add("Maori");
        languagelist.add("Marathi");
        languagelist.add("Marshallese");
        languagelist.add("Moldavian");
        languagelist.add("Mongolian");
        languagelist.add("Nauru");
        languagelist.add("Navajo");
        languagelist.add("Ndonga");
        languagelist.add("Northern Ndebele");
        languagelist.add("Nepali");
        languagelist.add("Norwegian");
        languagelist.add("Nuosu");
        languagelist.add("Occitan");
        languagelist.add("Ojibwe");
        languagelist.add("Oriya");
        languagelist.add("Oromo");
        languagelist.add("Ossetian");
        languagelist.add("Pāli");
        languagelist.add("Pashto");
        languagelist.add("Persian");
        languagelist.add("Polish");
        languagelist.add("Punjabi");
        languagelist.add("Quechua");
        languagelist.add("Romansh");
        languagelist.add("Romanian");
        languagelist.add("Russian");
        languagelist.add("Sami");
        languagelist.add("Samoan");
        languagelist.add("Sango");
        languagelist.add("Sanskrit");
        languagelist.add("Serbian");
        languagelist.add("Serbo");
        languagelist.add("Sesotho");
        languagelist.add("Setswana");
        languagelist.add("Shona");
        languagelist.add("Sichuan Yi");
        languagelist.add("Sindhi");
        languagelist.add("Sinhalese");
        languagelist.add("Siswati");
        languagelist.add("Slovak");
        languagelist.add("Slovenian");
        languagelist.add("Somali");
        languagelist.add("Southern Ndebele");
        languagelist.add("Sundanese");
        languagelist.add("Swahili");
        languagelist.add("Swati");
        languagelist.add("Swedish");
        languagelist.add("Tagalog");
        languagelist.add("Tahitian");
        languagelist.add("Tajik");
        languagelist.add("Tamil");
        languagelist.add("Tatar");
        languagelist.add("Telugu");
        languagelist.add("Thai");
        languagelist.add("Tibetan");
        languagelist.add("Tigrinya");
        languagelist.add("Tonga");
        languagelist.add("Tsonga");
        languagelist.add("Turkmen");
        languagelist.add("Twi");
        languagelist.add("Uyghur");
        languagelist.add("Ukrainian");
        languagelist.add("Urdu");
        languagelist.add("Uzbek");
        languagelist.add("Venda");
        languagelist.add("Vietnamese");
        languagelist.add("Volapük");
        languagelist.add("Wallon");
        languagelist.add("Welsh");
        languagelist.add("Wolof");
        languagelist.add("Western Frisian");
        languagelist.add("Xhosa");
        languagelist.add("Yiddish");
        languagelist.add("Yoruba");
        languagelist.add("Zhuang");
        languagelist.add("Zulu");
    }
    /**
     * Appends the country choices in the order written, starting with "All". The filter compares
     * the chosen name exactly with user.getC(), so a stored country needs the same spelling to
     * match.
     */
    private  void addCountryToArray(){
        countryList.add("All");
        countryList.add("Andorra");
        countryList.add("United Arab Emirates");
        countryList.add("Afghanistan");
        countryList.add("Antigua and Barbuda");
        countryList.add("Anguilla");
        countryList.add("Albania");
        countryList.add("Armenia");
        countryList.add("Angola");
        countryList.add("Antarctica");
        countryList.add("Argentina");
        countryList.add("American Samoa");
        countryList.add("Austria");
        countryList.add("Australia");
        countryList.add("Aruba");
        countryList.add("Aland Islands");
        countryList.add("Azerbaijan");
        countryList.add("Bosnia And Herzegovina");
        countryList.add("Barbados");
        countryList.add("Bangladesh");
        countryList.add("Belgium");
        countryList.add("Burkina Faso");
        countryList.add("Bulgaria");
        countryList.add("Bahrain");
        countryList.add("Burundi");
        countryList.add("Benin");
        countryList.add("Saint Barthélemy");
        countryList.add("Bermuda");
        countryList.add("Brunei Darussalam");
        countryList.add("Bolivia");
        countryList.add("Brazil");
        countryList.add("Bahamas");
        countryList.add("Bhutan");
        countryList.add("Botswana");
        countryList.add("Belarus");
        countryList.add("Belize");
        countryList.add("Canada");
        countryList.add("Cocos");
        countryList.add("Congo");
        countryList.add("Central African Republic");
        countryList.add("Congo");
        countryList.add("Switzerland");
        countryList.add("Cote");
        countryList.add("Cook Islands");
        countryList.add("Chile");
        countryList.add("Cameroon");
        countryList.add("China");
        countryList.add("Colombia");
        countryList.add("Costa Rica");
        countryList.add("Cuba");
        countryList.add("Cape Verde");
        countryList.add("Curacao");
        countryList.add("Christmas Island");
        countryList.add("Cyprus");
        countryList.add("Czech Republic");
        countryList.add("Germany");
        countryList.add("Djibouti");
        countryList.add("Denmark");
        countryList.add("Dominica");
        countryList.add("Dominican Republic");
        countryList.add("Algeria");
        countryList.add("Ecuador");
        countryList.add("Estonia");
        countryList.add("Egypt");
        countryList.add("Eritrea");
        countryList.add("Spain");
        countryList.add("Ethiopia");
        countryList.add("Finland");
        countryList.add("Fiji");
        countryList.add("Falkland Islands");
        countryList.add("Micronesia");
        countryList.add("Faro Islands");
        countryList.add("France");
        countryList.add("Gabon");
        countryList.add("United Kingdom");
        countryList.add("Grenada");
        countryList.add("Georgia");
        countryList.add("French Guyana");
        countryList.add("Guernsey");
        countryList.add("Ghana");
        countryList.add("Gibraltar");
        countryList.add("Greenland");
        countryList.add("Gambia");
        countryList.add("Guinea");
        countryList.add("Guadeloupe");
        countryList.add("Equatorial Guinea");
        countryList.add("Greece");
        countryList.add("Guatemala");
        countryList.add("Guam");
        countryList.add("Guinea");
        countryList.add("Guyana");
        countryList.add("Hong Kong");
        countryList.add("Honduras");
        countryList.add("Croatia");
        countryList.add("Haiti");
        countryList.add("Hungary");
        countryList.add("Indonesia");
        countryList.add("Ireland");
        countryList.add("Israel");
        countryList.add("Isle Of Man");
        countryList.add("Iceland");
        countryList.add("India");
        countryList.add("British Indian Ocean Territory");
        countryList.add("Iraq");
        countryList.add("Iran");
        countryList.add("Italy");
        countryList.add("Jersey");
        countryList.add("Jamaica");
        countryList.add("Jordan");
        countryList.add("Japan");
        countryList.add("Kenya");
        countryList.add("Kyrgyzstan");
        countryList.add("Cambodia");
        countryList.add("Kiribati");
        countryList.add("Comoros");
        countryList.add("Saint Kitts and Nevis");
        countryList.add("North Korea");
        countryList.add("South Korea");
        countryList.add("Kuwait");
        countryList.add("Cayman Islands");
        countryList.add("Kazakhstan");
        countryList.add("Lao People");
        countryList.add("Lebanon");
        countryList.add("Saint Lucia");
        countryList.add("Liechtenstein");
        countryList.add("Sri Lanka");
        countryList.add("Liberia");
        countryList.add("Lesotho");
        countryList.add("Lithuania");
        countryList.add("Luxembourg");
        countryList.add("Latvia");
        countryList.add("Libya");
        countryList.add("Morocco");
        countryList.add("Monaco");
        countryList.add("Moldova");
        countryList.add("Montenegro");
        countryList.add("Saint Martin");
        countryList.add("Madagascar");
        countryList.add("Marshall Islands");
        countryList.add("Macedonia");
        countryList.add("Mali");
        countryList.add("Myanmar");
        countryList.add("Mongolia");
        countryList.add("Macau");
        countryList.add("Northern Mariana Islands");
        countryList.add("Martinique");
        countryList.add("Mauritania");
        countryList.add("Montserrat");
        countryList.add("Malta");
        countryList.add("Mauritius");
        countryList.add("Maldives");
        countryList.add("Malawi");
        countryList.add("Mexico");
        countryList.add("Malaysia");
        countryList.add("Mozambique");
        countryList.add("Namibia");
        countryList.add("New Caledonia");
        countryList.add("Niger");
        countryList.add("Norfolk Islands");
        countryList.add("Nigeria");
        countryList.add("Nicaragua");
        countryList.add("Netherlands");
        countryList.add("Norway");
        countryList.add("Nepal");
        countryList.add("Nauru");
        countryList.add("Niue");
        countryList.add("New Zealand");
        countryList.add("Oman");
        countryList.add("Panama");
        countryList.add("Peru");
        countryList.add("French Polynesia");
        countryList.add("Papua New Guinea");
        countryList.add("Philippines");
        countryList.add("Pakistan");
        countryList.add("Poland");
        countryList.add("Saint Pierre And Miquelon");
        countryList.add("Pitcairn Islands");
        countryList.add("Puerto Rico");
        countryList.add("Palestine");
        countryList.add("Portugal");
        countryList.add("Palau");
        countryList.add("Paraguay");
        countryList.add("Qatar");
        countryList.add("Réunion");
        countryList.add("Romania");
        countryList.add("Serbia");
        countryList.add("Russian Federation");
        countryList.add("Rwanda");
        countryList.add("Saudi Arabia");
        countryList.add("Solomon Islands");
        countryList.add("Seychelles");
        countryList.add("Sudan");
        countryList.add("Sweden");
        countryList.add("Singapore");
        countryList.add("Saint Helena");
        countryList.add("Slovenia");
        countryList.add("Slovakia");
        countryList.add("Sierra Leone");
        countryList.add("San Marino");
        countryList.add("Senegal");
        countryList.add("Somalia");
        countryList.add("Suriname");
        countryList.add("South Sudan");
        countryList.add("Sao Tome And Principe");
        countryList.add("El Salvador");
        countryList.add("Sint Maarten");
        countryList.add("Syrian Arab Republic");
        countryList.add("Swaziland");
        countryList.add("Turks and Caicos Islands");
        countryList.add("Chad");
        countryList.add("Togo");
        countryList.add("Thailand");
        countryList.add("Tajikistan");
        countryList.add("Tokelau");
        countryList.add("Timor");
        countryList.add("Turkmenistan");
        countryList.add("Tunisia");
        countryList.add("Tonga");
        countryList.add("Turkey");
        countryList.add("Trinidad");
        countryList.add("Tuvalu");
        countryList.add("Taiwan");
        countryList.add("Tanzania");
        countryList.add("Ukraine");
        countryList.add("Uganda");
        countryList.add("United States");
        countryList.add("Uruguay");
        countryList.add("Uzbekistan");
        countryList.add("Holy See");
        countryList.add("Venezuela");
        countryList.add("British Virgin Islands");
        countryList.add("US Virgin Islands");
        countryList.add("Vietnam");
        countryList.add("Vanuatu");
        countryList.add("Wallis And Futuna");
        countryList.add("Samoa");
        countryList.add("Kosovo");
        countryList.add("Yemen");
        countryList.add("Mayotte");
        countryList.add("South Africa");
        countryList.add("Zambia");
        countryList.add("Zimbabwe");

    }

    /**
     * Appends "All" and the two sex choices. The filter compares the chosen value exactly with
     * user.getSex(), so a stored value needs the same spelling to match.
     */
    private void addSexToArray() {
        sexList.add("All");
        sexList.add("Male");
        sexList.add("Female");
    }













}

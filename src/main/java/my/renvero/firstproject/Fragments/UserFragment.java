/*
 * Shows a two-column grid of other users' summaries from the Firebase Realtime Database, filtered
 * by gender, country and language picked in three searchable spinners, and keeps the picked filter
 * under filter/<uid>. Spinner listeners turn each pick into a short code held both in fields and
 * in the static AppValues, and the search button saves that filter before readFilteredData runs
 * one or two prefix queries on UserSummary, chosen by which filters are set. Each query callback
 * appends users to mUsers and AppValues.keep_mUsers, skipping duplicates and the signed-in user,
 * then rebinds the grid and raises its row limit by 40. Scrolling to the bottom reruns the same
 * queries through readFilteredDataMore with the larger limit. While AppValues.isItFirstTime is
 * set, the saved filter is loaded into the spinners, and a default record is created if none
 * exists; later views restore filter, list and scroll position from AppValues instead.
 */
package my.renvero.firstproject.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.hbb20.CountryCodePicker;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import my.renvero.firstproject.Adapter.UserAdapter;
import my.renvero.firstproject.AppValues;
import my.renvero.firstproject.Model.FilterList;
import my.renvero.firstproject.Model.UserSummary;
import my.renvero.firstproject.R;

/**
 * Fields hold the state of the current view, and most of them are mirrored into static AppValues
 * fields as they change, so a view built later can show the same filter and results without
 * querying again.
 */
public class UserFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Never updated in place: every query answer builds a new UserAdapter over mUsers and sets it
     * on the grid.
     */
    private UserAdapter userAdapter;

    /**
     * Replaced by a new list, not cleared, at the start of each search and each page. Query
     * callbacks read this field when they run, so they add to whichever list is current at that
     * moment.
     */
    private List<UserSummary> mUsers;

    /**
     * Item text for the three spinners. Index 0 of each is "All", and the other items are
     * "Name-code". The stored filter keeps spinner positions, so the order of these lists is part
     * of the saved data.
     */
    ArrayList<String> languagelist ,countryList,sexList;

     /**
      * Points at the same filter/<uid> node that readFirstFilter listens on, so that listener can
      * be detached through this reference in readFirstFilter and onDestroyView.
      */
     DatabaseReference referenceFilter;
    /**
     * The live value listener attached by readFirstFilter, or null if none has been attached yet.
     */
    ValueEventListener filterListener;
    /**
     * Set once in onCreateView. The query methods each fetch the current user again into a local
     * variable of the same name.
     */
    FirebaseUser fuser;
    /**
     * One loading dialog shared by every search. It is shown before the queries start and
     * dismissed by whichever query of the search owns the dismissal.
     */
    ProgressDialog pd ,pd2;

    /**
     * The spinners use ArrayAdapter, whose item id equals the item position, so getSelectedItemId
     * here returns the selected index.
     */
    SearchableSpinner dil,country,sex;
   /**
    * Visible until a search runs or a previous result is restored.
    */
   TextView bringuserhint;
   /**
    * Layout state saved by searcUsersMore1 and reused by searcUsersMore2 when it rebinds the grid.
    */
   Parcelable recyclerViewState;

    boolean isLoading = false;
    Button btn_search;
  /**
   * Set to the chosen position by the spinner listeners.
   */
  int dil_id=0,sex_id=0,country_id=0;
    /**
     * Current filter values. An empty string means that filter is off. searchSex is "", "F" or
     * "M". searchCountry and searchDilCode are the lower-case codes from the item text, and the
     * two Name fields hold the text before the code.
     */
    String searchSex ="", searchDilCode ="", searchCountry ="",searchCountryName="",searchDilName="";


    /**
     * Each query's row limit starts at first_search_amount and grows by seach_increment_amount
     * after every answer, so the limits run 40, 80, 120 and so on.
     */
    private int seach_increment_amount =40,first_search_amount=40;

    private CountryCodePicker cop_country;

    private String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";


    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Declared final because the ad callback below looks up its TemplateView in this view.
        final View view = inflater.inflate(R.layout.fragment_user, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
         // Tells the RecyclerView that adapter changes do not alter its own size.
         recyclerView.setHasFixedSize(true);

         // Lays the user cards out in two columns.
         GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 2);
         recyclerView.setLayoutManager(mGridLayoutManager);

         btn_search =view.findViewById(R.id.btn_search);
         pd=new ProgressDialog(getContext());
         // Starts empty, so before any search the scroll listener finds both lists empty and asks
         // the user to press filter.
         mUsers = new ArrayList<>();

         // Builds a loader for one native ad. When the ad arrives, it is shown in the template
         // view of this fragment's layout.
         AdLoader.Builder builder =  new AdLoader.Builder(getContext(),"ca-app-pub-0000000000000000/1111111111");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The template view is looked up when the ad arrives, using the view captured from
                // onCreateView.
                TemplateView templateView = view.findViewById(R.id.adView_user);
                templateView.setNativeAd(unifiedNativeAd);


            }
        });

        AdLoader adLoader = builder.build();

        AdRequest adRequest =  new AdRequest.Builder().build();

        // Starts the ad load. Nothing waits on it, and no failure callback is registered.
        adLoader.loadAd(adRequest);

        sex =view.findViewById(R.id.search_sex_spinner);
        dil=view.findViewById(R.id.search_dil_spinner);
        country=view.findViewById(R.id.search_country_spinner);
        bringuserhint=view.findViewById(R.id.bringuserhint);

        sex.setTitle("Select Gender");
        country.setTitle("Select Country");
        dil.setTitle("Select Language");

        // A signed-in user is required here, because getUid() is called on the result with no null
        // check.
        fuser = FirebaseAuth.getInstance().getCurrentUser();
        referenceFilter = FirebaseDatabase.getInstance().getReference("filter")
                .child(fuser.getUid());

        languagelist = new ArrayList<>();
          countryList = new ArrayList<>();
        sexList = new ArrayList<>();

        // The lists are filled before the adapters wrap them, so the spinners already have their
        // items when selections are restored below or by readFirstFilter.
        addLanguagesToArray();
        addCountryToArray();
        addSexToArray();

        ArrayAdapter<String> dilAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, languagelist);
        dil.setAdapter(dilAdapter);

        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, countryList);
        country.setAdapter(countryAdapter);

        ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, sexList);
        sex.setAdapter(sexAdapter);

        // The first view reads the saved filter from the database. Every later view takes the else
        // branch and rebuilds from AppValues.
        if (AppValues.isItFirstTime) {
            // Gives later views and the scroll listener a non-null kept list before any search
            // runs.
            AppValues.keep_mUsers = new ArrayList<>();
            readFirstFilter();
            // Cleared at once, not when the read answers, so a view built before the answer still
            // takes the restore branch.
            AppValues.isItFirstTime = false;

        } else {

                // Restores the previous view's state without a query. If any step throws
                // NullPointerException, the remaining steps are skipped.
                try {
                    bringuserhint.setVisibility(View.GONE);

                    // AppValues.cid, lid and sid hold spinner positions that readFirstFilter
                    // saved.
                    country.setSelection(AppValues.cid);
                    dil.setSelection(AppValues.lid);
                    sex.setSelection(AppValues.sid);

                    searchDilName    = AppValues.searchDilName;
                    searchCountryName    = AppValues.searchCountryName;
                    searchSex    = AppValues.searchSex;
                    searchCountry    = AppValues.searchCountry;
                    searchDilCode    = AppValues.searchDilCode;


                    // The adapter is built over the kept list. mUsers stays empty, so the scroll
                    // listener's size checks still see AppValues.keep_mUsers as non-empty.
                    userAdapter = new UserAdapter(getContext(), AppValues.keep_mUsers, false);
                    // The saved scroll state is applied to the layout manager before the adapter
                    // is attached, so the first layout opens at the old position.
                    recyclerView.getLayoutManager().onRestoreInstanceState(AppValues.recyclerViewState_values);
                    recyclerView.setAdapter(userAdapter);
                }catch (NullPointerException nullPointer){


                }

        }

        // Turns the gender pick into the code used in query keys.
        sex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // AppValues.searchSex first receives the raw item text, and every branch below
                // overwrites it, because the list only holds "All", "Male" and "Female".
                searchSex    = parent.getItemAtPosition(position).toString();
                AppValues.searchSex    = searchSex;


               // The match is by text, not position. "All" gives "", "Female" gives "F" and "Male"
               // gives "M".
               if (searchSex.equals("All")) {
                   searchSex = "";
                   AppValues.searchSex = "";
                   sex_id = position;
               }else if (searchSex.equals("Female")){
                   searchSex = "F";
                   AppValues.searchSex = "F";
                   sex_id = position;
               }else if (searchSex.equals("Male")) {
                   searchSex = "M";
                   AppValues.searchSex = "M";
                   sex_id = position;
               }
                // Runs on every selection, so sex_id is set even for an item none of the branches
                // match.
                sex_id = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                // Clearing the code turns the gender filter off.
                searchSex    = "";
                AppValues.searchSex    = "";
            }
        });

         // Turns the language pick into a lower-case code plus a display name. The display name is
         // used only by the language-only search.
         dil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    // The raw item text is held here briefly and replaced below by the bare code.
                    searchDilCode    = parent.getItemAtPosition(position).toString();
                    AppValues.searchDilCode    = searchDilCode;


                // "All" has no code part, so both the code and the name are cleared.
                if (searchDilCode.equals("All")) {
                    searchDilCode = "";
                    searchDilName = "";
                    AppValues.searchDilCode = "";
                    AppValues.searchDilName = "";
                    dil_id = position;

                }else {
                    // Items are "Name-code", with the code after the last dash
                    String []  dilarray= searchDilCode.split("-(?=[^-]*$)");
                    // The text before the last '-' becomes the display name. The text after it
                    // is lower-cased into the code, e.g. "English-en" gives "English" and "en",
                    // and "Serbo-Croatian-sh" gives "Serbo-Croatian" and "sh".
                    searchDilCode  = dilarray[1].toLowerCase();
                    searchDilName = dilarray[0];
                    // Only the part after the last dash is lower-cased, and any space in it stays,
                    // so "Chinese (Simplified)-zh Hans" gives the code "zh hans".
                    AppValues.searchDilCode = searchDilCode;
                    AppValues.searchDilName = searchDilName;

                    dil_id = position;



                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the language filter is turned off in both places.
                searchDilCode    = "";
                searchDilName   = "";
                AppValues.searchDilCode    = "";
                AppValues.searchDilName   = "";
            }
        });

         // Same parsing as the language spinner, giving the country code and name.
         country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    searchCountry    = parent.getItemAtPosition(position).toString();
                    AppValues.searchCountry    = searchCountry;


                // "All" turns the country filter off.
                if (searchCountry.equals("All")) {
                    searchCountry = "";
                    searchCountryName = "";
                    AppValues.searchCountry = "";
                    AppValues.searchCountryName = "";
                    country_id =position;
                }else {

                    // Splitting at the last dash keeps dashes inside the name, so
                    // "Guinea-bissau-gw" gives "Guinea-bissau" and "gw".
                    String []  countryarray= searchCountry.split("-(?=[^-]*$)");
                    searchCountry  = countryarray[1].toLowerCase();
                    searchCountryName = countryarray[0];
                    AppValues.searchCountry = searchCountry;
                    AppValues.searchCountryName = searchCountryName;
                    country_id =position;


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the country filter is turned off in both places.
                searchCountry    = "";
                searchCountryName   = "";
                AppValues.searchCountry    = "";
                AppValues.searchCountryName   = "";

            }
        });


          // Starts a new search from the first page with the current spinner values.
          btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The hint goes away as soon as a search starts.
                bringuserhint.setVisibility(View.GONE);


                try {

                    // Gives the new search one extra load after a page that added nothing. The
                    // scroll listener reads and clears this flag.
                    AppValues.istherelastchance = true;
                    // Both row limits go back to 40 so the new search starts at its first page.
                    // The answers then raise them to 80.
                    AppValues.search1_item_count=first_search_amount;
                    AppValues.search2_item_count=first_search_amount;
                    AppValues.isitsecondtime=true;
                    // Saves the filter before querying. Arguments go in the order country,
                    // language, gender to match the c, l, s parameters. The ids are spinner
                    // positions, for example 5 is saved as "5", which readFirstFilter later parses
                    // back into a selection.
                    updateFilterData(searchCountry, searchDilCode,searchSex,sex.getSelectedItemId(),country.getSelectedItemId(), dil.getSelectedItemId() );
                    // Any exception from saving or starting the queries is swallowed, and the
                    // dialog may already be showing by then.
                    readFilteredData(searchSex, searchCountry, searchDilCode);



                } catch (Exception e) {
                }


            }
        });

        // Saves the scroll position on every state change and loads the next page when the grid is
        // idle at the bottom.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Saved on each change, so a later view can reopen at this spot.
                AppValues.recyclerViewState_values = recyclerView.getLayoutManager().onSaveInstanceState();

                // Both lists are empty before the first search, or after a search that found no
                // one.
                if (mUsers.size() == 0 && AppValues.keep_mUsers.size() == 0) {
                    Toast.makeText(getActivity(), "Please click filter", Toast.LENGTH_SHORT).show();

                } else {

                    // Reached the bottom: load the next page
                    if (!recyclerView.canScrollVertically(1)) {
                        // Acting only when idle means one fling to the end triggers a single page
                        // load, not one per scroll event.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                          // The list size seen at the previous page load is used to tell whether
                          // the last page added any users.
                          int latestRecords = AppValues.LatestRecords;
                            bringuserhint.setVisibility(View.GONE);

                            // The size changed, so the last page brought new users and another
                            // page is worth asking for. For example, 40 users after the first page
                            // with 0 recorded gives a load with limit 80. If that returns 55, the
                            // next bottom records 55 and loads with limit 120.
                            if (mUsers.size() != latestRecords) {
                                AppValues.LatestRecords = mUsers.size();
                                readFilteredDataMore(searchSex, searchCountry, searchDilCode);
                            } else {
                               // The size did not change since the last load. One more load is
                               // allowed per search, then the flag is cleared and later bottoms
                               // only show a toast.
                               if (AppValues.istherelastchance){
                                   AppValues.LatestRecords = mUsers.size();
                                   readFilteredDataMore(searchSex, searchCountry, searchDilCode);
                                   AppValues.istherelastchance = false;
                                } else {
                                    Toast.makeText(getActivity(), "Please change filter", Toast.LENGTH_SHORT).show();

                                   }

                            }


                        }
                    }
                }

            }
        });
        return view;
    }


    /**
     * Starts the first page of a search. The eight combinations of set and unset filters are each
     * mapped to a key prefix and one or two UserSummary child fields. The third argument to
     * searcUsers1 is 1 when it is the only query, so it then dismisses the dialog itself. With 2,
     * searcUsers2 dismisses it.
     */
    private void readFilteredData(String searchSex, String searchCountry, String searchDilCode) {

        // The dialog can't be cancelled by the user. Only onCancelled or the delayed runnable in a
        // query callback closes it.
        pd.setMessage("Users Loading...");
        pd.show();
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        // Both queries of a pair add to these new lists, in whichever order they answer; the grid
        // keeps the old ones until the first answer.
        mUsers = new ArrayList<>();
        AppValues.keep_mUsers = new ArrayList<>();

        // With no filter set, an empty prefix matches every value, so this returns the first rows
        // ordered by ns1.
        if (TextUtils.isEmpty(searchCountry) && TextUtils.isEmpty(searchDilCode) && TextUtils.isEmpty(searchSex)) {
            searcUsers1("", "ns1", 1);
        } else if (!TextUtils.isEmpty(searchCountry) && !TextUtils.isEmpty(searchDilCode) && !TextUtils.isEmpty(searchSex)) {
            String searchCSD = searchSex + searchCountry + searchDilCode;
            searcUsers1(searchCSD, "ns1", 2);
            searcUsers2(searchCSD, "ss1");
        } else if (!TextUtils.isEmpty(searchCountry) && TextUtils.isEmpty(searchDilCode) && !TextUtils.isEmpty(searchSex)) {
            String searchCS = searchSex + searchCountry;

            searcUsers1(searchCS, "ns1", 1);
        }
        else if (TextUtils.isEmpty(searchCountry) && !TextUtils.isEmpty(searchDilCode) && !TextUtils.isEmpty(searchSex)) {
            String searchSD = searchSex + searchDilCode;
            searcUsers1(searchSD, "ns2", 2);
            searcUsers2(searchSD, "ss2");

        }else if (!TextUtils.isEmpty(searchCountry) && !TextUtils.isEmpty(searchDilCode) && TextUtils.isEmpty(searchSex)) {
            String searchCD = searchCountry + searchDilCode;
            searcUsers1(searchCD, "ns3", 2);
            searcUsers2(searchCD, "ss3");

        }
        
        else if (TextUtils.isEmpty(searchCountry) && !TextUtils.isEmpty(searchDilCode) && TextUtils.isEmpty(searchSex)) {
            // Language alone is matched by its display name, such as "English", not by its code,
            // against the n and spks children.
            String searchDil = searchDilName ;
            searcUsers1(searchDil, "n", 2);
            searcUsers2(searchDil, "spks");

        }else if (!TextUtils.isEmpty(searchCountry) && TextUtils.isEmpty(searchDilCode) && TextUtils.isEmpty(searchSex)) {
            // Country alone is matched by its code on the cc child.
            searcUsers1(searchCountry, "cc", 1);

        }else if (TextUtils.isEmpty(searchCountry) && TextUtils.isEmpty(searchDilCode) && !TextUtils.isEmpty(searchSex)) {
            // Gender alone is matched as "F" or "M" on the sex child.
            searcUsers1(searchSex, "sex", 1);

        }
    }


    /**
     * Loads the next page. The branch table has to stay identical to readFilteredData so each page
     * continues the same query. Only the called methods differ: they keep the scroll position and
     * use the limits the previous answers already raised.
     */
    private void readFilteredDataMore(String searchSex, String searchCountry, String searchDilCode) {

        // Same non-cancellable dialog as the first page. It is closed by the More query that owns
        // the dismissal.
        pd.setMessage("Users Loading...");
        pd.show();
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        // Both queries of a pair add to these new lists, in whichever order they answer; the grid
        // keeps the old ones until the first answer.
        mUsers = new ArrayList<>();
        AppValues.keep_mUsers = new ArrayList<>();

        if (TextUtils.isEmpty(searchCountry) && TextUtils.isEmpty(searchDilCode) && TextUtils.isEmpty(searchSex)) {
            searcUsersMore1("", "ns1", 1);
        } else if (!TextUtils.isEmpty(searchCountry) && !TextUtils.isEmpty(searchDilCode) && !TextUtils.isEmpty(searchSex)) {
            String searchCSD = searchSex + searchCountry + searchDilCode;
            searcUsersMore1(searchCSD, "ns1", 2);
            searcUsersMore2(searchCSD, "ss1");
        } else if (!TextUtils.isEmpty(searchCountry) && TextUtils.isEmpty(searchDilCode) && !TextUtils.isEmpty(searchSex)) {
            String searchCS = searchSex + searchCountry;

            searcUsersMore1(searchCS, "ns1", 1);
        }
        else if (TextUtils.isEmpty(searchCountry) && !TextUtils.isEmpty(searchDilCode) && !TextUtils.isEmpty(searchSex)) {
            String searchSD = searchSex + searchDilCode;
            searcUsersMore1(searchSD, "ns2", 2);
            searcUsersMore2(searchSD, "ss2");

        }else if (!TextUtils.isEmpty(searchCountry) && !TextUtils.isEmpty(searchDilCode) && TextUtils.isEmpty(searchSex)) {
            String searchCD = searchCountry + searchDilCode;
            searcUsersMore1(searchCD, "ns3", 2);
            searcUsersMore2(searchCD, "ss3");

        }

        else if (TextUtils.isEmpty(searchCountry) && !TextUtils.isEmpty(searchDilCode) && TextUtils.isEmpty(searchSex)) {
            String searchDil = searchDilName ;
            searcUsersMore1(searchDil, "n", 2);
            searcUsersMore2(searchDil, "spks");

        }else if (!TextUtils.isEmpty(searchCountry) && TextUtils.isEmpty(searchDilCode) && TextUtils.isEmpty(searchSex)) {
            searcUsersMore1(searchCountry, "cc", 1);

        }else if (TextUtils.isEmpty(searchCountry) && TextUtils.isEmpty(searchDilCode) && !TextUtils.isEmpty(searchSex)) {
            searcUsersMore1(searchSex, "sex", 1);

        }
    }


    /**
     * Copies the saved filter into the fields, the spinners and AppValues. It does not start a
     * search.
     */
    public void readFirstFilter() {
        // This listener stays attached while the view lives. Every later write to this node,
        // including each updateFilterData call, runs onDataChange again and reapplies the spinner
        // selections. Reading again after insertFilter replaces it.
        if (filterListener != null) referenceFilter.removeEventListener(filterListener);
        filterListener = FirebaseDatabase.getInstance().getReference("filter")
                .child(fuser.getUid())
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        try {

                            // getValue gives null when the node has no data, so the first getter
                            // below throws NullPointerException and control goes to the catch.
                            final  FilterList filternewList  = dataSnapshot.getValue(FilterList.class);
                            // These are the stored codes in their query form, for example "F",
                            // "tr" and "en", so no parsing is needed for them.
                            searchSex=filternewList.getS();
                             searchCountry=filternewList.getC();
                            searchDilCode=filternewList.getL();

                            // The saved ids are spinner positions stored as strings, so each is
                            // parsed and selected directly.
                            country.setSelection(Integer.parseInt(filternewList.getCid()));
                            dil.setSelection(Integer.parseInt(filternewList.getLid()));
                            sex.setSelection(Integer.parseInt(filternewList.getSid()));

                            // Kept in AppValues so a later view can select the same items without
                            // reading the database.
                            AppValues.cid=Integer.parseInt(filternewList.getCid());
                            AppValues.lid=Integer.parseInt(filternewList.getLid());
                            AppValues.sid=Integer.parseInt(filternewList.getSid());

                            // The display names are not stored, so they are recovered from the
                            // item text at the saved positions.
                            String searchDil = dil.getItemAtPosition(Integer.parseInt(filternewList.getLid())).toString();
                            String selectedCountry = country.getItemAtPosition(Integer.parseInt(filternewList.getCid())).toString();

                            // At position 0 the item "All" has no dash, so split returns just
                            // ["All"] and the name becomes "All". In this class the name is only
                            // read when a language code is set.
                            String []  dilarray= searchDil.split("-(?=[^-]*$)");
                            searchDilName  = dilarray[0];
                            AppValues.searchDilName  = searchDilName;

                            String []  countryarray= selectedCountry.split("-(?=[^-]*$)");
                            searchCountryName  = countryarray[0];
                            AppValues.searchCountryName  = searchCountryName;

                            // The codes go into AppValues as well, matching what the spinner
                            // listeners store.
                            AppValues.searchSex = searchSex;
                            AppValues.searchCountry=searchCountry;
                            AppValues.searchDilCode=searchDilCode;

                        }catch (NullPointerException nullPointer){
                            // No stored filter yet: create the default one
                            insertFilter();

                        }

                    }
                    // A cancelled read is ignored, and the spinners keep whatever they already
                    // show.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A later view restores the filter from AppValues and does not read it again.
        if (filterListener != null) referenceFilter.removeEventListener(filterListener);
    }

    /**
     * Writes the current filter into filter/<uid>. The spinner ids are stored as strings, such as
     * "0" for "All". updateChildren changes only these six keys, so the id child written by
     * insertFilter stays.
     */
    private void updateFilterData(String c,String l,String s, Long s_id, Long c_id, Long l_id) {

        DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference("filter")
                .child(fuser.getUid());
        HashMap<String, Object> map = new HashMap<>();

        map.put("c", c);
        map.put("l", l);
        map.put("s", s);

        map.put("cid", c_id.toString());
        map.put("lid", l_id.toString());
        map.put("sid", s_id.toString());

        // The completion result is not checked. If the readFirstFilter listener is still attached,
        // this write makes it run again.
        databaseRef.updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
            }
        });
    }

    /**
     * Linear scan by id over the current mUsers. Each added user costs one pass, so 80 rows mean
     * up to about 3,200 comparisons.
     */
    private boolean isUserListed(String id) {
        for (UserSummary listed : mUsers) {
            if (id.equals(listed.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads users whose child value starts with s, once. The result goes into the new mUsers and
     * AppValues.keep_mUsers and rebinds the grid.
     */
    private void searcUsers1(final String s,String child,final int tek_mi_first) {

        // The current user is fetched again for this call. Its uid keeps the signed-in user out of
        // the results.
        final FirebaseUser fuser = FirebaseAuth.getInstance().getCurrentUser();

        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("UserSummary");

        // Prefix match on the given child
        reference.orderByChild(child).startAt(s).endAt(s + "\uf8ff").limitToFirst(AppValues.search1_item_count).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Both queries add to the lists the search started, and both use
                        // isUserListed so a user returned by both queries appears once.
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                            try {
                                // A snapshot that can't be mapped, or has no id, throws inside the
                                // try and is skipped without stopping the loop.
                                UserSummary user = snapshot.getValue(UserSummary.class);
                                if (!user.getId().equals(fuser.getUid())) {
                                    // A user already added by the paired query, or earlier in this
                                    // answer, is not added again.
                                    if (!isUserListed(user.getId())) {
                                        mUsers.add(user);
                                        AppValues.keep_mUsers.add(user);
                                    }
                                }
                            }catch ( Exception e ) {

                            }

                        }
                        // Rebinding with a new adapter sends the grid back to the top. That fits a
                        // first page, unlike the More methods.
                        userAdapter = new UserAdapter(getContext(), mUsers, false);
                        recyclerView.setAdapter(userAdapter);


                        // The next page of this query will ask for 40 more rows, for example 40
                        // then 80.
                        AppValues.search1_item_count=seach_increment_amount + AppValues.search1_item_count ;


                        // With 1 this is the only query of the search, so it closes the dialog.
                        // With 2, searcUsers2 closes it.
                        if (tek_mi_first==1){
                            // Firebase delivers this callback on the main thread, so the Handler
                            // posts to the main looper. The dialog closes two seconds after the
                            // answer, and both branches below dismiss it.
                            Handler handler =new Handler();
                            Runnable ruunable = new Runnable() {
                                @Override
                                public void run() {

                                    if (mUsers.size() == 0) {
                                        pd.dismiss();
                                    } else {
                                        pd.dismiss();

                                    }

                                }
                            };
                            handler.postDelayed(ruunable,2000);
                        }


                    }
                    // A failed query still closes the dialog, so the screen is not left blocked.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        pd.dismiss();
                    }
                });
    }

    /**
     * Second query of a pair. It uses its own row limit, search2_item_count, and always owns the
     * dialog dismissal.
     */
    private void searcUsers2(final String s,String child) {

        final FirebaseUser fuser = FirebaseAuth.getInstance().getCurrentUser();

        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("UserSummary");

        // Same prefix query as searcUsers1 on the second child, capped at search2_item_count rows.
        reference.orderByChild(child).startAt(s).endAt(s + "\uf8ff").limitToFirst(AppValues.search2_item_count).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Nothing is cleared here: results are appended to whatever searcUsers1
                        // has already put in mUsers, and duplicates are skipped. Either query may
                        // answer first.
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                            try {

                                // A bad snapshot is skipped, as in searcUsers1.
                                UserSummary user = snapshot.getValue(UserSummary.class);
                                if (!user.getId().equals(fuser.getUid())) {
                                    if (!isUserListed(user.getId())) {
                                        mUsers.add(user);
                                        AppValues.keep_mUsers.add(user);
                                    }
                                }
                            }catch ( Exception e ) {

                            }

                        }

                        // Rebinds over the shared list, so the grid shows whatever both queries
                        // have added so far.
                        userAdapter = new UserAdapter(getContext(), mUsers, false);
                        recyclerView.setAdapter(userAdapter);

                        // Only this query raises search2_item_count, and single-query searches
                        // never do.
                        AppValues.search2_item_count=seach_increment_amount + AppValues.search2_item_count ;


                       // Dismisses the dialog two seconds after this answer, whether or not
                       // searcUsers1 has answered yet.
                       Handler handler =new Handler();
                        Runnable ruunable = new Runnable() {
                            @Override
                            public void run() {

                                if (mUsers.size() == 0) {
                                    pd.dismiss();
                                } else {
                                    pd.dismiss();

                                }



                            }
                        };
                        handler.postDelayed(ruunable,2000);


                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        pd.dismiss();
                    }
                });
    }


    /**
     * Page load for the first query. Like searcUsers1, it fills the new lists set up by
     * readFilteredDataMore, but it keeps the scroll position when rebinding.
     */
    private void searcUsersMore1(final String s,String child,final int tek_mi) {
        final FirebaseUser fuser = FirebaseAuth.getInstance().getCurrentUser();

        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("UserSummary");

        // The limit was raised by every earlier answer, so the query fetches all pages so far. The
        // result is deduplicated against whatever the paired query has already added to the new
        // list.
        reference.orderByChild(child).startAt(s).endAt(s + "\uf8ff").
                limitToFirst(AppValues.search1_item_count).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                                try {

                                    UserSummary user = snapshot.getValue(UserSummary.class);
                                    if (!user.getId().equals(fuser.getUid())) {
                                        if (!isUserListed(user.getId())) {
                                            mUsers.add(user);
                                            AppValues.keep_mUsers.add(user);
                                        }
                                    }
                                }catch ( Exception e ) {

                                }

                        }

                        // Keep the scroll position across the adapter swap
                        recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
                        // The same state also goes to AppValues, so a later view reopens at this
                        // spot.
                        AppValues.recyclerViewState_values = recyclerView.getLayoutManager().onSaveInstanceState();


                        userAdapter = new UserAdapter(getContext(), mUsers, false);
                        // The state is restored into the layout manager before the new adapter is
                        // attached, so the next layout keeps the old position instead of jumping
                        // to the top.
                        recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                        recyclerView.setAdapter(userAdapter);


                        // Each page reloads the whole list from the start with the larger limit.
                        // For example, page two fetches rows 1–80, not 41–80, which is why the
                        // page starts from new lists.
                        AppValues.search1_item_count+=seach_increment_amount;

                        // As in searcUsers1, only a single-query search lets this method close the
                        // dialog.
                        if (tek_mi==1){
                            Handler handler =new Handler();
                            Runnable ruunable = new Runnable() {
                                @Override
                                public void run() {

                                    pd.dismiss();
                                }
                            };
                            handler.postDelayed(ruunable,2000);
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        pd.dismiss();
                    }
                });
    }

    /**
     * Page load for the second query of a pair. It always owns the dialog dismissal.
     */
    private void searcUsersMore2(final String s,String child) {

        final FirebaseUser fuser = FirebaseAuth.getInstance().getCurrentUser();

        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("UserSummary");

        // Capped at search2_item_count, which searcUsers2 and this method raise after each answer.
        reference.orderByChild(child).startAt(s).endAt(s + "\uf8ff").limitToFirst(AppValues.search2_item_count).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            try {
                                UserSummary user = snapshot.getValue(UserSummary.class);
                                if (!user.getId().equals(fuser.getUid())) {
                                    if (!isUserListed(user.getId())) {
                                        mUsers.add(user);
                                        AppValues.keep_mUsers.add(user);
                                    }
                                }
                            }catch ( Exception e ) {

                            }
                        }

                        userAdapter = new UserAdapter(getContext(), mUsers, false);
                        // Reuses the state searcUsersMore1 saved. If this answer comes first, it
                        // restores what the field held from the previous page, or null before any
                        // page.
                        recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                        recyclerView.setAdapter(userAdapter);

                        // Adds 40 rows to the next page of this query.
                        AppValues.search2_item_count+=seach_increment_amount;

                        // Closes the dialog two seconds after this answer.
                        Handler handler =new Handler();
                        Runnable ruunable = new Runnable() {
                            @Override
                            public void run() {

                                        pd.dismiss();
                            }
                        };
                        handler.postDelayed(ruunable,2000);

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        pd.dismiss();
                    }
                });
    }


    /**
     * Formats the current date and time shifted by the given number of days with the given
     * SimpleDateFormat pattern. For example, 7 gives a week from now, and a negative value gives a
     * past date.
     */
    public  String getCalculatedDate(String dateFormat, int days) {
        Calendar calNow = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // Calendar.add carries into the month and year, so adding days near the end of a year
        // moves into the next year.
        calNow.add(Calendar.DAY_OF_YEAR, days);
        return sdf.format(new Date(calNow.getTimeInMillis()));
    }


    /**
     * Replaces filter/<uid> with a default filter, then reads it back.
     */
    public void insertFilter(){

        DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference("filter")
                .child(fuser.getUid());
        HashMap<String, Object> map = new HashMap<>();

        map.put("id", fuser.getUid());
        // Empty codes match what the spinner listeners store for "All", so the default filter has
        // every filter off.
        map.put("s", "");
        map.put("c", "");
        map.put("l", "");
        // Position "0" is the "All" item in each spinner list, so readFirstFilter selects "All"
        // for all three.
        map.put("sid", "0");
        map.put("cid", "0");
        map.put("lid", "0");

        // setValue replaces the whole node, unlike the updateChildren call in updateFilterData.
        databaseRef.setValue(map).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Only a successful write re-reads the filter. A failed write leaves the spinners
                // at their current values.
                if (task.isSuccessful()){
                    readFirstFilter();
                }
            }
        });
    }


    /**
     * Spinner items for languages. Saved filters store positions, so inserting or removing an
     * entry shifts the meaning of every saved lid after it.
     */
    private void addLanguagesToArray(){

        // "All" must stay at position 0, because the listener matches it by text and the default
        // filter stores lid "0".
        languagelist.add("All");
        // Every item after "All" needs a dash, because the listener reads the code from the text
        // after the last dash.
        languagelist.add("English-en");
        languagelist.add("Spanish-es");
        languagelist.add("Arabic-ar");
        languagelist.add("Korean-ko");
        languagelist.add("German-de");
        languagelist.add("French-fr");
        languagelist.add("Portuguese-pt");
        languagelist.add("Turkish-tr");
        languagelist.add("Chinese-zh");
        languagelist.add("Japanese-ja");

        languagelist.add("Abkhazian-ab");
        languagelist.add("Afar-aa");
        languagelist.add("Afrikaans-af");
        languagelist.add("Akan-ak");
        languagelist.add("Albanian-sq");
        languagelist.add("Amharic-am");
        languagelist.add("Aragonese-an");
        languagelist.add("Armenian-hy");
        languagelist.add("Assamese-as");
        languagelist.add("Avaric-av");
        languagelist.add("Avestan-ae");
        languagelist.add("Aymara-ay");
        languagelist.add("Azerbaijani-az");
        languagelist.add("Bambara-bm");
        languagelist.add("Bashkir-ba");
        languagelist.add("Basque-eu");
        languagelist.add("Belarusian-be");
        languagelist.add("Bengali (Bangla)-bn");
        languagelist.add("Bihari-bh");
        languagelist.add("Bislama-bi");
        languagelist.add("Bosnian-bs");
        languagelist.add("Breton-br");
        languagelist.add("Bulgarian-bg");
        languagelist.add("Burmese-my");
        languagelist.add("Catalan-ca");
        languagelist.add("Chamorro-ch");
        languagelist.add("Chechen-ce");
        languagelist.add("Chichewa, Chewa, Nyanja-ny");
        // "Chinese-zh" also appears at position 9. Both positions give the same code but are
        // stored as different lids.
        languagelist.add("Chinese-zh");
        languagelist.add("Chinese (Simplified)-zh Hans");
        languagelist.add("Chinese (Traditional)-zh Hant");
        languagelist.add("Chuvash-cv");
        languagelist.add("Cornish-kw");
        languagelist.add("Corsican-co");
        languagelist.add("Cree-cr");
        languagelist.add("Croatian-hr");
        languagelist.add("Czech-cs");
        languagelist.add("Danish-da");
        languagelist.add("Divehi, Dhivehi, Maldivian-dv");
        languagelist.add("Dutch-nl");
        languagelist.add("Dzongkha-dz");
        languagelist.add("Esperanto-eo");
        languagelist.add("Estonian-et");
        languagelist.add("Ewe-ee");
        languagelist.add("Faroese-fo");
        languagelist.add("Fijian-fj");
        languagelist.add("Finnish-fi");
        languagelist.add("Fula, Fulah, Pulaar, Pular-ff");
        languagelist.add("Galician-gl");
        languagelist.add("Gaelic (Scottish)-gd");
        languagelist.add("Gaelic (Manx)-gv");
        languagelist.add("Georgian-ka");
        languagelist.add("Greek-el");
        languagelist.add("Greenlandic-kl");
        languagelist.add("Guarani-gn");
        languagelist.add("Gujarati-gu");
        languagelist.add("Haitian Creole-ht");
        languagelist.add("Hausa-ha");
        languagelist.add("Hebrew-he");
        languagelist.add("Herero-hz");
        languagelist.add("Hindi-hi");
        languagelist.add("Hiri Motu-ho");
        languagelist.add("Hungarian-hu");
        languagelist.add("Icelandic-is");
        languagelist.add("Ido-io");
        languagelist.add("Igbo-ig");
        // This item yields the code "id, in", the whole text after the last dash, lower-cased.
        languagelist.add("Indonesian-id, in");
        languagelist.add("Interlingua-ia");
        languagelist.add("Interlingue-ie");
        languagelist.add("Inuktitut-iu");
        languagelist.add("Inupiak-ik");
        languagelist.add("Irish-ga");
        languagelist.add("Italian-it");
        languagelist.add("Javanese-jv");
        languagelist.add("Kalaallisut, Greenlandic-kl");
        languagelist.add("Kannada-kn");
        languagelist.add("Kanuri-kr");
        languagelist.add("Kashmiri-ks");
        languagelist.add("Kazakh-kk");
        languagelist.add("Khmer-km");
        languagelist.add("Kikuyu-ki");
        languagelist.add("Kinyarwanda (Rwanda)-rw");
        languagelist.add("Kirundi-rn");
        languagelist.add("Kyrgyz-ky");
        languagelist.add("Komi-kv");
        languagelist.add("Kongo-kg");
        languagelist.add("Kurdish-ku");
        languagelist.add("Kwanyama-kj");
        languagelist.add("Lao-lo");
        languagelist.add("Latin-la");
        languagelist.add("Latvian (Lettish)-lv");
        languagelist.add("Limburgish ( Limburger)-li");
        languagelist.add("Lingala-ln");
        languagelist.add("Lithuanian-lt");
        languagelist.add("Luga-Katanga-lu");
        languagelist.add("Luganda, Ganda-lg");
        languagelist.add("Luxembourgish-lb");
        languagelist.add("Manx-gv");
        languagelist.add("Macedonian-mk");
        languagelist.add("Malagasy-mg");
        languagelist.add("Malay-ms");
        languagelist.add("Malayalam-ml");
        languagelist.add("Maltese-mt");
        languagelist.add("Maori-mi");
        languagelist.add("Marathi-mr");
        languagelist.add("Marshallese-mh");
        languagelist.add("Moldavian-mo");
        languagelist.add("Mongolian-mn");
        languagelist.add("Nauru-na");
        languagelist.add("Navajo-nv");
        languagelist.add("Ndonga-ng");
        languagelist.add("Northern Ndebele-nd");
        languagelist.add("Nepali-ne");
        languagelist.add("Norwegian-no");
        languagelist.add("Norwegian bokmål-nb");
        languagelist.add("Norwegian nynorsk-nn");
        languagelist.add("Nuosu-ii");
        languagelist.add("Occitan-oc");
        languagelist.add("Ojibwe-oj");
        languagelist.add("Old Church Slavonic, Old Bulgarian-cu");
        languagelist.add("Oriya-or");
        languagelist.add("Oromo (Afaan Oromo)-om");
        languagelist.add("Ossetian-os");
        languagelist.add("Pāli-pi");
        languagelist.add("Pashto, Pushto-ps");
        languagelist.add("Persian (Farsi)-fa");
        languagelist.add("Polish-pl");
        languagelist.add("Punjabi (Eastern)-pa");
        languagelist.add("Quechua-qu");
        languagelist.add("Romansh-rm");
        languagelist.add("Romanian-ro");
        languagelist.add("Russian-ru");
        languagelist.add("Sami-se");
        languagelist.add("Samoan-sm");
        languagelist.add("Sango-sg");
        languagelist.add("Sanskrit-sa");
        languagelist.add("Serbian-sr");
        languagelist.add("Serbo-Croatian-sh");
        languagelist.add("Sesotho-st");
        languagelist.add("Setswana-tn");
        languagelist.add("Shona-sn");
        languagelist.add("Sichuan Yi-ii");
        languagelist.add("Sindhi-sd");
        languagelist.add("Sinhalese-si");
        languagelist.add("Siswati-ss");
        languagelist.add("Slovak-sk");
        languagelist.add("Slovenian-sl");
        languagelist.add("Somali-so");
        languagelist.add("Southern Ndebele-nr");
        languagelist.add("Sundanese-su");
        languagelist.add("Swahili (Kiswahili)-sw");
        languagelist.add("Swati-ss");
        languagelist.add("Swedish-sv");
        languagelist.add("Tagalog-tl");
        languagelist.add("Tahitian-ty");
        languagelist.add("Tajik-tg");
        languagelist.add("Tamil-ta");
        languagelist.add("Tatar-tt");
        languagelist.add("Telugu-te");
        languagelist.add("Thai-th");
        languagelist.add("Tibetan-bo");
        languagelist.add("Tigrinya-ti");
        languagelist.add("Tonga-to");
        languagelist.add("Tsonga-ts");
        languagelist.add("Turkmen-tk");
        languagelist.add("Twi-tw");
        languagelist.add("Uyghur-ug");
        languagelist.add("Ukrainian-uk");
        languagelist.add("Urdu-ur");
        languagelist.add("Uzbek-uz");
        languagelist.add("Venda-ve");
        languagelist.add("Vietnamese-vi");
        languagelist.add("Volapük-vo");
        languagelist.add("Wallon-wa");
        languagelist.add("Welsh-cy");
        languagelist.add("Wolof-wo");
        languagelist.add("Western Frisian-fy");
        languagelist.add("Xhosa-xh");
        languagelist.add("Yiddish-yi, ji");
        languagelist.add("Yoruba-yo");
        languagelist.add("Zhuang, Chuang-za");
        languagelist.add("Zulu-zu");
    }

    /**
     * Spinner items for countries, stored by position as cid, so the same ordering rule as the
     * language list applies.
     */
    private void addCountryToArray(){

        // "All" at position 0 matches the default cid "0" and the listener's text check.
        countryList.add("All");
        countryList.add("Andorra-ad");
        countryList.add("United Arab Emirates (UAE)-ae");
        countryList.add("Afghanistan-af");
        countryList.add("Antigua and Barbuda-ag");
        countryList.add("Anguilla-ai");
        countryList.add("Albania-al");
        countryList.add("Armenia-am");
        countryList.add("Angola-ao");
        countryList.add("Antarctica-aq");
        countryList.add("Argentina-ar");
        countryList.add("American Samoa-as");
        countryList.add("Austria-at");
        countryList.add("Australia-au");
        countryList.add("Aruba-aw");
        countryList.add("Aland Islands-ax");
        countryList.add("Azerbaijan-az");
        countryList.add("Bosnia And Herzegovina-ba");
        countryList.add("Barbados-bb");
        countryList.add("Bangladesh-bd");
        countryList.add("Belgium-be");
        countryList.add("Burkina Faso-bf");
        countryList.add("Bulgaria-bg");
        countryList.add("Bahrain-bh");
        countryList.add("Burundi-bi");
        countryList.add("Benin-bj");
        countryList.add("Saint Barthélemy-bl");
        countryList.add("Bermuda-bm");
        countryList.add("Brunei Darussalam-bn");
        countryList.add("Bolivia, Plurinational State Of-bo");
        countryList.add("Brazil-br");
        countryList.add("Bahamas-bs");
        countryList.add("Bhutan-bt");
        countryList.add("Botswana-bw");
        countryList.add("Belarus-by");
        countryList.add("Belize-bz");
        countryList.add("Canada-ca");
        countryList.add("Cocos (keeling) Islands-cc");
        countryList.add("Congo, The Democratic Republic Of The-cd");
        countryList.add("Central African Republic-cf");
        countryList.add("Congo-cg");
        countryList.add("Switzerland-ch");
        countryList.add("Cote D'ivoire-ci");
        countryList.add("Cook Islands-ck");
        countryList.add("Chile-cl");
        countryList.add("Cameroon-cm");
        countryList.add("China-cn");
        countryList.add("Colombia-co");
        countryList.add("Costa Rica-cr");
        countryList.add("Cuba-cu");
        countryList.add("Cape Verde-cv");
        countryList.add("Curacao-cw");
        countryList.add("Christmas Island-cx");
        countryList.add("Cyprus-cy");
        countryList.add("Czech Republic-cz");
        countryList.add("Germany-de");
        countryList.add("Djibouti-dj");
        countryList.add("Denmark-dk");
        countryList.add("Dominica-dm");
        countryList.add("Dominican Republic-do");
        countryList.add("Algeria-dz");
        countryList.add("Ecuador-ec");
        countryList.add("Estonia-ee");
        countryList.add("Egypt-eg");
        countryList.add("Eritrea-er");
        countryList.add("Spain-es");
        countryList.add("Ethiopia-et");
        countryList.add("Finland-fi");
        countryList.add("Fiji-fj");
        countryList.add("Falkland Islands (malina)-fk");
        countryList.add("Micronesia, Federated States Of-fm");
        countryList.add("Faro Islands-fo");
        countryList.add("France-fr");
        countryList.add("Gabon-ga");
        countryList.add("United Kingdom-gb");
        countryList.add("Grenada-gd");
        countryList.add("Georgia-ge");
        countryList.add("French Guyana-gf");
        countryList.add("Guernsey-gg");
        countryList.add("Ghana-gh");
        countryList.add("Gibraltar-gi");
        countryList.add("Greenland-gl");
        countryList.add("Gambia-gm");
        countryList.add("Guinea-gn");
        countryList.add("Guadeloupe-gp");
        countryList.add("Equatorial Guinea-gq");
        countryList.add("Greece-gr");
        countryList.add("Guatemala-gt");
        countryList.add("Guam-gu");
        // The name contains a dash, and it is kept because the split only cuts at the last one.
        countryList.add("Guinea-bissau-gw");
        countryList.add("Guyana-gy");
        countryList.add("Hong Kong-hk");
        countryList.add("Honduras-hn");
        countryList.add("Croatia-hr");
        countryList.add("Haiti-ht");
        countryList.add("Hungary-hu");
        countryList.add("Indonesia-id");
        countryList.add("Ireland-ie");
        countryList.add("Israel-il");
        countryList.add("Isle Of Man-im");
        countryList.add("Iceland-is");
        countryList.add("India-in");
        countryList.add("British Indian Ocean Territory-io");
        countryList.add("Iraq-iq");
        countryList.add("Iran, Islamic Republic Of-ir");
        countryList.add("Italy-it");
        countryList.add("Jersey-je");
        countryList.add("Jamaica-jm");
        countryList.add("Jordan-jo");
        countryList.add("Japan-jp");
        countryList.add("Kenya-ke");
        countryList.add("Kyrgyzstan-kg");
        countryList.add("Cambodia-kh");
        countryList.add("Kiribati-ki");
        countryList.add("Comoros-km");
        countryList.add("Saint Kitts and Nevis-kn");
        countryList.add("North Korea-kp");
        countryList.add("South Korea-kr");
        countryList.add("Kuwait-kw");
        countryList.add("Cayman Islands-ky");
        countryList.add("Kazakhstan-kz");
        countryList.add("Lao People's Democratic Republic-la");
        countryList.add("Lebanon-lb");
        countryList.add("Saint Lucia-lc");
        countryList.add("Liechtenstein-li");
        countryList.add("Sri Lanka-lk");
        countryList.add("Liberia-lr");
        countryList.add("Lesotho-ls");
        countryList.add("Lithuania-lt");
        countryList.add("Luxembourg-lu");
        countryList.add("Latvia-lv");
        countryList.add("Libya-ly");
        countryList.add("Morocco-ma");
        countryList.add("Monaco-mc");
        countryList.add("Moldova, Republic Of-md");
        countryList.add("Montenegro-me");
        countryList.add("Saint Martin-mf");
        countryList.add("Madagascar-mg");
        countryList.add("Marshall Islands-mh");
        countryList.add("Macedonia (FYROM)-mk");
        countryList.add("Mali-ml");
        countryList.add("Myanmar-mm");
        countryList.add("Mongolia-mn");
        countryList.add("Macau-mo");
        countryList.add("Northern Mariana Islands-mp");
        countryList.add("Martinique-mq");
        countryList.add("Mauritania-mr");
        countryList.add("Montserrat-ms");
        countryList.add("Malta-mt");
        countryList.add("Mauritius-mu");
        countryList.add("Maldives-mv");
        countryList.add("Malawi-mw");
        countryList.add("Mexico-mx");
        countryList.add("Malaysia-my");
        countryList.add("Mozambique-mz");
        countryList.add("Namibia-na");
        countryList.add("New Caledonia-nc");
        countryList.add("Niger-ne");
        countryList.add("Norfolk Islands-nf");
        countryList.add("Nigeria-ng");
        countryList.add("Nicaragua-ni");
        countryList.add("Netherlands-nl");
        countryList.add("Norway-no");
        countryList.add("Nepal-np");
        countryList.add("Nauru-nr");
        countryList.add("Niue-nu");
        countryList.add("New Zealand-nz");
        countryList.add("Oman-om");
        countryList.add("Panama-pa");
        countryList.add("Peru-pe");
        countryList.add("French Polynesia-pf");
        countryList.add("Papua New Guinea-pg");
        countryList.add("Philippines-ph");
        countryList.add("Pakistan-pk");
        countryList.add("Poland-pl");
        countryList.add("Saint Pierre And Miquelon-pm");
        countryList.add("Pitcairn Islands-pn");
        countryList.add("Puerto Rico-pr");
        countryList.add("Palestine-ps");
        countryList.add("Portugal-pt");
        countryList.add("Palau-pw");
        countryList.add("Paraguay-py");
        countryList.add("Qatar-qa");
        countryList.add("Réunion-re");
        countryList.add("Romania-ro");
        countryList.add("Serbia-rs");
        countryList.add("Russian Federation-ru");
        countryList.add("Rwanda-rw");
        countryList.add("Saudi Arabia-sa");
        countryList.add("Solomon Islands-sb");
        countryList.add("Seychelles-sc");
        countryList.add("Sudan-sd");
        countryList.add("Sweden-se");
        countryList.add("Singapore-sg");
        countryList.add("Saint Helena, Ascension And Tristan Da Cunha-sh");
        countryList.add("Slovenia-si");
        countryList.add("Slovakia-sk");
        countryList.add("Sierra Leone-sl");
        countryList.add("San Marino-sm");
        countryList.add("Senegal-sn");
        countryList.add("Somalia-so");
        countryList.add("Suriname-sr");
        countryList.add("South Sudan-ss");
        countryList.add("Sao Tome And Principe-st");
        countryList.add("El Salvador-sv");
        countryList.add("Sint Maarten-sx");
        countryList.add("Syrian Arab Republic-sy");
        countryList.add("Swaziland-sz");
        countryList.add("Turks and Caicos Islands-tc");
        countryList.add("Chad-td");
        countryList.add("Togo-tg");
        countryList.add("Thailand-th");
        countryList.add("Tajikistan-tj");
        countryList.add("Tokelau-tk");
        countryList.add("Timor-leste-tl");
        countryList.add("Turkmenistan-tm");
        countryList.add("Tunisia-tn");
        countryList.add("Tonga-to");
        countryList.add("Turkey-tr");
        countryList.add("Trinidad &amp; Tobago-tt");
        countryList.add("Tuvalu-tv");
        countryList.add("Taiwan-tw");
        countryList.add("Tanzania, United Republic Of-tz");
        countryList.add("Ukraine-ua");
        countryList.add("Uganda-ug");
        countryList.add("United States (USA)-us");
        countryList.add("Uruguay-uy");
        countryList.add("Uzbekistan-uz");
        countryList.add("Holy See (vatican City State)-va");
        countryList.add("Venezuela, Bolivarian Republic Of-ve");
        countryList.add("British Virgin Islands-vg");
        countryList.add("US Virgin Islands-vi");
        countryList.add("Vietnam-vn");
        countryList.add("Vanuatu-vu");
        countryList.add("Wallis And Futuna-wf");
        countryList.add("Samoa-ws");
        countryList.add("Kosovo-xk");
        countryList.add("Yemen-ye");
        countryList.add("Mayotte-yt");
        countryList.add("South Africa-za");
        countryList.add("Zambia-zm");
        countryList.add("Zimbabwe-zw");
    }

    /**
     * Spinner items for gender. The listener maps them by text, but the stored sid is a position,
     * so the order still matters for saved filters.
     */
    private void addSexToArray(){


        // "All" at position 0 matches the default sid "0".
        sexList.add("All");
        sexList.add("Male");
        sexList.add("Female");

    }

}

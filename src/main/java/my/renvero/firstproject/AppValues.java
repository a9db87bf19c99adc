/*
 * Static fields with no methods, read and written directly by the screens, so their values last
 * only as long as the process. MainActivity sets isHeCloseApp in onResume and checks it in onPause
 * to decide whether to mark the user offline. It also reads isFrom to pick its first list,
 * viewListCount for its button text, and oylamaistenmelimi to decide whether to ask for a rating.
 */
package my.renvero.firstproject;

import android.os.Parcelable;

import java.util.ArrayList;

import my.renvero.firstproject.Model.UserSummary;

/**
 * State shared by the screens for as long as the process lives.
 */
public class AppValues {

    /**
     * Set to true by MainActivity.onResume. While it is still true, MainActivity.onPause writes
     * the offline status.
     */
    public static boolean isHeCloseApp;
    public static boolean isItFirstTime = true;
    public static boolean firstforonlinefragment = true;
    public static boolean istherelastchance = true;
    public static boolean isitsecondtime;
    public static boolean showMailBoxAlert = true;
    /**
     * MainActivity clears this before showing the rating dialog, so the dialog appears once per
     * time the flag is set.
     */
    public static boolean oylamaistenmelimi;

    /**
     * MainActivity opens UserFragment for 1 and OnlineFragment for 2 or 3. Any other value opens
     * ChatFragment; 3 also sets firstforonlinefragment back to true first.
     */
    public static int isFrom;
    public static int useradaptershowads;
    public static int howmanytimesleavechat;
    public static int onlinegender;
    public static int onlinlanguage;
    public static int onlinecountryr;
    public static int cid;
    public static int lid;
    public static int sid;
    public static int search1_item_count = 40;
    public static int search2_item_count = 40;
    public static int LatestRecords;

    /**
     * Read only when MainActivity is created, for the text of its "Viewed me" button.
     */
    public static long viewListCount;

    public static String searchSex = "";
    public static String searchCountry = "";
    public static String searchDilCode = "";
    public static String searchDilName = "";
    public static String searchCountryName = "";
    public static String searchSexDialog = "All";
    public static String searchDilDialog = "All";
    public static String searchCountryDialog = "All";

    public static ArrayList<UserSummary> keep_mUsers = new ArrayList<>();
    public static ArrayList<UserSummary> keep_mUsers_online = new ArrayList<>();
    public static ArrayList<UserSummary> mUsers_my_list = new ArrayList<>();

    public static Parcelable recyclerViewState_values;
    public static Parcelable recyclerViewState_for_online;
}

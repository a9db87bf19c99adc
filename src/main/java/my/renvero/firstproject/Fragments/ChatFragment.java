/*
 * Shows the signed-in user's chat partners. A persistent listener on Chatlist/<uid> reads the
 * partner ids, fetches each UserSummary/<id> once and gathers the results in mUsers. Two counters
 * decide when every fetch has answered; only then is the list sorted by login date and handed to a
 * new UserAdapterForChat. The view also loads one native ad into its template and stores the
 * Firebase instance token under Tokens/<uid>. onDestroyView removes the Chatlist listener, so no
 * further Chatlist changes arrive once the view is gone.
 */
package my.renvero.firstproject.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import my.renvero.firstproject.Adapter.UserAdapterForChat;
import my.renvero.firstproject.Model.Chatlist;
import my.renvero.firstproject.Model.UserSummary;
import my.renvero.firstproject.R;

public class ChatFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Number of summaries expected for the current snapshot; it drops by one for each partner
     * whose summary is missing.
     */
    long totalChatList;
    /**
     * Number of users added so far; the adapter is built when this equals totalChatList.
     */
    long totalChatList_control;
    private UserAdapterForChat userAdapter;
    private ArrayList<UserSummary> mUsers;
    FirebaseUser fuser;

    public static final int ITEMS_PER_AD = 5;
    private AdView mAdView;
    private static final String BANNER_AD_ID = "YOUR_BANNER_AD_UNIT_ID";
    DatabaseReference reference, reference2;
    ValueEventListener chatListListener;

    public boolean isReadCompleted = false;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_chat, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        // Row changes do not resize the list itself, so RecyclerView can skip measuring it again
        // when the data changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        fuser = FirebaseAuth.getInstance().getCurrentUser();

        //for native ads
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Loads one native ad; when it arrives, it is shown in the my_template view inside this
        // fragment's layout.
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), "YOUR_NATIVE_AD_UNIT_ID");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                TemplateView template = view.findViewById(R.id.my_template);
                template.setNativeAd(unifiedNativeAd);
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());


        mUsers = new ArrayList<>();

        // Requires a signed-in user; fuser is read once above and reused for the token write.
        reference = FirebaseDatabase.getInstance().getReference("Chatlist").child(fuser.getUid());
        // Persistent listener while the view lives. Every change under Chatlist/<uid> clears
        // mUsers and rebuilds it from scratch.
        chatListListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                mUsers.clear();
                // Both counters restart per snapshot: the total is the number of chat entries now
                // present, and the added count starts again at zero.
                totalChatList = snapshot.getChildrenCount();
                totalChatList_control = 0;
                for (DataSnapshot dataSnapshot : snapshot.getChildren()){
                    final Chatlist chatlist = dataSnapshot.getValue(Chatlist.class);

                    reference2 = FirebaseDatabase.getInstance().getReference("UserSummary").child(chatlist.getId());
                    reference2.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {

                            try {
                                UserSummary user = snapshot.getValue(UserSummary.class);
                                // Any earlier entry with the same id is removed before the new one
                                // is added, so each id appears once. Only users not already
                                // contained advance the counter; a partner with no summary is
                                // left out of the total.
                                if (user == null) {
                                    totalChatList--;
                                } else if (!mUsers.contains(user)){
                                    for (int i = 0; i < mUsers.size(); i++ ){
                                        if (mUsers.get(i).getId().equals(user.getId())){
                                            mUsers.remove(i);
                                        }
                                    }
                                    totalChatList_control ++;
                                    mUsers.add(user);
                                }


                                // Runs once all expected summaries are in. Example: three chat
                                // entries with one missing summary give a total of 2, so the
                                // second user added triggers the sort and the adapter. With no
                                // chat entries nothing is fetched, so this block never runs for
                                // that snapshot.
                                if (totalChatList_control == totalChatList){
                                    try {
                                        // newest login date first
                                        Collections.sort(mUsers, new Comparator<UserSummary>() {
                                            // Login dates are parsed as dd/MM/yyyy and compared o2
                                            // against o1, which puts the newest first. An
                                            // unparsable date ends the sort through the exception,
                                            // the catch below swallows it, and the adapter is
                                            // still built.
                                            final DateFormat f = new SimpleDateFormat("dd/MM/yyyy");

                                            @Override
                                            public int compare(UserSummary o1, UserSummary o2) {
                                                try {
                                                    return f.parse(o2.getLgn_d()).compareTo(f.parse(o1.getLgn_d()));
                                                } catch (ParseException e) {
                                                    throw new IllegalArgumentException(e);
                                                }
                                            }
                                        });
                                    }catch (Exception ex){

                                    }
                                    // A new adapter is set on every completed rebuild instead of
                                    // notifying the old one.
                                    userAdapter = new UserAdapterForChat(getContext(), mUsers, true);
                                    recyclerView.setAdapter(userAdapter);
                                }

                            }catch (Exception e){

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

        updateToken(FirebaseInstanceId.getInstance().getToken());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list stops listening with its view; its rows stop as they are recycled.
        reference.removeEventListener(chatListListener);
        // Detaching the adapter lets the RecyclerView release its rows along with the view.
        recyclerView.setAdapter(null);
    }

    /**
     * Writes the token under Tokens/<uid> and replaces any earlier value. A null token, which
     * getToken returns before one is issued, removes the entry, because setting null deletes a
     * node.
     */
    private void updateToken(String token){
        DatabaseReference reference =FirebaseDatabase.getInstance().getReference("Tokens");
        reference.child(fuser.getUid()).setValue(token);
    }

}

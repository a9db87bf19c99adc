/*
 * Fills RecyclerView rows from a list of UserSummary objects: each bind sets the name, a flag
 * drawable picked by country code, the profile picture and a border colour. It then starts an
 * asynchronous Firebase read of Views/<current uid> for that row's user, which fills the visit
 * text later. The text view's tag holds the user id the row was last bound to, so an answer that
 * arrives after the row is rebound for someone else is dropped. With ischat false every border is
 * grey; with true the border shows whether the user is online.
 */
package my.renvero.firstproject.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import my.renvero.firstproject.Model.UserSummary;
import my.renvero.firstproject.Model.ViewedList;
import my.renvero.firstproject.R;

public class UserAdapterForView extends RecyclerView.Adapter<UserAdapterForView.ViewHolder> {

    private Context mContext;
    private List<UserSummary> mUsers;
    private boolean ischat;

    String theLastMessage;

    //for rewarded ads
    private RewardedAd rewardedAd;
    private int userPosition;

    public UserAdapterForView(Context mContext, List<UserSummary> mUsers, boolean ischat){
        this.mUsers = mUsers;
        this.mContext = mContext;
        this.ischat = ischat;
    }

    @NonNull
    @Override
    public UserAdapterForView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; viewType
        // is ignored, so every row uses this one layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_item_3, parent, false);
        return new UserAdapterForView.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UserAdapterForView.ViewHolder holder, final int position) {
        // Today's date in the same dd/MM/yyyy shape as the stored login date, so the online test
        // below is a plain string comparison.
        @SuppressLint("SimpleDateFormat") final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
        Date date_date = Calendar.getInstance().getTime();

        final UserSummary user = mUsers.get(position);

        // Each bind reads the matching Views entry once into this row's visit text.
        readViewedDate(user.getId(), holder.view_time);

        userPosition = position;

        holder.username.setText(user.getU());

        // The country code is used directly as a drawable name; "do" is a Java keyword and cannot
        // be a resource name, so it maps to a drawable named dominican. A null code throws here
        // and falls back to the tr drawable; any other exception leaves the image as it was.
        try {
            if (user.getCc().equals("do")){
                holder.users_flags.setImageResource(getImageId(mContext, "dominican"));
            }else  holder.users_flags.setImageResource(getImageId(mContext, user.getCc()));
        }catch (NullPointerException ex){
            holder.users_flags.setImageResource(getImageId(mContext, "tr"));
        }catch (Exception e){

        }

        if (user.getURL().equals("default")){
            holder.profile_image.setImageResource(R.mipmap.ic_launcher_gray_profile_circle);
        } else {
            Glide.with(mContext).load(user.getURL()).into(holder.profile_image);
        }

        // The border is green when the login date string equals today's or the status is "on"; for
        // example, a user who logged in today but whose status is now off still gets green.
        if (ischat){
            if (user.getLgn_d().equals(dateFormat.format(date_date)) || user.getS().equals("on")){
                holder.profile_image.setBorderColor(Color.parseColor("#05df29"));
            } else {
                holder.profile_image.setBorderColor(Color.parseColor("#bfbfbf"));
            }
        }else {
            holder.profile_image.setBorderColor(Color.parseColor("#bfbfbf"));
        }


    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    /**
     * Looks up the four row views once per inflated row, so each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView username;
        public CircleImageView profile_image;
        public ImageView users_flags;
        TextView view_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            username = itemView.findViewById(R.id.viewed_username_chat);
            profile_image = itemView.findViewById(R.id.viewed_profile_image_chat);
            view_time = itemView.findViewById(R.id.viewed_view_time);
            users_flags = itemView.findViewById(R.id.viewed_flags);
        }

    }

    /**
     * Resolves a drawable by name at run time; getIdentifier returns 0 when no drawable has that
     * name.
     */
    public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }

    /**
     * Needs a signed-in user, because the uid selects the Views subtree. The text is cleared and
     * tagged before the query starts, which lets the callback tell whether the row still belongs
     * to userid.
     */
    private void readViewedDate(final String userid, TextView view_time) {
        FirebaseUser fuser = FirebaseAuth.getInstance().getCurrentUser();

        Query db = FirebaseDatabase.getInstance().getReference("Views").child(fuser.getUid()).orderByChild("id").equalTo(userid);
        // A recycled row shows nothing of the user it held before, and only this user's answer.
        view_time.setText("");
        view_time.setTag(userid);

        db.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try {
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        ViewedList viewedList = dataSnapshot.getValue(ViewedList.class);
                        // Each matching child overwrites the text, so with several entries the
                        // last one read wins. A child with no id throws, and the catch below
                        // leaves the text empty.
                        if (viewedList.getId().equals(userid) && userid.equals(view_time.getTag())) {
                            view_time.setText("Visited on " + viewedList.getWd());
                        }
                    }
                }catch (NullPointerException e){

                }
            }

            // A cancelled read leaves the text empty, as it was set before the query.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}

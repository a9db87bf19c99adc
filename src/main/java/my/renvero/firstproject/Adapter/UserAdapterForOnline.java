package my.renvero.firstproject.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import my.renvero.firstproject.AppValues;
import my.renvero.firstproject.Model.UserSummary;
import my.renvero.firstproject.R;
import my.renvero.firstproject.UsersProfile;

/**
 * Lists users with an online marker; a tap opens UsersProfile for that user.
 */
public class UserAdapterForOnline extends RecyclerView.Adapter<UserAdapterForOnline.ViewHolder>{

    private Context mContext;
    private ArrayList<UserSummary> mUsers;

    private boolean ischat;
    private int userPosition;
    String theLastMessage;


    public UserAdapterForOnline(Context mContext, ArrayList<UserSummary> mUsers, boolean ischat){
        this.mUsers = mUsers;
        this.mContext = mContext;
        this.ischat = ischat;
    }

    @Override
    public UserAdapterForOnline.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.user_item_for_online, parent, false);
        return new UserAdapterForOnline.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UserAdapterForOnline.ViewHolder holder, final int userPosition) {

        final Date d = Calendar.getInstance().getTime();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
        final UserSummary userSummary = mUsers.get(userPosition);
        // Last bound position, not the tapped one.
        this.userPosition = userPosition;
        holder.username.setText(userSummary.getU());

        String imageUrl = userSummary.getURL();

        try {
            // "do" is a Java keyword and cannot name a drawable, so it maps to "dominican". A null
            // code lands on "tr"; an unknown one gives id 0 and no flag.
            if(userSummary.getCc().equals("do")) holder.users_flags.setImageResource(getImageId(mContext,"dominican"));
            else holder.users_flags.setImageResource(getImageId(mContext,userSummary.getCc()));
        }catch (NullPointerException e)
        {
            holder.users_flags.setImageResource(getImageId(mContext,"tr"));
        }catch (Exception e)
        {

        }

        // "default" selects the bundled placeholder instead of a Glide load.
        if(imageUrl.equals("default")){
            holder.profile_image.setImageResource(R.mipmap.ic_launcher_gray_profile_none);
        }
        else Glide.with(mContext)
                .load(imageUrl)
                .into(holder.profile_image);

        // Online means the last-login text equals today's "dd/MM/yyyy" string or the status is
        // "on". Both markers are set in each branch because recycled holders keep the previous
        // row's visibility.
        if (userSummary.getLgn_d().equals(dateFormat.format(d)) || userSummary.getS().equals("on")){
            holder.img_on.setVisibility(View.VISIBLE);
            holder.img_off.setVisibility(View.GONE);
        }
        else{
            holder.img_on.setVisibility(View.GONE);
            holder.img_off.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppValues.isHeCloseApp=false;
                Intent intent = new Intent(mContext, UsersProfile.class);
                intent.putExtra("userid", userSummary.getId());
                intent.putExtra("username", userSummary.getU());
                intent.putExtra("url", userSummary.getURL());
                intent.putExtra("nativeLanguage", userSummary.getN());
                intent.putExtra("countryCode", userSummary.getCc());
                intent.putExtra("speaks", userSummary.getSpks());
                intent.putExtra("sex",userSummary.getSex());
                intent.putExtra("country",userSummary.getC());
                intent.putExtra("last_login",userSummary.getLgn_d());
                intent.putExtra("frommessage","frommessage");
                // "2" marks this list as the origin. The chat list sends "0" and the general list
                // sends "1". Of the three adapters, only this one also sends "frommessage".
                intent.putExtra("isFrom", "2");
                mContext.startActivity(intent);
            }
        });


    }




    @Override
    public int getItemCount() {
        return mUsers.size();
    }


    /**
     * Returns 0 when no drawable has that name.
     */
    public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView username;
        public ImageView sex_img;
        public ImageView profile_image;
        public ImageView users_flags;
        private CircleImageView img_on;
        private CircleImageView img_off;


        public ViewHolder(View itemView) {
            super(itemView);

            username = itemView.findViewById(R.id.username);
            profile_image = itemView.findViewById(R.id.profile_image);
            users_flags = itemView.findViewById(R.id.users_flags);
            img_on = itemView.findViewById(R.id.img_on);
            img_off = itemView.findViewById(R.id.img_off);

        }
    }


}

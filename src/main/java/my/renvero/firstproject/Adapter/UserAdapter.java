package my.renvero.firstproject.Adapter;

import android.app.ProgressDialog;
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

import java.util.List;

import my.renvero.firstproject.AppValues;
import my.renvero.firstproject.Model.UserSummary;
import my.renvero.firstproject.R;
import my.renvero.firstproject.UsersProfile;

/**
 * Lists user summaries; a tap opens UsersProfile for that user. The ischat flag is stored but
 * never read in this class.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder>{

    private Context mContext;
    private List<UserSummary> mUsers;
    private boolean ischat;
    private int userPosition;
    String theLastMessage;


    public UserAdapter(Context mContext, List<UserSummary> mUsers, boolean ischat){
        this.mUsers = mUsers;
        this.mContext = mContext;
        this.ischat = ischat;
    }

    @Override
    public UserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_item, parent, false);
        return new UserAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UserAdapter.ViewHolder holder, final int userPosition){

        final ProgressDialog pd = new ProgressDialog(mContext);
        pd.setMessage("Please wait.....");
        pd.show();
        final UserSummary userSummary = mUsers.get(userPosition);
        // Holds the most recently bound position, not the tapped one. RecyclerView binds rows in
        // any order and reuses holders.
        this.userPosition = userPosition;
        holder.username.setText(userSummary.getU());

        String imageUrl = userSummary.getURL();

        try {
            // A drawable cannot be named "do" because that is a Java keyword, so this code is
            // looked up as "dominican". An unknown code resolves to id 0 and shows no flag. A null
            // code throws NullPointerException and falls back to the "tr" drawable.
            if(userSummary.getCc().equals("do")) holder.users_flags.setImageResource(getImageId(mContext,"dominican"));
            else holder.users_flags.setImageResource(getImageId(mContext,userSummary.getCc()));
        }catch (NullPointerException e)
        {
            holder.users_flags.setImageResource(getImageId(mContext,"tr"));
        }catch (Exception e)
        {

        }

        // "default" means the bundled placeholder is shown instead of loading through Glide.
        if(imageUrl.equals("default")){
            holder.profile_image.setImageResource(R.mipmap.ic_launcher_gray_profile_none);
        }
        else Glide.with(mContext)
                .load(imageUrl)
                .into(holder.profile_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppValues.isHeCloseApp=false;
                // Counts taps but stops incrementing at 3, so a counter starting in 0..3 stays in
                // that range.
                if (AppValues.useradaptershowads < 3) AppValues.useradaptershowads = AppValues.useradaptershowads + 1;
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
                // "1" marks this list as the origin. The chat list sends "0" and the online list
                // sends "2". Extras are read by key, so these names must stay in step with the
                // receiving activity.
                intent.putExtra("isFrom", "1");
                mContext.startActivity(intent);
            }
        });

        pd.dismiss();
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    /**
     * Resolves a drawable by name at run time and returns 0 when none matches.
     */
    public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView username;
        public ImageView sex_img;
        public ImageView profile_image;
        public ImageView users_flags;


        public ViewHolder(View itemView) {
            super(itemView);

            username = itemView.findViewById(R.id.username);
            profile_image = itemView.findViewById(R.id.profile_image);
            users_flags = itemView.findViewById(R.id.users_flags);


        }
    }


}

package my.renvero.firstproject.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import my.renvero.firstproject.AppValues;
import my.renvero.firstproject.Database.DbHelper;
import my.renvero.firstproject.MessageActivity;
import my.renvero.firstproject.Model.Chat;
import my.renvero.firstproject.Model.UserSummary;
import my.renvero.firstproject.R;

public class UserAdapterForChat extends RecyclerView.Adapter<UserAdapterForChat.ViewHolder>{

    private Context mContext;
    private ArrayList<UserSummary> mUsers;
    private FirebaseUser fuser;

    private boolean ischat;
    String theLastMessage;
    String deletedUserID;
    private AlertDialog.Builder alertDialog;
    int userPosition;

    public UserAdapterForChat(Context mContext, ArrayList<UserSummary> mUsers, boolean ischat){
        this.mUsers = mUsers;
        this.mContext = mContext;
        this.ischat = ischat;
    }



    @Override
    public UserAdapterForChat.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.user_item_2, parent, false);
        return new UserAdapterForChat.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UserAdapterForChat.ViewHolder holder,final int position) {

        final Date d = Calendar.getInstance().getTime();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);

        // Re-read on every bind. The delete methods below read this field, so they rely on a bind
        // having run with a signed-in user.
        fuser = FirebaseAuth.getInstance().getCurrentUser();
        final UserSummary userSummary = mUsers.get(position);
        userPosition = position;
        // Overwritten on every bind, so it holds the id of the last bound row, not of a selected
        // one.
        deletedUserID =  userSummary.getId();
        holder.username.setText(userSummary.getU());

        DbHelper db = new DbHelper(mContext);
        // Shows the locally stored last message first. lastMessage replaces this text only while
        // there are unread messages.
        holder.last_msg.setText(db.getMessagefromDB(userSummary.getId()));
        db.close();
        // This builder is replaced on every bind. The long-press handler reads the field at press
        // time and resets the title, the message and both buttons, so the dialog shown always
        // carries the pressed row's handlers.
        alertDialog = new AlertDialog.Builder(mContext);

        try {
            if(userSummary.getCc().equals("do")) holder.img_flag.setImageResource(getImageId(mContext,"dominican"));
            else holder.img_flag.setImageResource(getImageId(mContext,userSummary.getCc()));
        }catch (NullPointerException e)
        {
            holder.img_flag.setImageResource(getImageId(mContext,"tr"));
        }catch (Exception e)
        {

        }

        if(userSummary.getURL().equals("default")){
            holder.profile_image.setImageResource(R.mipmap.ic_launcher_gray_profile_circle);
        } else {
            Glide.with(mContext).load(userSummary.getURL()).into(holder.profile_image);
        }

        if (ischat){
            lastMessage(userSummary.getId(), holder.last_msg, holder.unread_messages, holder.username, userSummary.getLgn_d(), holder);
        }else {
            holder.last_msg.setVisibility(View.GONE);
        }

        if (ischat){
            // A user counts as online when the last-login text equals today's date in "dd/MM/yyyy"
            // (two-digit day and month, four-digit year) or the status is "on". The match is exact
            // string equality, so Lgn_d must be stored in that same pattern.
            if (userSummary.getLgn_d().equals(dateFormat.format(d)) || userSummary.getS().equals("on")){
                holder.profile_image.setBorderColor(Color.parseColor("#05df29"));
            }
            else holder.profile_image.setBorderColor(Color.parseColor("#bfbfbf"));
        }
        else{
            holder.profile_image.setBorderColor(Color.parseColor("#bfbfbf"));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppValues.isHeCloseApp=false;
                Intent intent = new Intent(mContext, MessageActivity.class);
                intent.putExtra("userid", userSummary.getId());
                intent.putExtra("username", userSummary.getU());
                intent.putExtra("url", userSummary.getURL());
                intent.putExtra("nativeLanguage", userSummary.getN());
                intent.putExtra("countryCode", userSummary.getCc());
                intent.putExtra("speaks", userSummary.getSpks());
                intent.putExtra("sex",userSummary.getSex());
                intent.putExtra("country",userSummary.getC());
                intent.putExtra("last_login",userSummary.getLgn_d());
                intent.putExtra("isFrom", "0");        // 0=> from chat
                mContext.startActivity(intent);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v)
            {
                alertDialog.setTitle("DELETE CHAT");
                alertDialog.setMessage("Do you want to delete and remove this conversation?");

                alertDialog.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Starts removing messages in both directions under my own Chats
                                // node, then removes the chat-list entry. These queries run
                                // asynchronously and nothing here waits for them.
                                deleteMyMessgaeFromMe(userSummary.getId());
                                removeFromChatList(userSummary.getId(),position);

                                holder.pd.setMessage("Deleting...");
                                holder.pd.show();
                                holder.pd.setCancelable(false);
                                holder.pd.setCanceledOnTouchOutside(false);
                                // The dialog stays up for a fixed 5 s whether or not the remote
                                // removals have finished. The local record is deleted only after
                                // that delay.
                                Handler handler = new Handler();
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Do something after 5s = 5000ms
                                        holder.pd.dismiss();
                                        db.deleteUser(userSummary.getId());
                                    }
                                };
                                handler.postDelayed(runnable, 5000);


                            }
                        });
                alertDialog.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                // Showing Alert Message

                alertDialog.show();
                // The long press is consumed, so lifting the finger does not also open the chat.
                return true;
            }
        });


    }

    //Delete my messages stored in his chats
    private void deleteMyMessagesFromHim(final String userId){

        FirebaseDatabase.getInstance().getReference("Chats").child(userId).orderByChild("s").equalTo(fuser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try{
                    for (DataSnapshot ds : snapshot.getChildren()) {

                        if (ds.exists()) {

                            ds.getRef().removeValue();

                        }
                    }}catch (NullPointerException e){

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // Runs right after the listener is registered, not after the listener fires.
        deleteMyMessgaeFromMe(userId);
    }

    //Delete my messages to him
    private void deleteMyMessgaeFromMe(final String userId){

        FirebaseDatabase.getInstance().getReference("Chats").child(fuser.getUid()).orderByChild("r").equalTo(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try{
                    for (DataSnapshot ds : snapshot.getChildren()) {

                        if (ds.exists()) {

                            ds.getRef().removeValue();

                        }
                    }}catch (NullPointerException e){

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // Chains to the next step, so a single call clears both directions under my node.
        deleteHisMessgaeFromMe(userId);
    }

    //Delete his messages from me
    private void deleteHisMessgaeFromMe(final String userId){

        // Messages the other user sent that are stored under my node. This is the last step of the
        // chain.
        FirebaseDatabase.getInstance().getReference("Chats").child(fuser.getUid()).orderByChild("s").equalTo(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try{
                    for (DataSnapshot ds : snapshot.getChildren()) {

                        if (ds.exists()) {

                            ds.getRef().removeValue();

                        }
                    }

                }catch (NullPointerException e){

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });



    }

    //Remove from chat list
    private void removeFromChatList(final String userId, final int position){

        // Removes only the entries whose "id" field equals userId. The position argument is the
        // one captured at bind time.
        FirebaseDatabase.getInstance().getReference("Chatlist").child(fuser.getUid()).orderByChild("id").equalTo(userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try{
                    for (DataSnapshot ds : snapshot.getChildren()) {

                        if (ds.exists()) {

                            ds.getRef().removeValue();

                        }
                    }
                    // The list is rebuilt from Chatlist once this removal arrives there, so only a
                    // full refresh matches what it will hold.
                    notifyDataSetChanged();
                }catch (NullPointerException e){

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }



    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    @Override
    public int getItemViewType(int position) {

        // There is a single view type, and the default returns 0 for every row.
        return super.getItemViewType(position);
    }

    public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView username;
        public CircleImageView profile_image;
        TextView unread_messages;
        private TextView last_msg;
        private ImageView img_flag;
        ProgressDialog pd;
        Query lastMessageQuery;
        ValueEventListener lastMessageListener;


        public ViewHolder(View itemView) {
            super(itemView);
            username = itemView.findViewById(R.id.username_chat);
            profile_image = itemView.findViewById(R.id.profile_image_chat);
            last_msg = itemView.findViewById(R.id.last_msg_chat);
            img_flag = itemView.findViewById(R.id.flags);
            unread_messages = itemView.findViewById(R.id.unread_messages);

           // Each holder owns one progress dialog, which is reused by every delete started from
           // that row.
           pd = new ProgressDialog(mContext);

        }
    }


    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.lastMessageListener != null) holder.lastMessageQuery.removeEventListener(holder.lastMessageListener);
    }

    //check for last message
    private void lastMessage(final String userid, final TextView last_msg,final TextView unread_messages, final TextView username, final String last_login, ViewHolder holder){

        // Placeholder only. It is shown only when unread is above zero, and unread grows only in
        // the branch that also assigns chat.getM() to it.
        theLastMessage = "aaaaaaaaaaaaaaaaaaaaaaaa";

        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // limitToLast(1) combined with equalTo yields at most one child, so unread is only ever 0
        // or 1 and the badge shows at most "+1". The listener runs again on every data change
        // while the row shows this user: onViewRecycled stops it.
        holder.lastMessageQuery = FirebaseDatabase.getInstance().getReference("Chats").child(userid).orderByChild("r").limitToLast(1).equalTo(firebaseUser.getUid());
        holder.lastMessageListener = holder.lastMessageQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                int unread = 0;
                // A message lacking r or s throws NullPointerException here, which ends the loop
                // and skips the badge update.
                try{
                for (DataSnapshot ds:snapshot.getChildren()){

                    Chat chat = ds.getValue(Chat.class);

                    if (firebaseUser != null && chat != null ){

                        // Accepts a message exchanged between the two users in either direction.
                        if ((chat.getR().equals(firebaseUser.getUid()) && chat.getS().equals(userid)) || (chat.getR().equals(userid) && chat.getS().equals(firebaseUser.getUid()))){

                            // A message counts as unread when it was sent to me and isIss is still
                            // false.
                            if (chat.getR().equals(firebaseUser.getUid()) && chat.isIss()== false){
                                last_msg.setTypeface(null,Typeface.BOLD);
                                last_msg.setTextColor(Color.parseColor("#000000"));
                                unread = unread + 1;
                            }
                            theLastMessage = chat.getM();
                        }

                    }
                }

                    if (unread!=0){

                        unread_messages.setText("+"+unread);
                        last_msg.setText(theLastMessage); //get last active user text messages and show it
                    }
                    else {
                        unread_messages.setText("");
                        last_msg.setTypeface(null,Typeface.NORMAL);
                        last_msg.setTextColor(Color.parseColor("#757575"));
                    }
                }catch (NullPointerException e){

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }



}

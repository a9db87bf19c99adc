/*
 * Shows the messages of one chat in a RecyclerView, one row per Chat in the list it was given. For
 * each position, getItemViewType compares the message's sender with the signed-in user's uid.
 * RecyclerView passes that type to onCreateViewHolder, which inflates the right-hand or left-hand
 * layout. onBindViewHolder then fills the text and, when the row has a picture view, the other
 * user's picture from the one URL passed in. The list is held rather than copied, so the caller
 * must call a notify method after changing it.
 */
package my.renvero.firstproject.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;

import my.renvero.firstproject.Model.Chat;
import my.renvero.firstproject.R;

/**
 * The messages of one chat: mine on the right, his on the left with his picture.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    public static final int MSG_TYPE_LEFT = 0;
    public static final int MSG_TYPE_RIGHT = 1;

    private Context mContext;
    private List<Chat> mChat;
    private String imageurl;
    private FirebaseUser fuser;

    public MessageAdapter(Context mContext, List<Chat> mChat, String imageurl) {
        this.mChat = mChat;
        this.mContext = mContext;
        this.imageurl = imageurl;
        // The signed-in user is read once, here. Every later getItemViewType call compares senders
        // with this user's uid.
        fuser = FirebaseAuth.getInstance().getCurrentUser();
    }

    @NonNull
    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the value getItemViewType returned. For example, a message whose s equals my
        // uid gives 1 (MSG_TYPE_RIGHT) and so chat_item_right; any other sender gives 0 and
        // chat_item_left.
        int layout = viewType == MSG_TYPE_RIGHT ? R.layout.chat_item_right : R.layout.chat_item_left;
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new MessageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageAdapter.ViewHolder holder, int position) {
        Chat chat = mChat.get(position);
        holder.show_message.setText(chat.getM());

        // Only his messages carry a picture.
        if (holder.profile_image != null) {
            // The constant is on the left, so a null imageurl skips this branch and goes to Glide
            // rather than throwing here. The word "default" selects the built-in grey profile
            // image instead of a download.
            if ("default".equals(imageurl)) {
                holder.profile_image.setImageResource(R.mipmap.ic_launcher_gray_profile_circle);
            } else {
                Glide.with(mContext).load(imageurl).into(holder.profile_image);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mChat.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The result is 1 only when the sender uid equals mine exactly. Every other sender,
        // including other users, gives 0.
        return mChat.get(position).getS().equals(fuser.getUid()) ? MSG_TYPE_RIGHT : MSG_TYPE_LEFT;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView show_message;
        public ImageView profile_image;

        public ViewHolder(View itemView) {
            super(itemView);
            show_message = itemView.findViewById(R.id.show_message);
            // findViewById gives null when the inflated layout has no view with this id.
            // onBindViewHolder checks for that null before setting a picture.
            profile_image = itemView.findViewById(R.id.profile_image);
        }
    }
}

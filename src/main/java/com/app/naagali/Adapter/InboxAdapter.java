/*
 * Lists inbox conversations. Each row shows the other user's name, the creation time, a buyer or
 * seller tag and a profile image loaded with Glide. A tap is reported through the
 * RecylerViewItemClickInterface registered by SelectedOptionMethod, with the row position, user
 * name and user id as a string. removeItem deletes an entry from the backing list and animates its
 * removal.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.AllInboxConv.AllInboxConver;
import com.app.naagali.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.MyViewHolder> {

    /**
     * This is the caller's list, not a copy, so removeItem changes the list the caller holds.
     */
    private List<AllInboxConver> inboxList;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_name, txt_message, total_count_of_message, txt_time, txt_buyer;
        public ImageView img_inbox_logo;


        public MyViewHolder(View view) {
            super(view);
            txt_name = view.findViewById(R.id.txt_name_inbox);
            txt_time = view.findViewById(R.id.txt_time1);
            txt_message = view.findViewById(R.id.txt_chat_inbox);
            total_count_of_message = view.findViewById(R.id.txt_count);
            txt_buyer = view.findViewById(R.id.txt_inbox_logo);
            img_inbox_logo = view.findViewById(R.id.img_inbox_logo);
        }
    }


    public InboxAdapter(List<AllInboxConver> inboxList, Context context) {
        this.inboxList = inboxList;
        this.context = context;
    }

    /**
     * The position must be in range and the list must support removal. notifyItemRemoved must
     * follow the removal so the view's item count matches the list.
     */
    public void removeItem(int position) {
        inboxList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

    /**
     * This constructor leaves context null. Binding reads context for colors and for Glide, so
     * rows can be bound only when the two-argument constructor was used.
     */
    public InboxAdapter(List<AllInboxConver> inboxList) {
        this.inboxList = inboxList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_inbox_item, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * This stays null until SelectedOptionMethod is called; taps before that do nothing.
     */
    public RecylerViewItemClickInterface recylerviewItemClickInterface;

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AllInboxConver inbox = inboxList.get(position);

        holder.txt_name.setText(inbox.getUserName());
        holder.txt_time.setText(inbox.getCreatedDate());

        // An ad type of 1 labels the row as buyer in the primary color. Any other value labels it
        // as seller in white.
        if (inbox.getAdType() == 1) {
            holder.txt_buyer.setText(R.string.buyer);
            holder.txt_buyer.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.txt_buyer.setText(R.string.seler);
            holder.txt_buyer.setTextColor(context.getResources().getColor(R.color.white));
        }
        Glide.with(context).load(inbox.getProfileImage()).into(holder.img_inbox_logo);


        // The position and the inbox entry are captured at bind time. The user id is turned into a
        // string by concatenating it with an empty string.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recylerviewItemClickInterface != null)
                    recylerviewItemClickInterface.recyclerViewOnClick(position, inbox.getUserName(), "" + inbox.getUserId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return inboxList.size();
    }


    public void SelectedOptionMethod(RecylerViewItemClickInterface RecylerviewItemClickInterface) {
        this.recylerviewItemClickInterface = RecylerviewItemClickInterface;
    }


    /**
     * Implemented by the host screen to open the tapped conversation using the given position,
     * user name and id.
     */
    public interface RecylerViewItemClickInterface {
        void recyclerViewOnClick(int position, String userName, String userid);

    }
}

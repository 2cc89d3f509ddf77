/*
 * Lists groups in a RecyclerView. Each row shows the group's name, image, address and member
 * count, plus a badge when the group has posts. Taps are not handled here: the row's position is
 * passed to the OnClickListener supplied at construction, and the host decides what happens.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.GroupListResponse;
import com.app.naagali.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.ViewHolder> {
    Context context;
    /**
     * The empty list from the initializer is replaced by the constructor argument, so the adapter
     * reads the caller's list directly.
     */
    ArrayList<GroupListResponse.GroupDetails> groupList = new ArrayList<>();
    OnClickListener onClickListener;

    public GroupListAdapter(ArrayList<GroupListResponse.GroupDetails> groupList, Context context, OnClickListener onClickListener) {
        // groupList.size() is called before assignment, so a null list fails here in the
        // constructor rather than later during binding.
        Log.d("WhatIsMyLenght", String.valueOf(groupList.size()));
        this.groupList = groupList;
        this.onClickListener = onClickListener;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.groups_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.group_name.setText(groupList.get(position).getGroup_name());
        // Builds a random zero-padded four-digit string, for example nextInt returning 42 gives
        // "0042". This is appended as "?=0042" to the image URL, so each bind asks Glide for a
        // different URL instead of a cache entry keyed by the bare URL. Single quotes are then
        // removed from the whole string.
        String imageNumber = String.format("%04d", new Random().nextInt(10000));
        Glide.with(context).load((groupList.get(position).getImage() + "?=" + imageNumber).replace("'", "")).into(holder.group_image);
        holder.group_address_tv.setText(groupList.get(position).getAddress());
        // The displayed count is members plus one, so a value of 4 shows as "5" followed by the
        // txt_mebers string.
        holder.group_member_count_tv.setText(((groupList.get(position).getMembers()+1) + context.getString(R.string.txt_mebers)));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound. The listener must not be null,
                // since the call is made without a check.
                onClickListener.selectGroup(position);
            }
        });

        // Any exception from reading the post count is logged, and the badge keeps whatever
        // visibility it already had.
        try {
            if(groupList.get(position).getPosts_count() > 0)
                holder.badge_count.setVisibility(View.VISIBLE);
            else
                holder.badge_count.setVisibility(View.GONE);
        }catch (Exception e){
            Log.e("JoinGroupExcpt", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        ImageView group_image;
        TextView group_name, group_address_tv, group_member_count_tv;
        View badge_count;

        public ViewHolder(View itemView) {
            super(itemView);
            group_image = itemView.findViewById(R.id.group_image);
            group_name = itemView.findViewById(R.id.group_name);
            group_address_tv = itemView.findViewById(R.id.group_address_tv);
            group_member_count_tv = itemView.findViewById(R.id.group_member_count_tv);
            badge_count = itemView.findViewById(R.id.badge_count);
        }
    }

    /**
     * Implemented by the host to react to a group tap. It receives the adapter position of the
     * tapped row.
     */
    public interface OnClickListener {
        void selectGroup(Integer pos);
    }

}

/*
 * Lists the groups the user has joined, using the joine_grop_list_item row layout. Each row shows
 * the group's name, image, address, member count plus one, and a badge that is visible only when
 * the post count is above zero. Taps are forwarded as positions to the OnClickListener passed to
 * the constructor, which decides what opening a group means.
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

import com.app.naagali.ModelClass.JoinedGroupListResponse;
import com.app.naagali.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

public class JoinGroupListAdapter extends RecyclerView.Adapter<JoinGroupListAdapter.ViewHolder> {
    Context context;
    /**
     * The initializer's empty list is overwritten by the constructor argument, so the adapter
     * shares the caller's list.
     */
    ArrayList<JoinedGroupListResponse.JoinGroupList> joinGroupList = new ArrayList<>();
    OnClickListener onClickListener;

    public JoinGroupListAdapter(ArrayList<JoinedGroupListResponse.JoinGroupList> joinGroupList, Context context, OnClickListener onClickListener) {
        // Reading size() first means a null list throws in the constructor.
        Log.d("WhatIsMyLenght", String.valueOf(joinGroupList.size()));
        this.joinGroupList = joinGroupList;
        this.onClickListener = onClickListener;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.joine_grop_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.group_name.setText(joinGroupList.get(position).getGroup_name());
        // Zero-pads a random value below 10000 to four digits, for example 7 gives "0007".
        // Appending it as "?=0007" makes each bind use a new URL, so Glide fetches the image again
        // rather than reusing a cached copy. Single quotes are removed from the result.
        String imageNumber = String.format("%04d", new Random().nextInt(10000));
        Glide.with(context).load((joinGroupList.get(position).getImage() + "?=" + imageNumber).replace("'", "")).into(holder.group_image);
        holder.group_address_tv.setText(joinGroupList.get(position).getAddress());
        // Shows members plus one, for example 0 members displays as "1" plus the txt_mebers text.
        holder.group_member_count_tv.setText(((joinGroupList.get(position).getMembers()+1) + context.getString(R.string.txt_mebers)));

        // An exception while reading the post count is logged, and the badge keeps its previous
        // visibility.
        try {
            if(joinGroupList.get(position).getPosts_count() > 0)
                holder.badge_count.setVisibility(View.VISIBLE);
            else
                holder.badge_count.setVisibility(View.GONE);
        }catch (Exception e){
            Log.e("JoinGroupExcpt", e.getMessage());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener with the position captured at bind time; there is no null
                // check, so the listener must be supplied.
                onClickListener.selectGroup(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return joinGroupList.size();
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
     * The host implements this to react when a joined group row is tapped.
     */
    public interface OnClickListener {
        void selectGroup(Integer pos);
    }

}

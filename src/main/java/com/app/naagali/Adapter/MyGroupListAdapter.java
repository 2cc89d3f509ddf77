/*
 * Lists the user's groups in a RecyclerView, showing each group's name, image, address, member
 * count and a badge when the group has posts. onBindViewHolder fills each row and routes row, edit
 * and delete taps to the OnClickListener passed to the constructor, which the caller implements to
 * select, update or delete the group.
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

public class MyGroupListAdapter extends RecyclerView.Adapter<MyGroupListAdapter.ViewHolder> {

    ArrayList<GroupListResponse.GroupDetails> myGroupList;
    OnClickListener onClickListener;
    Context context;
    public MyGroupListAdapter(ArrayList<GroupListResponse.GroupDetails> myGroupList, Context context, OnClickListener onClickListener){
        // Logs the list size; a null list throws here before any field is set.
        Log.d("WhatIsMyLenght",String.valueOf(myGroupList.size()));
        this.myGroupList = myGroupList;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    /**
     * Row action callbacks: selectGroup gets the row position, updateGroup gets the group id and
     * its user id, and deleteGroup gets the group id and name.
     */
    public interface OnClickListener{
        void selectGroup(Integer pos);
        void updateGroup(Integer groupId,Integer userid);
        void deleteGroup(Integer groupId,String groupName);
    }
    @NonNull
    @Override
    public MyGroupListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_grop_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyGroupListAdapter.ViewHolder holder, int position) {
        holder.txt_my_grp_name.setText(myGroupList.get(position).getGroup_name());

        // A random number from 0 to 9999 is zero-padded to four digits (42 becomes "0042") and
        // appended as "?=0042". The image URL therefore usually differs on each bind, and Glide
        // treats it as a new request rather than a cached one.
        String timestamp = String.format("%04d", new Random().nextInt(10000));
        String imageUrlWithTimestamp = myGroupList.get(position).getImage() + "?=" + timestamp;

        // All single quotes are stripped from the final URL before loading.
        Glide.with(context).load(imageUrlWithTimestamp.replace("'","")).into(holder.group_image);
        holder.mygroup_address_txt.setText(myGroupList.get(position).getAddress());

        // Shows one more than getMembers(): 3 members displays 4 followed directly by the
        // txt_mebers string, with no space added.
        int member_count = myGroupList.get(position).getMembers() + 1;
        holder.mygroup_member_count_txt.setText(member_count + context.getString(R.string.txt_mebers));
        // These listeners capture the bind-time position, so they act on that index until the row
        // is bound again.
        holder.itemView.setOnClickListener(v -> {
            onClickListener.selectGroup(position);
        });
        holder.edit_group.setOnClickListener(v -> {
            onClickListener.updateGroup(myGroupList.get(position).getId(),myGroupList.get(position).getUser_id());
        });

        holder.group_delete_ll.setOnClickListener(v -> {
            onClickListener.deleteGroup(myGroupList.get(position).getId(),myGroupList.get(position).getGroup_name());
        });

        // The badge shows only for a positive post count; an exception while reading the count is
        // logged and leaves the badge's visibility as it was, possibly from a previous row.
        try {
            if (myGroupList.get(position).getPosts_count() > 0){
                holder.badge_count.setVisibility(View.VISIBLE);
            }else {
                holder.badge_count.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Log.e("JoinGroupExcpt",e.getMessage());
        }


    }

    @Override
    public int getItemCount() {
        return myGroupList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView group_image;
        TextView txt_my_grp_name, mygroup_address_txt, mygroup_member_count_txt;
        LinearLayout edit_group, group_delete_ll;
        View badge_count;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            group_image=itemView.findViewById(R.id.my_group_img);
            txt_my_grp_name=itemView.findViewById(R.id.txt_my_grp_name);
            mygroup_address_txt=itemView.findViewById(R.id.mygroup_address_txt);
            mygroup_member_count_txt=itemView.findViewById(R.id.mygroup_member_count_txt);
            edit_group = itemView.findViewById(R.id.edit_group);
            group_delete_ll = itemView.findViewById(R.id.group_delete_ll);
            badge_count = itemView.findViewById(R.id.badge_count);

        }
    }
}

/*
 * Shows group search results using the same groups_list_item row layout as the plain group list.
 * Each row shows the group's name, image, address, a member count plus one, and a badge when posts
 * exist. Unlike the plain group list, taps are handled here: a tap opens GroupDetailActivity for
 * that group's id with a "menu" extra of "0". No callback interface is involved.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.GroupDetailActivity;
import com.app.naagali.ModelClass.SearchGroupListResponse;
import com.app.naagali.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GroupListSearchAdapter extends RecyclerView.Adapter<GroupListSearchAdapter.ViewHolder> {
    Context context;
    ArrayList<SearchGroupListResponse.SearchGroupList> searchList = new ArrayList<>();

    public GroupListSearchAdapter(ArrayList<SearchGroupListResponse.SearchGroupList> searchList, Context context) {
        this.searchList = searchList;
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
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        holder.group_name.setText(searchList.get(position).getGroup_name());
        // Only single quotes are stripped from the image URL. No random query suffix is added, so
        // Glide may serve a cached copy for a URL it has already loaded.
        Glide.with(context).load(searchList.get(position).getImage().replace("'", "")).into(holder.group_image);
        holder.group_address_tv.setText(searchList.get(position).getAddress());
        // The count shown is members plus one, for example 9 becomes "10" followed by the
        // txt_mebers text.
        holder.group_member_count_tv.setText(((searchList.get(position).getMembers()+1) + context.getString(R.string.txt_mebers)));

        // If reading the post count throws, the exception is logged and the badge's visibility is
        // left unchanged.
        try {
            if(searchList.get(position).getPosts_count() > 0)
                holder.badge_count.setVisibility(View.VISIBLE);
            else
                holder.badge_count.setVisibility(View.GONE);
        }catch (Exception e){
            Log.e("SearchGroupAdptExpt", e.getMessage().toString());
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("GroupDetailsFromSearch", searchList.get(position).getId().toString());
                // The activity is started from the tapped view's own context. It receives the
                // group id under "group_id", exactly as returned by getId, and the string "0"
                // under "menu".
                Intent intent = new Intent(view.getContext(), GroupDetailActivity.class);
                intent.putExtra("group_id", searchList.get(position).getId());
                intent.putExtra("menu", "0");
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        ImageView group_image;
        /**
         * badge_count is typed as a TextView here, whereas the other group adapters hold it as a
         * plain View.
         */
        TextView group_name, group_address_tv, group_member_count_tv, badge_count;

        public ViewHolder(View itemView) {
            super(itemView);
            group_image = itemView.findViewById(R.id.group_image);
            group_name = itemView.findViewById(R.id.group_name);
            group_address_tv = itemView.findViewById(R.id.group_address_tv);
            group_member_count_tv = itemView.findViewById(R.id.group_member_count_tv);
            badge_count = itemView.findViewById(R.id.badge_count);
        }
    }

}

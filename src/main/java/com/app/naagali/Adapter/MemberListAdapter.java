/*
 * Shows a group's members as rows with a picture, a name and a shortened address. Each bind loads
 * the profile image with Glide. It then passes the address through getCompleteAddressString, which
 * turns null into an empty string, and trims long comma-separated addresses before setting the
 * text.
 */
package com.app.naagali.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.GroupDetailMemberListResponse;
import com.app.naagali.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.ViewHolder> {
    private ArrayList<GroupDetailMemberListResponse> Memberlist;


    /**
     * The list is held by reference, and its size is the row count.
     */
    public MemberListAdapter(ArrayList<GroupDetailMemberListResponse> Memberlist){
        this.Memberlist=Memberlist;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_list_single_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberListAdapter.ViewHolder holder, int position) {

        // Any exception stops the bind and is only logged. The views after the failing step keep
        // what the recycled row showed before.
        try {

            holder.poster_name.setText(Memberlist.get(position).getName());
            Log.e("member_image", "" + Memberlist.get(position).getProfile_image());
            // Single quotes are stripped from the image URL before loading. A member with no
            // image loads null, which clears the row's previous picture.
            Glide.with(holder.itemView.getContext())
                    .load(Memberlist.get(position).getProfile_image() == null ? null : Memberlist.get(position).getProfile_image().replace("'", ""))
                    .into(holder.poster_image);

            String myAddress=getCompleteAddressString(this,Memberlist.get(position).getAddress());
            // Addresses with more than four comma parts keep only the fourth-, third- and
            // second-last parts, dropping the earlier ones and the last. For "a,b,c,d,e" the five
            // parts give "b,c,d", while "a,b,c,d" has four and is shown whole. Spaces after commas
            // stay in the kept parts.
            String[] myaddressresult=myAddress.split(",");
            if (myaddressresult.length > 4 ) {
                myAddress= myaddressresult[myaddressresult.length -4]
                +","+myaddressresult[myaddressresult.length -3]
                +","+myaddressresult[myaddressresult.length -2];

            }
            holder.member_address.setText(myAddress);

        }catch (Exception e){

            Log.e("address",e.getMessage());
        }

    }



    @Override
    public int getItemCount() {
        return Memberlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView poster_image;
        TextView poster_name,member_address;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            poster_image=itemView.findViewById(R.id.post_user_img);
            poster_name=itemView.findViewById(R.id.poster_name_tv);
            member_address=itemView.findViewById(R.id.member_address);
        }

    }

    /**
     * Returns the given address string as it is, or "" when there is none.
     */
    private String getCompleteAddressString(MemberListAdapter memberListAdapter, String address) {
        // Returning "" rather than null lets the caller split the result without a check, and a
        // missing address then shows as blank text.
        return address == null ? "" : address;
    }
}

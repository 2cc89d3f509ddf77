/*
 * Shows a post's comments with the commenter's name, avatar and text, and passes each row's
 * actions to an OnClickListener. The userId given at construction decides what each row offers. A
 * comment whose user_id matches it gets an edit/delete menu and no call button. Any other comment
 * gets a report menu and a call button. The adapter never changes its own list: deleting, editing,
 * reporting and calling are all left to the listener.
 */
package com.app.naagali.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.PostDetailResponse;
import com.app.naagali.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {


    private ArrayList<PostDetailResponse.CommentsDetail> comment_details;
    OnClickListener onClickListener;
    /**
     * Compared as text with each comment's user_id; for example, userId "42" matches a user_id of
     * 42.
     */
    String userId;

    /**
     * Both userId and onClickListener are used without null checks, through userId.equals and the
     * menu and call handlers. Both must therefore be non-null.
     */
    public CommentListAdapter(ArrayList<PostDetailResponse.CommentsDetail> comment_details,String userId, OnClickListener onClickListener) {

        this.comment_details = comment_details;
        this.onClickListener = onClickListener;
        this.userId = userId;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list_single_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.poster_name.setText(comment_details.get(position).getName());
        // Single quotes are stripped from the profile image URL before Glide loads it. A user with
        // no image loads null, which clears the row's previous picture.
        Glide.with(holder.itemView.getContext())
                .load(comment_details.get(position).getProfile_image() == null ? null : comment_details.get(position).getProfile_image().replace("'",""))
                .into(holder.poster_image);

        holder.comment_description_tv.setText(comment_details.get(position).getComment());
        // Serialises the whole list on every bind, only so it can be logged.
        Log.e("commentsData", new Gson().toJson(comment_details));
        // Visibility is set in both branches because holders are reused. A holder that last showed
        // someone else's comment must hide the button for the user's own comment, and the reverse.
        if(userId.equals(String.valueOf(comment_details.get(position).getUser_id()))){
            holder.call_btn.setVisibility(View.GONE);
        } else {
            holder.call_btn.setVisibility(View.VISIBLE);
        }

        holder.menu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ownership is checked again when the menu is tapped, and the result chooses which
                // menu to inflate.
                if (userId.equals(comment_details.get(position).getUser_id().toString())) {

                    PopupMenu popupMenu = new PopupMenu(view.getContext(), holder.menu_iv);
                popupMenu.inflate(R.menu.menu_comment);
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.delete:
                            // Sends the comment id and the bound position so that the caller can
                            // remove that row.
                            onClickListener.deleteComment(comment_details.get(position).getId(),position);
                            break;
                        case R.id.edit:
                            // Edit sends the current comment text so that the caller can prefill
                            // it.
                            onClickListener.editComment(comment_details.get(position).getId(),comment_details.get(position).getComment());
                            break;
                    }
                    return false;
                });
                popupMenu.show();
            }else {
                    PopupMenu popupMenu=new PopupMenu(view.getContext(),holder.menu_iv);
                    popupMenu.inflate(R.menu.menu_report);
                    popupMenu.setOnMenuItemClickListener(item -> {
                        switch (item.getItemId()) {
                           case R.id.report:
                               // Report needs only the comment id; no position is passed because
                               // the row is not expected to change.
                               onClickListener.reportComment(comment_details.get(position).getId());
                               break;
                        }
                        return false;
                    });
                    popupMenu.show();
                }

            }
        });
        holder.call_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The try catches any failure while reading the number and shows the same
                    // toast as for a null mobile.
                    try {
                        if(comment_details.get(position).getMobile() != null){
                            // The position is passed along with the number, for the caller's use.
                            onClickListener.phoneCall(comment_details.get(position).getMobile(),position);
                        }else{
                            Toast.makeText(v.getContext(), "Commenter contact number is missing.", Toast.LENGTH_SHORT).show();
                        }


                    }catch (Exception e){
                        Toast.makeText(v.getContext(), "Commenter contact number is missing.", Toast.LENGTH_SHORT).show();

                    }

            }
        });

    }

    /**
     * All four actions are carried out by the implementer; the adapter only passes ids, text,
     * numbers and positions.
     */
    public interface OnClickListener {
        void deleteComment(Integer id, Integer pos);

        void editComment(Integer id,String comment);

        void reportComment(Integer id);

        void phoneCall(String mobile_number,Integer pos);
    }

    @Override
    public int getItemCount() {
        return comment_details.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView poster_image,menu_iv;
        TextView poster_name,comment_description_tv;
        Button call_btn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            poster_image = itemView.findViewById(R.id.post_user_img);
            menu_iv = itemView.findViewById(R.id.menu_iv);
            poster_name = itemView.findViewById(R.id.poster_name_tv);
            comment_description_tv = itemView.findViewById(R.id.comment_description_tv);
            call_btn = itemView.findViewById(R.id.call_btn);

        }
    }
}

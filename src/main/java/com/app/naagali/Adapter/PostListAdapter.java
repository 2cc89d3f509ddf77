/*
 * Binds group posts to rows and forwards taps to the OnClickListener given at construction. Each
 * bind fills the poster's details, shortens the address and builds an image slider from the
 * non-empty post image URLs. When there are no such URLs, it shows a no-image text instead. The
 * stored user_id preference decides ownership: the owner sees a menu offering edit and delete, and
 * everyone else sees a call button that forwards the post's mobile number. updatePostList swaps in
 * a new list and redraws all rows.
 */
package com.app.naagali.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.GroupDetailPostResponse;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PostListAdapter extends RecyclerView.Adapter<PostListAdapter.ViewHolder> {
   private  ArrayList<GroupDetailPostResponse>  postList;
    public  LoginPrefManager loginPrefManager;
    Context context;
    OnClickListener onClickListener;
    String value="";

    /**
     * Each callback receives the position the row was bound with; post and group ids come from
     * that row's item.
     */
    public interface OnClickListener {
        void callPostDetail(Integer post_id,Integer group_id,Integer position);
        void phoneCall(String contact_no,Integer position);
        void deletePost(Integer post_id,Integer position);
        void editPost(Integer post_id,Integer group_id,Integer position);

    }

    SimpleDateFormat formatter =new SimpleDateFormat("dd/MM/yyyy");


    //Constructor
    public PostListAdapter(ArrayList<GroupDetailPostResponse> postList,String value,  Context context,  OnClickListener onClickListener)
    {
        this.postList = postList;
        this.context = context;
        this.onClickListener = onClickListener;
        this.value = value;
        loginPrefManager=new LoginPrefManager(context);

    }

    /**
     * Replaces the reference rather than copying items, then redraws every row.
     */
    public void updatePostList(ArrayList<GroupDetailPostResponse> mPostList) {
        Log.d("isNewDataUpdate", "Yes it updated");
        this.postList = mPostList;
        notifyDataSetChanged();
    }

    @Override
    public PostListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_list_single_item,parent,false);
        return new PostListAdapter.ViewHolder(itemView);
    }


    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull PostListAdapter.ViewHolder holder, int position) {
        holder.poster_name.setText(postList.get(position).getName());
        holder.post_desc_content.setText(postList.get(position).getDescription());
        holder.post_created_date.setText(postList.get(position).getCreated_at());
        // Single quotes are removed from the profile image URL before Glide loads it.
        Glide.with(context)

                .load(postList.get(position).getProfile_image().replace("'",""))
                .into(holder.post_user_img);
        // Returns the address unchanged, so the split below works on the raw text.
        String address = getCompleteAddressString(this, postList.get(position).getAddress());


        // When there are more than four comma-separated parts, only the parts from length-4 to
        // length-2 are kept, dropping the last part and all earlier ones. For example,
        // "A,B,C,D,E,F" becomes "C,D,E". Shorter addresses show whole, and spaces around parts are
        // kept.
        String[] array =address.split(",");
        if(array.length>4)
        address = array[array.length-4]+","+array[array.length-3]+","+ array[array.length-2];

        holder.post_user_address.setText(address);

        // Images are taken in the order 1, 2, 3, and only when not equal to the empty string, so
        // the slider gets zero to three slides.
        List<String> slide_img = new ArrayList<>();
            if(!postList.get(position).getPost_image1().equals("")) {
                slide_img.add(postList.get(position).getPost_image1());
            }
        if(!postList.get(position).getPost_image2().equals("")) {
            slide_img.add(postList.get(position).getPost_image2());
        }
        if(!postList.get(position).getPost_image3().equals("")) {
            slide_img.add(postList.get(position).getPost_image3());
        }

        if (slide_img.size() != 0 ) {
            holder.noPostImageFnd_tv.setVisibility(View.GONE);
            holder.post_img.setVisibility(View.VISIBLE);
            // A new SliderAdapter is made on every bind; a tap on any slide opens the post detail,
            // whichever slide it was.
            SliderAdapter sliderAdapter = new SliderAdapter(
                    context,
                    slide_img,
                    new SliderAdapter.OnClickListener() {
                        @Override
                        public void onItemClick(Integer slidePosition) {
                            onClickListener.callPostDetail(postList.get(position).getId(),postList.get(position).getGroup_id(),position);
                        }
                    }

            );
            holder.post_img.setAutoCycleDirection( SliderView.AUTO_CYCLE_DIRECTION_RIGHT);
            holder.post_img.setSliderAdapter(sliderAdapter);

        }
        else {
            holder.post_img.setVisibility(View.GONE);
            holder.noPostImageFnd_tv.setVisibility(View.VISIBLE);
        }

       // Tapping the header opens the same post detail as a slide tap.
       holder.post_user_topLay.setOnClickListener(v -> { onClickListener.callPostDetail(postList.get(position).getId(),postList.get(position).getGroup_id(),position);});

        holder.call_btn.setOnClickListener(v -> {
            // An empty number and any exception raised while reading it or inside phoneCall both
            // end in the same toast, so phoneCall is not called with an empty number.
            try {
                if(!postList.get(position).getMobile().equals("")) {
                    onClickListener.phoneCall(postList.get(position).getMobile(), position);
                }
                else {
                    Toast.makeText(context, "Contact number is missing.", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                Toast.makeText(context, "Contact number is missing.", Toast.LENGTH_SHORT).show();

                Log.e("MyException", e.getMessage().toString());

            }
        });

        // Ownership is checked against this preference twice: as text for the menu and as a parsed
        // int for the call button, so the stored value must parse as an integer.
        String user_id = loginPrefManager.getStringValue("user_id");


        if(postList.get(position).getUser_id().toString().equals(user_id)){
            holder.post_menu_iv.setVisibility(View.VISIBLE);

        }
        else {
            holder.post_menu_iv.setVisibility(View.GONE);

        }
        holder.post_menu_iv.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(v.getContext(), holder.post_menu_iv);

            popup.inflate(R.menu.menu_post);
            // Edit forwards the post and group ids and the position; delete forwards the post id
            // and the position.
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()){

                    case R.id.edit:

                        onClickListener.editPost(postList.get(position).getId(),postList.get(position).getGroup_id(),position);
                        break;

                    case R.id.delete:

                        onClickListener.deletePost(postList.get(position).getId(),position);

                        break;
                }

                return false;
            });

            popup.show(); //showing popup menu
        });

        // The badge shows only when the post has at least one comment.
        if(postList.get(position).getComments_count()>0 ){
            holder.comment_badge_count.setVisibility(View.VISIBLE);
        }
        else{
            holder.comment_badge_count.setVisibility(View.GONE);

        }

        // This mirrors the menu rule: the call button shows only on posts by other users.
        if(postList.get(position).getUser_id() != Integer.parseInt(user_id)) {
        holder.call_btn.setVisibility(View.VISIBLE);}
        else {

            holder.call_btn.setVisibility(View.GONE);
        }




    }

    private String getCompleteAddressString(PostListAdapter postListAdapter, String address) {
       return address;
    }

    private Fragment context() {
        return null;
    }

    @Override
    public int getItemCount()
    {
        return postList.size();
    }

    /**
     * Holds each row's views, looked up once when the holder is created, so binds only set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView poster_name,post_user_address,post_desc_content,post_created_date,noPostImageFnd_tv,comment_badge_count;
        ImageView post_menu_iv,post_user_img,poster_image;
        SliderView post_img;
        LinearLayout post_user_topLay;
        Button call_btn;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            post_user_img=itemView.findViewById(R.id.post_user_img);
            poster_name=itemView.findViewById(R.id.poster_name_tv);
            post_user_address=itemView.findViewById(R.id.post_user_address);
            post_desc_content = itemView.findViewById(R.id.post_desc_content);
            post_created_date=itemView.findViewById(R.id.post_created_date);
            post_img = itemView.findViewById(R.id.post_img);
            post_menu_iv=itemView.findViewById(R.id.post_menu_iv);
            noPostImageFnd_tv =itemView.findViewById(R.id.noPostImageFnd_tv);
            post_user_topLay=itemView.findViewById(R.id.post_user_topLay);
            call_btn=itemView.findViewById(R.id.call_btn);
            comment_badge_count = itemView.findViewById(R.id.comment_badge_count) ;

        }

    }
}

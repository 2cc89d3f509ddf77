/*
 * Shows photo tiles from two parallel lists: pathlist supplies what each tile displays, and
 * photoNameList supplies the name sent back on delete. Both are read at the same row index, so the
 * caller keeps them equal in order. getItemCount follows pathlist alone. The display follows the
 * same rules as the other photo adapters: "http" URLs go through Glide, paths containing
 * "mp4"/"MP4" go through Glide as a video frame, and other files are decoded with BitmapFactory.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class AddPostPhotosAdapter extends RecyclerView.Adapter<AddPostPhotosAdapter.MyViewHolder> {
    File file;
    Context context;
    /**
     * Entry i of photoNameList names the tile shown from entry i of pathlist.
     */
    List<String> pathlist,photoNameList;
    LoginPrefManager loginPrefManager;
    public Addphotointerface addphotointerface;

    public AddPostPhotosAdapter(Context mContext, List<String> pathlist, List<String> photoNameList, Addphotointerface addphotointerface) {
        this.context = mContext;
        this.pathlist = pathlist;
        this.photoNameList =photoNameList;
        this.addphotointerface = addphotointerface;
        loginPrefManager = new LoginPrefManager(mContext);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_photos_adpter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Any string containing "http" is treated as a remote URL and loaded by Glide.
        if (pathlist.get(position).contains("http")) {
            Glide.with(context)
                    .load(pathlist.get(position))
                    .into(holder.new_imageView);
        } else {
            if (pathlist.size() > 0) {
                file = new File(pathlist.get(position));
                try {
                    // A file that does not exist leaves the recycled ImageView showing its
                    // previous content.
                    if (file.exists()) {

                        // A case-sensitive substring match on the absolute path: "a.mp4" and
                        // "A.MP4" take the video-frame branch, and "a.Mp4" is decoded as an image.
                        if (file.getAbsolutePath().contains("MP4") || file.getAbsolutePath().contains("mp4") ) {
                            Glide.with(context)
                                    .asBitmap()
                                    .load(Uri.fromFile(new File(file.getAbsolutePath())))
                                    .into(holder.new_imageView);
                            Log.e("fil_path", file.getAbsolutePath());
                        } else {
                            // decodeFile returns null for an undecodable file, so the tile then
                            // shows no bitmap.
                            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            holder.new_imageView.setImageBitmap(myBitmap);
                        }

                    }
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage());
                }
            }
        }
        // Delete sends the bound position together with photoNameList.get(position). If
        // photoNameList has fewer entries than pathlist, tapping delete on a trailing tile throws
        // IndexOutOfBoundsException.
        holder.delete_iv.setOnClickListener(view -> {
            if (addphotointerface != null) {
                addphotointerface.onaddclick(position,photoNameList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.e("size", String.valueOf(pathlist.size()));
        return pathlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView new_imageView, delete_iv;


        public MyViewHolder(View view) {
            super(view);
            new_imageView = view.findViewById(R.id.new_image);
            delete_iv = view.findViewById(R.id.delete_iv);

        }
    }

    /**
     * Carries both the row position and the matching name from photoNameList.
     */
    public interface Addphotointerface {
        public void onaddclick(int position,String photoName);
    }
}

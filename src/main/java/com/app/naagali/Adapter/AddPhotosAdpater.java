/*
 * Shows photo sources, which may be web URLs or local file paths, as tiles with a delete icon.
 * Entries containing "http" are loaded by Glide. Other entries are treated as file paths: a path
 * containing "mp4" or "MP4" goes through Glide as a bitmap frame, and any other file is decoded
 * directly with BitmapFactory. Delete taps report the row position to the Addphotointerface, and
 * the caller owns the list and its updates.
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

public class AddPhotosAdpater extends RecyclerView.Adapter<AddPhotosAdpater.MyViewHolder> {
    /**
     * A scratch field reassigned on every bind, so it only holds the path of the row bound last.
     */
    File file;
    Context context;
    List<String> pathlist;
    LoginPrefManager loginPrefManager;
    public Addphotointerface addphotointerface;

    public AddPhotosAdpater(Context mContext, List<String> photoNameList, Addphotointerface addphotointerface) {
        this.context = mContext;
        this.pathlist = photoNameList;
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
        if (pathlist.get(position).contains("http")) {
            Glide.with(context)
                    .load(pathlist.get(position))
                    .into(holder.new_imageView);
        } else {
            if (pathlist.size() > 0) {
                file = new File(pathlist.get(position));
                try {
                    // A missing file leaves the ImageView untouched, so a reused holder keeps
                    // whatever image it last showed.
                    if (file.exists()) {

                        // The match is on a substring of the whole absolute path and covers only
                        // these two spellings: "/x/clip.mp4" and "/x/CLIP.MP4" match, but
                        // "/x/clip.Mp4" does not.
                        if (file.getAbsolutePath().contains("MP4") || file.getAbsolutePath().contains("mp4")) {
                            // With asBitmap, Glide decodes a still frame from the video Uri, so
                            // the tile shows a thumbnail and the video does not play.
                            Glide.with(context)
                                    .asBitmap()
                                    .load(Uri.fromFile(new File(file.getAbsolutePath())))
                                    .into(holder.new_imageView);
                            Log.e("fil_path", file.getAbsolutePath());
                        } else {
                            // decodeFile without options decodes the image at full resolution
                            // during the bind. It returns null for an undecodable file, which
                            // leaves the view showing no bitmap.
                            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            holder.new_imageView.setImageBitmap(myBitmap);
                        }

                    }
                } catch (Exception e) {
                    // Any exception in the file branch is logged, and the row stays as it was.
                    Log.e("Exception", e.getMessage());
                }
            }
        }
        // The listener captures the bound position, as in the other photo adapters.
        holder.delete_iv.setOnClickListener(view -> {
            if (addphotointerface != null) {
                addphotointerface.onaddclick(position);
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

    public interface Addphotointerface {
        public void onaddclick(int position);
    }
}

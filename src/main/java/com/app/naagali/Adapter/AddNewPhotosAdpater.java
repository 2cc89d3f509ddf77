/*
 * Shows a list of in-memory bitmaps as image tiles, each with a delete icon, and reports the
 * tapped tile's position to the caller's Addphotointerface. The adapter holds the caller's list by
 * reference and never removes an item itself, so the caller changes the list and notifies the
 * adapter.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;

import java.util.List;

public class AddNewPhotosAdpater extends RecyclerView.Adapter<AddNewPhotosAdpater.MyViewHolder> {
    Context context;
    /**
     * The caller's list, held by reference. Both binding and getItemCount read it directly, so
     * changes made by the caller show up on the next rebind.
     */
    List<Bitmap> pathlist;
    LoginPrefManager loginPrefManager;
    public Addphotointerface addphotointerface;

    /**
     * The listener may be null; in that case delete taps do nothing.
     */
    public AddNewPhotosAdpater(Context mContext, List<Bitmap> pathlist, Addphotointerface addphotointerface) {
        this.context = mContext;
        this.pathlist = pathlist;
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
        if (pathlist.size() > 0) {
            holder.new_imageView.setImageBitmap(pathlist.get(position));
        }
        // The index passed to onaddclick is the one captured when this row was bound. It matches
        // the list only until the list changes and the rows are bound again.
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

    /**
     * Delete callback; it receives the row's bound position.
     */
    public interface Addphotointerface {
        public void onaddclick(int position);
    }
}

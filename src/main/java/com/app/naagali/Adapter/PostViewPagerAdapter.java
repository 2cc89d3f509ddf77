/*
 * Pager adapter that shows one image URL per page. instantiateItem inflates a page, loads its
 * image with Glide, wires a tap to report the page position to the interface passed to the
 * constructor, and adds the page to the container. destroyItem removes the page again.
 * isViewFromObject matches by identity because the returned page view is itself the key.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.app.naagali.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class PostViewPagerAdapter extends PagerAdapter {
    Context context;
    List<String> imagesList;
    /**
     * Overwritten on every instantiateItem, so it refers only to the image view of the page
     * created last; each click listener keeps its own position.
     */
    ImageView iv_post;
    LayoutInflater layoutInflater;
    ViewpagerAdapter.PagerInterface pagerInterface;

    public PostViewPagerAdapter(Context context, List<String> imageModels,
                                ViewpagerAdapter.PagerInterface pagerInterface) {
        this.context = context;
        this.imagesList = imageModels;
        this.pagerInterface = pagerInterface;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imagesList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.poster_image_single_item, container, false);
        iv_post = view.findViewById(R.id.iv_post);
        Glide.with(context).load(imagesList.get(position)).into(iv_post);
        Log.e("image22", imagesList.get(position));
        iv_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagerInterface.onimageclick(position);
            }
        });


        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // The cast requires the root view of the page layout to be a ConstraintLayout.
        container.removeView((ConstraintLayout) object);
    }


    public interface PagerInterface {
        void onimageclick(int position);
    }
}

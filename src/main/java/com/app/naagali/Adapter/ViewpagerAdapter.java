/*
 * Pages through a list of media paths in a ViewPager. Each path is loaded into an image with
 * Glide, and a text overlay is shown only for paths that do not look like mp4 files.
 * instantiateItem inflates a page, adds it to the container and returns the view itself as the
 * page key. isViewFromObject matches that key by identity, and destroyItem removes it. Image taps
 * report the page position to the PagerInterface.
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

import androidx.viewpager.widget.PagerAdapter;

import com.app.naagali.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class ViewpagerAdapter extends PagerAdapter {
    Context context;
    List<String> imagesList;
    LayoutInflater layoutInflater;
    /**
     * Overwritten on every instantiateItem, so it refers only to the image of the most recently
     * created page.
     */
    ImageView image_my_ads;
    PagerInterface pagerInterface;

    public ViewpagerAdapter(Context context, List<String> imagesList, PagerInterface pagerInterface) {
        this.context = context;
        this.imagesList = imagesList;
        this.pagerInterface = pagerInterface;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imagesList.size();
    }

    public interface PagerInterface {
        void onimageclick(int position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = layoutInflater.inflate(R.layout.imges_list, container, false);
        try {
            image_my_ads = view.findViewById(R.id.iv_my_ads);
            TextView tv_textt = view.findViewById(R.id.tv_textt);
            Glide.with(context).load(imagesList.get(position)).into(image_my_ads);
            Log.e("image22", imagesList.get(position));
            String imagemodelpath = imagesList.get(position);
            // A plain substring test in lower or upper case only. For example, "clip.mp4" hides
            // the text but "clip.Mp4" leaves it visible.
            if (imagemodelpath.contains("mp4") || imagemodelpath.contains("MP4")) {
                tv_textt.setVisibility(View.GONE);

            } else {

                tv_textt.setVisibility(View.VISIBLE);
            }
            image_my_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured per page, so each page's tap reports its own index
                    // whatever image_my_ads holds later.
                    pagerInterface.onimageclick(position);
                }
            });
            container.addView(view);
        } catch (Exception e) {
            Log.e("isMyImageProb", e.getMessage());
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casts the key to LinearLayout, so the root of the imges_list layout must be a
        // LinearLayout for removal to work.
        container.removeView((LinearLayout) object);
    }

}

/*
 * Fills a grid of home-screen icons, each with a title and a drawable resource. Every cell is
 * sized at creation to one third of the parent's measured height, so three rows fill the visible
 * area. Taps are reported as adapter positions through a HomeIconsInterface registered with
 * setOnClick.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.HomePageModelData;
import com.app.naagali.R;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyClassViewHolder> {
    Context context;
    List<HomePageModelData> homePageModelDataList;
    public HomeIconsInterface homeIconsInterface;

    public HomeAdapter(Context context, List<HomePageModelData> homePageModelDataList) {
        this.context = context;
        this.homePageModelDataList = homePageModelDataList;
    }

    @NonNull
    @Override
    public MyClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.home_items, parent, false);
        // The cast requires the RecyclerView to use a GridLayoutManager; any other layout manager
        // produces different LayoutParams and the cast throws.
        ViewGroup.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) v.getLayoutParams();
        // For example, a parent measured at 900 px gives cells 300 px tall. If the parent has not
        // been measured yet, the height comes out as 0.
        layoutParams.height = parent.getMeasuredHeight() / 3;
        v.setLayoutParams(layoutParams);
        return new MyClassViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyClassViewHolder viewHolder, int position) {


        viewHolder.tv_title.setText(homePageModelDataList.get(position).getName());
        // getImage is used directly as a drawable resource id, not as a URL.
        viewHolder.iv_my_ads.setImageResource(homePageModelDataList.get(position).getImage());

    }

    @Override
    public int getItemCount() {
        return homePageModelDataList.size();
    }

    public class MyClassViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView iv_my_ads;

        public MyClassViewHolder(@NonNull View itemView) {
            super(itemView);


            tv_title = itemView.findViewById(R.id.tv_title);
            iv_my_ads = itemView.findViewById(R.id.iv_my_ads);
            // The listener is attached once per holder. It reads getAdapterPosition at tap time,
            // so the reported index follows the row's current position rather than the position it
            // was created for.
            itemView.setOnClickListener(v -> {
                if (homeIconsInterface != null) {
                    homeIconsInterface.getHomePagePosition(getAdapterPosition());
                }
            });
        }

    }

    /**
     * Taps made before a listener is registered are ignored, because of the null check in the
     * holder.
     */
    public void setOnClick(HomeIconsInterface homeIconsInterface) {
        this.homeIconsInterface = homeIconsInterface;
    }

    public interface HomeIconsInterface {
        void getHomePagePosition(int position);
    }
}

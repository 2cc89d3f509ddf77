/*
 * Lists market update entries by title and opens a detail screen for the tapped one. Binding is
 * handed to the ViewHolder, which sets the title and attaches a click listener. That listener
 * packs the entry's id, content, image and link, plus the category name given to the adapter, into
 * an Intent for MarketFarmDetailActivity.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.MarketFarmDetailActivity;
import com.app.naagali.ModelClass.marketupdatemodel.Data;
import com.app.naagali.R;

import java.util.List;

public class MarketUpdateAdapter extends RecyclerView.Adapter<MarketUpdateAdapter.ViewHolder> {
    Context context;
    List<Data> data;
    String mCategoryId, mCategoryName;
    /**
     * The category name given here is the same for every row and is sent with each tap.
     */
    public MarketUpdateAdapter(Context context, List<Data> data,String mCategoryId,String mCategoryName){
        this.context =context;
        this.data=data;
        this.mCategoryId =mCategoryId;
        this.mCategoryName =mCategoryName;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.market_items,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindViews(data, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv=itemView.findViewById(R.id.tv);

        }

        /**
         * The listener is replaced on every bind, so a recycled row opens the entry it currently
         * shows.
         */
        public void bindViews(List<Data> data, int position) {
            tv.setText( data.get(position).getTitle());//Here (data.get(position)) is an object
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("WhereAmI", "Adapter");
                    // The Intent is built from the application context but started from the
                    // adapter's context. The extra keys are the names the values travel under, so
                    // renaming one changes what the detail screen is handed.
                    Intent intent = new Intent(context.getApplicationContext(), MarketFarmDetailActivity.class);
                    intent.putExtra("id",data.get(position).getId());
                    intent.putExtra("mCategoryName", mCategoryName);
                    intent.putExtra("content",data.get(position).getContent());
                    intent.putExtra("mImage",data.get(position).getImage());
                    intent.putExtra("link",data.get(position).getBlogLink());
                    context.startActivity(intent);
                }
            });
        }
    }
}

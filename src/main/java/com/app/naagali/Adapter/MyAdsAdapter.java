/*
 * Shows the user's own ads as swipeable RecyclerView rows and routes row actions to detail, edit
 * and delete handlers. onBindViewHolder derives the quantity text from the ad's category and
 * sub-type. It then fills location, time, price, action type and a language-dependent title, and
 * loads the category icon beside the quantity with Glide. Each ViewHolder wires its tap, edit and
 * delete views once, at creation: tap and edit open one of two detail screens with the ad's ids,
 * while delete hands the list and position to the DeleteAdInterface set through setOnClick. The
 * shared ViewBinderHelper keeps swipe state per ad id, and loginPrefManager is created by the
 * holders before any bind reads it.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityMyAdDetailNew;
import com.app.naagali.Activities.ActivityMyAdsDetails;
import com.app.naagali.Interfaces.MyAdsInterface;
import com.app.naagali.ModelClass.MyAdsList.MyAds;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

public class MyAdsAdapter extends RecyclerView.Adapter<MyAdsAdapter.ViewHolder> {

    private List<MyAds> AdsList;
    Context context;
    /**
     * Tracks each row's swipe open or closed state by the key given in bind; with
     * setOpenOnlyOne(true) in the constructor, opening one row closes any other open row.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    /**
     * Assigned in every ViewHolder constructor, so it is set only after onCreateViewHolder has run
     * at least once; onBindViewHolder reads it for the currency and the language id.
     */
    LoginPrefManager loginPrefManager;
    MyAdsInterface myAdsInterface;

    public MyAdsAdapter(Context context, List<MyAds> AdsList, MyAdsInterface myAdsInterface) {
        this.context = context;
        binderHelper.setOpenOnlyOne(true);
        this.AdsList = AdsList;
        this.myAdsInterface = myAdsInterface; // Initialize the interface
    }
    /**
     * Optional delete callback; it stays null until setOnClick is called, and while null the
     * delete view does nothing.
     */
    public DeleteAdInterface deleteAdInterface;
    public void setOnClick(DeleteAdInterface onClick) {
        this.deleteAdInterface = onClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item_ads, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final MyAds data = AdsList.get(position);
        String totunit = data.getTotalUnit();
        // getTotalUnit() must hold at least one space, or tot[1] throws. For example, "12 Nos"
        // splits into totunt "12" and unit "Nos".
        String[] tot = totunit.split(" ");
        // The split runs before the category checks, so the space is required even for rows that
        // later show getTotalUnit() unchanged or hide the quantity.
        String totunt = tot[0];
        String unit = tot[1];

        String subName = data.getSubCategoryName();
        // getSubCategoryName() must hold at least one comma, or subCategoryName[1] throws; the
        // part after the first comma, with all spaces removed, picks the unit for category "3".
        String[] subCategoryName = subName.split(",");
        Log.e("SubCateName", data.getSubCategoryName());
        String subPart1 = subCategoryName[0];

        // Removing spaces
        String subPart2 = subCategoryName[1].replace(" ", "");
        // Unit by category id: totalUnit "12 Nos" with category "3" and sub-category "Farm, Land"
        // gives subPart2 "Land" and shows "12 Acres", while category "2" shows "12 Persons". Every
        // branch below sets the visibility explicitly, because a recycled holder may still carry
        // GONE from an earlier row.
        if (data.getCategory_id().equalsIgnoreCase("3")) {
            holder.quantity.setVisibility(View.VISIBLE);
            Log.e("SubCateName", subPart2);
            if (subPart2.equalsIgnoreCase("Land")) {
                holder.quantity.setText(totunt + " " + "Acres");
            } else {
                holder.quantity.setText(totunt + " " + "Nos");
            }

        } else if (data.getCategory_id().equalsIgnoreCase("2")) {
            holder.quantity.setVisibility(View.VISIBLE);
            holder.quantity.setText(totunt + " " + "Persons");
        } else if (data.getCategory_id().equalsIgnoreCase("4")) {
            holder.quantity.setVisibility(View.VISIBLE);
            if (data.getCattleSubCategoryType().equals("1")) {
                holder.quantity.setText(totunt + " " + "Nos");
            } else if (data.getCattleSubCategoryType().equals("2")) {
                holder.quantity.setText(totunt + " " + "Nos");
            } else if (data.getCattleSubCategoryType().equals("3")) {
                holder.quantity.setText(totunt + " " + "Nos");
            } else if (data.getCattleSubCategoryType().equals("4")) {
                holder.quantity.setText(totunt + " " + "Kg");
            } else if (data.getCattleSubCategoryType().equals("5")) {
                holder.quantity.setText(totunt + " " + "L");
            } else if (data.getCattleSubCategoryType().equals("6")) {
                holder.quantity.setText(totunt + " " + "Nos");
            } else {
                holder.quantity.setText(totunt + " " + "Nos");
            }
        } else {

            // Any other category: sub-types "10" and "9" hide the quantity view; otherwise the raw
            // getTotalUnit() text is shown without the unit mapping.
            if (data.getCattleSubCategoryType().equals("10")) {
                holder.quantity.setVisibility(View.GONE);
            } else if (data.getCattleSubCategoryType().equals("9")) {
                holder.quantity.setVisibility(View.GONE);
            } else {
                holder.quantity.setVisibility(View.VISIBLE);
                holder.quantity.setText(data.getTotalUnit());
            }

        }

        holder.location.setText(data.getAddress());
        holder.location.setSingleLine(true);
        holder.time.setText(data.getCreatedDate());


        // Currency from preferences, a space, then the price: a currency "Rs" and a price "500"
        // give "Rs 500".
        holder.total_amt.setText(loginPrefManager.getDefaultCurrency() + " " + data.getTotalPrice());

        holder.txt_action_type.setText(data.getActionType());

        // Language id "2" selects the Telugu sub-category name; any other id uses the default
        // name.
        if (loginPrefManager.getLangId().equalsIgnoreCase("2")) {
            holder.title.setText(data.getSubCategoryNameTelugu());
        } else {
            holder.title.setText(data.getSubCategoryName());
        }

        // post queues the icon load on the view's message queue, so it runs on the UI thread after
        // the current bind returns.
        holder.quantity.post(new Runnable() {
            @Override
            public void run() {
                loaduserimage(data.getCategory_icon(), holder.quantity);


            }
        });

        // The ad id keys the swipe state, so a recycled row shows the open or closed state of the
        // ad it now displays rather than that of the previous ad; getAdId() must be non-null for
        // toString().
        if (null != AdsList &&
                position >= 0 &&
                position < AdsList.size()) {
            String id = AdsList.get(position).getAdId().toString();
            binderHelper.bind(holder.swipe_layout, id);
            holder.bind(id);
        }
    }

    @Override
    public int getItemCount() {
        return AdsList.size();
    }

    /**
     * Loads the image at url as a 30 by 30 bitmap and sets it as the left compound drawable of
     * textView, clearing the other three sides; nothing is set if loading fails, since only
     * onResourceReady is overridden.
     */
    private void loaduserimage(String url, final TextView textView) {
        //noinspection deprecation
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>(30, 30) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), resource);
                        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                });


    }



    /**
     * Finds the row's views and attaches the tap, edit and delete listeners once; the listeners
     * read the current item through getAdapterPosition() at click time, so they follow the row
     * after it is recycled for another ad.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title, location, time, quantity, total_amt, txt_quantity_recycler_item;
        public LinearLayout viewForeground;
        public TextView txt_action_type;
        public View lr_delete, lr_edit;
        SwipeRevealLayout swipe_layout;
        public View viewBackground;
        public LinearLayout id_foreground, lr_locations;


        public ViewHolder(View view) {
            super(view);
            swipe_layout = view.findViewById(R.id.swipe_layout);
            // Sets the adapter-wide loginPrefManager; each new holder replaces it with a fresh
            // instance built from the same context.
            loginPrefManager = new LoginPrefManager(context);
            title = view.findViewById(R.id.txt_title_recycler);
            location = view.findViewById(R.id.txt_location);
            time = view.findViewById(R.id.txt_time);
            total_amt = view.findViewById(R.id.txt_total_amt);
            quantity = view.findViewById(R.id.txt_quantity_recycler_item);
            viewForeground = view.findViewById(R.id.id_foreground);
            txt_action_type = view.findViewById(R.id.txt_action_type);
            txt_quantity_recycler_item = view.findViewById(R.id.txt_quantity_recycler_item);
            lr_locations = view.findViewById(R.id.lr_locations);
            id_foreground = view.findViewById(R.id.id_foreground);
            viewBackground = view.findViewById(R.id.view_background);
            // The row tap picks the detail screen by category id: "4" (cattle) and "12" (village
            // products) open the editor built from the ad's own rows, anything else the detail
            // with fixed fields. Each screen is sent the ad id, category id, sub-category name,
            // cattle sub-type and mUpdStatus "repost".
            id_foreground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AdsList.get(getAdapterPosition()).getCategory_id().equals("4")) {

                        Intent intent = new Intent(context, ActivityMyAdsDetails.class);
                        String idd = String.valueOf(AdsList.get(getAdapterPosition()).getAdId());

                        String catd = String.valueOf(AdsList.get(getAdapterPosition()).getCategory_id());
                        Log.e("send_catg_id", catd);
                        intent.putExtra("AD_ID", idd);
                        intent.putExtra("catId", catd);
                        intent.putExtra("cate_name", AdsList.get(getAdapterPosition()).getSubCategoryName());
                        intent.putExtra("cattleSubCategoryType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                        intent.putExtra("mUpdStatus","repost");
                        Log.e("mCattleSubCateType",AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    } else if(AdsList.get(getAdapterPosition()).getCategory_id().equals("12")) {

                        Intent intent = new Intent(context, ActivityMyAdsDetails.class);
                        String idd = String.valueOf(AdsList.get(getAdapterPosition()).getAdId());

                        String catd = String.valueOf(AdsList.get(getAdapterPosition()).getCategory_id());
                        Log.e("send_catg_id", catd);
                        intent.putExtra("AD_ID", idd);
                        intent.putExtra("catId", catd);
                        intent.putExtra("cate_name", AdsList.get(getAdapterPosition()).getSubCategoryName());
                        intent.putExtra("cattleSubCategoryType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                        intent.putExtra("mUpdStatus","repost");
                        Log.e("mCattleSubCateType",AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    } else {
                        Intent intent = new Intent(context, ActivityMyAdDetailNew.class);
                        String idd = String.valueOf(AdsList.get(getAdapterPosition()).getAdId());
                        String catd = String.valueOf(AdsList.get(getAdapterPosition()).getCategory_id());
                        Log.e("send_catg_id", catd);
                        intent.putExtra("AD_ID", idd);
                        intent.putExtra("catId", catd);
                        intent.putExtra("cate_name", AdsList.get(getAdapterPosition()).getSubCategoryName());
                        intent.putExtra("cattleSubCategoryType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                        intent.putExtra("mUpdStatus","repost");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
            lr_edit = view.findViewById(R.id.lr_edit);

            lr_delete = view.findViewById(R.id.lr_delete);
            // Hands the callback the whole list and the holder's current adapter position; with no
            // callback set, the tap is ignored.
            lr_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteAdInterface!=null){
                        deleteAdInterface.deleteAd(AdsList,getAdapterPosition());

                    }

                }
            });
            // Edit uses the same routing by category id as the row tap ("4" and "12" go to
            // ActivityMyAdsDetails, others to ActivityMyAdDetailNew) but sends mUpdStatus "update"
            // instead of "repost".
            lr_edit.setOnClickListener(v -> {
                if (AdsList.get(getAdapterPosition()).getCategory_id().equals("4")) {

                    Intent intent = new Intent(context, ActivityMyAdsDetails.class);
                    String idd = String.valueOf(AdsList.get(getAdapterPosition()).getAdId());

                    String catd = String.valueOf(AdsList.get(getAdapterPosition()).getCategory_id());
                    Log.e("send_catg_id", catd);
                    intent.putExtra("AD_ID", idd);
                    intent.putExtra("catId", catd);
                    intent.putExtra("cate_name", AdsList.get(getAdapterPosition()).getSubCategoryName());
                    // This second cate_name extra replaces the one above, so for category "4" the
                    // edit screen receives the Telugu sub-category name.
                    intent.putExtra("cate_name", AdsList.get(getAdapterPosition()).getSubCategoryNameTelugu());
                    intent.putExtra("cattleSubCategoryType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                    intent.putExtra("mUpdStatus","update");
                    Log.e("mCattleSubCateType",AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if(AdsList.get(getAdapterPosition()).getCategory_id().equals("12")) {

                    Intent intent = new Intent(context, ActivityMyAdsDetails.class);
                    String idd = String.valueOf(AdsList.get(getAdapterPosition()).getAdId());

                    String catd = String.valueOf(AdsList.get(getAdapterPosition()).getCategory_id());
                    Log.e("send_catg_id", catd);
                    intent.putExtra("AD_ID", idd);
                    intent.putExtra("catId", catd);
                    intent.putExtra("cate_name", AdsList.get(getAdapterPosition()).getSubCategoryName());
                    intent.putExtra("cattleSubCategoryType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                    intent.putExtra("mUpdStatus","update");
                    Log.e("mCattleSubCateType",AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } else {
                    Intent intent = new Intent(context, ActivityMyAdDetailNew.class);
                    String idd = String.valueOf(AdsList.get(getAdapterPosition()).getAdId());
                    String catd = String.valueOf(AdsList.get(getAdapterPosition()).getCategory_id());
                    Log.e("send_catg_id", catd);
                    intent.putExtra("AD_ID", idd);
                    intent.putExtra("catId", catd);
                    intent.putExtra("cate_name", AdsList.get(getAdapterPosition()).getSubCategoryName());
                    intent.putExtra("cattleSubCategoryType", AdsList.get(getAdapterPosition()).getCattleSubCategoryType());
                    intent.putExtra("mUpdStatus","update");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }



        public void bind(final String data) {
        }
    }

    /**
     * Receives the list and the position of the row whose delete view was tapped.
     */
    public interface DeleteAdInterface {
        void deleteAd(List<MyAds> datum, Integer position);
    }

}

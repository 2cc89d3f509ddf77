/*
 * Shows notification ads in a RecyclerView, one card per NotificationList entry. Each card shows
 * the location, a quantity with a unit word, a date, a price with the saved currency, a title in
 * the language stored in LoginPrefManager, and a Buyer/Seller style label. Glide loads the
 * poster's profile image straight into its view and loads the category icon as a 30×30 bitmap. The
 * accept button forwards the row to a listener registered through SelectedOptionMethod, and the
 * share button opens a chooser with a plain-text summary of the row. The adapter reads the
 * caller's list and never modifies it.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.ModelClass.NotificationList.NotificationList;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class RelativeAdsAdapter extends RecyclerView.Adapter<RelativeAdsAdapter.MyViewHolder> {

    Context context;
    List<NotificationList> notificationList ;
    /**
     * Receives accept clicks; it stays null until SelectedOptionMethod is called, and until then a
     * click only sets response_type.
     */
    public RecylerViewItemClickInterface recylerviewItemClickInterface;
    /**
     * Static, so one value is shared by every instance of this adapter; the accept button sets it
     * to 1.
     */
    static int response_type ;
    LoginPrefManager loginPrefManager;
    /**
     * mTitle and orderType are overwritten on every bind, so they hold the values of the most
     * recently bound row, not of any particular card; the share button computes its own local
     * title.
     */
    String mTitle = "";
    String orderType = "";

    /**
     * Keeps the given list by reference, so the caller's later edits appear once the adapter is
     * notified; the preference manager is created once here and read on every bind.
     */
    public RelativeAdsAdapter(Context context, List<NotificationList> adsList) {
        this.context = context;
        this.notificationList = adsList;
        loginPrefManager = new LoginPrefManager(context);
        notifyDataSetChanged();



    }

    @NonNull
    @Override
    public RelativeAdsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_list_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Fills one card from the entry at position, reading the entry from the list again for each
     * field.
     */
    @Override
    public void onBindViewHolder(@NonNull RelativeAdsAdapter.MyViewHolder holder, final int position) {
        holder.location.setText(notificationList.get(position).getAddress());
        // The quantity block shows only when the total unit is not exactly "0 " (the compare
        // ignores case, not spacing). unit is the text before the first space, and the word after
        // it depends on the category id: for example, "5 Kg" with category 3 and subcategory name
        // "Tractor, Land" gives unit "5", second part "Land" and the text "5 Acres".
        if(!notificationList.get(position).getTotalUnit().equalsIgnoreCase("0 ")){
            holder.mQtyLinear.setVisibility(View.VISIBLE);
            String unit = notificationList.get(position).getTotalUnit().split(" ")[0];
            String mName = notificationList.get(position).getSubCategoryName();
            String label = mName.split(",")[0];
            String mupdatedName = notificationList.get(position).getSubCategoryName().split(",")[1].replace(" ","");
            Log.e("SubCateName",notificationList.get(position).getSubCategoryName());
            if(notificationList.get(position).getCategory_id() == 3) {
                holder.mQtyLinear.setVisibility(View.VISIBLE);
                Log.e("SubCateName",mupdatedName);
                if (mupdatedName.equalsIgnoreCase("Land")) {
                    holder.quantity.setText(unit + " Acres");
                }else {
                    holder.quantity.setText(unit+" Nos");
                }
            }else if (notificationList.get(position).getCategory_id() == 2) {
                holder.mQtyLinear.setVisibility(View.VISIBLE);
                holder.quantity.setText(unit + " Persons");
            }else if (notificationList.get(position).getCategory_id() == 4) {
                holder.mQtyLinear.setVisibility(View.VISIBLE);
                // For category 4 the cattle subcategory type picks the word: "4" gives Kg, "5"
                // gives L, and every other value, matched or not, gives Nos.
                if(notificationList.get(position).getCattleSubCategoryType().equals("1")){
                    holder.quantity.setText(unit + " Nos");
                }else if(notificationList.get(position).getCattleSubCategoryType().equals("2")){
                    holder.quantity.setText(unit + " Nos");
                }else if(notificationList.get(position).getCattleSubCategoryType().equals("3")){
                    holder.quantity.setText(unit + " Nos");
                }else if(notificationList.get(position).getCattleSubCategoryType().equals("4")){
                    holder.quantity.setText(unit + " Kg");
                }else if(notificationList.get(position).getCattleSubCategoryType().equals("5")){
                    holder.quantity.setText(unit + " L");
                }else if(notificationList.get(position).getCattleSubCategoryType().equals("6")){
                    holder.quantity.setText(unit + " Nos");
                }else {
                    holder.quantity.setText(unit + " Nos");
                }
            }else  if (notificationList.get(position).getCategory_id()== 12) {
                // Category 12 hides the quantity block even when a quantity is present; INVISIBLE
                // keeps its space in the layout.
                holder.mQtyLinear.setVisibility(View.INVISIBLE);
            } else {
                // Any other category shows the total unit text unchanged, spaces and unit
                // included.
                holder.mQtyLinear.setVisibility(View.VISIBLE);
                holder.quantity.setText(notificationList.get(position).getTotalUnit());
            }
        }else {
            holder.mQtyLinear.setVisibility(View.INVISIBLE);
        }
        /*updated date, else created date*/
        if(notificationList.get(position).getUpdated_date() != null && !notificationList.get(position).getUpdated_date().isEmpty()) {
            holder.time.setText(notificationList.get(position).getUpdated_date());
        }else {
            holder.time.setText(notificationList.get(position).getCreatedDate());
        }

        holder.txt_ActionType.setText(notificationList.get(position).getActionType());
        holder.dis_txt.setText(notificationList.get(position).getDistance_range());
        // Price text is the saved default currency, a space, then the total price.
        holder.total_amt.setText(loginPrefManager.getDefaultCurrency()+" "+notificationList.get(position).getTotalPrice());
        Glide.with(context).load(notificationList.get(position).getProfileImage()).into(holder.img_logo);

        // Language id "2" selects the Telugu subcategory name; any other id uses the default name.
        if (loginPrefManager.getLangId().equalsIgnoreCase("2")){
            mTitle = notificationList.get(position).getSubCategoryNameTelugu();
            Log.e("mTitle",mTitle);
            holder.title.setText(notificationList.get(position).getSubCategoryNameTelugu());
        }else {
            mTitle = notificationList.get(position).getSubCategoryName();
            Log.e("mTitle",mTitle);
          holder.title.setText(notificationList.get(position).getSubCategoryName());
        }

        // The category icon goes through loaduserimage rather than straight into the view, so it
        // is decoded at 30×30.
        loaduserimage(notificationList.get(position).getCategory_icon(),holder.noti_icon);

        /*Ad Type 1;Buyer*/
        if(notificationList.get(position).getAdType() != null){
            // For category 2 the label becomes Farmer for ad type 1 and Worker for ad type 2; a
            // null ad type falls back to Buyer, and any other value sets no label here.
            if(notificationList.get(position).getAdType() == 1){
                orderType ="Buyer";
                holder.txt_buyerorseller.setText("Buyer");
                if(notificationList.get(position).getCategory_id() ==2){
                    orderType ="Farmer";
                    holder.txt_buyerorseller.setText("Farmer");
                }
            }

                /*Ad Type 2;Seller*/
            else if(notificationList.get(position).getAdType() == 2){
                holder.txt_buyerorseller.setText("Seller");
                orderType ="Seller";
                if(notificationList.get(position).getCategory_id() ==2){
                    holder.txt_buyerorseller.setText("Worker");
                    orderType ="Worker";
                }
            }}else{
            orderType ="Buyer";
            holder.txt_buyerorseller.setText("Buyer");
        }


        // Both click handlers use the position captured at this bind; the listener receives that
        // position, the whole list and the response type 1.
        holder.lr_accept.setOnClickListener(v -> {
            response_type=1;
            if(recylerviewItemClickInterface!=null){
                recylerviewItemClickInterface.recyclerViewOnClick(position,notificationList,1);
            }
        });

        // Builds a plain-text share message from the row and opens the system chooser from the
        // clicked view's context.
        holder.rl_share_Linear.setOnClickListener(view -> {

            if(notificationList.get(position).getAdType() != null){
                if(notificationList.get(position).getAdType() == 1){
                    if(notificationList.get(position).getCategory_id() ==2){
                    }
                }

                /*Ad Type 2;Seller*/
                else if(notificationList.get(position).getAdType() == 2){
                    if(notificationList.get(position).getCategory_id() ==2){
                    }
                }
            }

            Log.e("OrderType",notificationList.get(position).getAdType()+"");

            // Recomputed at click time from the current language setting, independent of the
            // mTitle field.
            String mTitle = "";
            if (loginPrefManager.getLangId().equalsIgnoreCase("2")){
                mTitle = notificationList.get(position).getSubCategoryNameTelugu();
            }else {
                mTitle = notificationList.get(position).getSubCategoryName();
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            intent.setType("text/plain");


            // The message uses getDistance, while the card shows getDistance_range, and it
            // includes the raw total unit text rather than the unit word shown on the card.
            String data=
                    "Title :"+(mTitle)+"\n" +
                    "Location :"+notificationList.get(position).getAddress()+"\n"+
                    "Quantity :"+notificationList.get(position).getTotalUnit()+"\n"+
                    "Action type :"+notificationList.get(position).getActionType()+"\n"+
                    "Distance :"+notificationList.get(position).getDistance()+"\n"+
                    "Total : "+loginPrefManager.getDefaultCurrency()+" "+notificationList.get(position).getTotalPrice();

            final String appName="Naagali";
            intent.putExtra(Intent.EXTRA_SUBJECT, appName);
            intent.putExtra(Intent.EXTRA_TEXT, data);
            view.getContext().startActivity(Intent.createChooser(intent, "Share via"));
        });

    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    /**
     * Looks up each card view once per inflated row so that later binds do not search the layout
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView location;
        public TextView quantity;
        public TextView total_amt;
        public TextView time;
        public TextView txt_buyerorseller;
        public TextView txt_ActionType;
        public TextView dis_txt;
        ImageView img_logo;
        ImageView noti_icon;
        LinearLayout lr_cancel_notification;
        LinearLayout lr_accept;
        LinearLayout rl_share_Linear;
        LinearLayout mQtyLinear;



        public MyViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.txt_name_ad);
            location = view.findViewById(R.id.txt_locations);
            time = view.findViewById(R.id.txt_time1);
            total_amt = view.findViewById(R.id.txt_noti_rupees);
            img_logo = view.findViewById(R.id.img_logo);
            noti_icon = view.findViewById(R.id.noti_icon);
            txt_buyerorseller = view.findViewById(R.id.txt_logo);
            quantity = view.findViewById(R.id.txt_quantity);
            mQtyLinear = view.findViewById(R.id.mQtyLinear);
            lr_accept = view.findViewById(R.id.rl_accept);
            txt_ActionType = view.findViewById(R.id.txt_ActionType);
            dis_txt = view.findViewById(R.id.dis_txt);
            rl_share_Linear = view.findViewById(R.id.rl_share_Linear);
            lr_cancel_notification = view.findViewById(R.id.rl_cancel_btn);
        }

    }



    /**
     * Callback for the accept button; resType is always 1 from this adapter.
     */
    public interface RecylerViewItemClickInterface {
        public void recyclerViewOnClick(int position,List<NotificationList> responseList,int resType);

    }


    /**
     * Registers the click callback and replaces any earlier one; passing null stops forwarding
     * clicks.
     */
    public void SelectedOptionMethod(RecylerViewItemClickInterface RecylerviewItemClickInterface){
        this.recylerviewItemClickInterface=RecylerviewItemClickInterface;



    }
    /**
     * Loads the URL as a bitmap sized to 30×30 and sets it on the given view when ready; the
     * request is tied to the adapter's context, and no bitmap is set if loading fails.
     */
    private void loaduserimage(String profileUrl,ImageView catimage) {

        Glide.with(context).asBitmap().load(profileUrl).into(new SimpleTarget<Bitmap>(30, 30) {


            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                catimage.setImageBitmap(resource);
            }
        });


    }



}

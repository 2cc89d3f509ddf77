/*
 * Binds notification items to list rows. Each bind fills the row's text, images and labels, shows
 * a quantity whose unit is picked from the category id, and picks the title by the language id in
 * LoginPrefManager. Accept and cancel taps store a response type in a static field. Once a
 * receiver has been set with SelectedOptionMethod, those taps also pass it the row position, the
 * whole list and that type. The share button builds a plain-text summary of the row and opens a
 * system chooser for it.
 */
package com.app.naagali.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Fragments.Fragment_Notifications;
import com.app.naagali.ModelClass.NotificationList.NotificationList;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyNotificationsAdapter extends RecyclerView.Adapter<MyNotificationsAdapter.MyViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list show after a notify call;
     * getItemCount and every bind read it directly.
     */
    private List<NotificationList> notificationList;
    /**
     * Set through SelectedOptionMethod; while it is null, accept and cancel taps only update
     * response_type.
     */
    public RecylerViewItemClickInterface recylerviewItemClickInterface;
    /**
     * Static, so it is shared by every instance of this adapter and keeps the last tapped action:
     * 1 for accept, 2 for cancel.
     */
    static int response_type;
    Context context;
    Fragment_Notifications notificationsFragment;
    /**
     * mTitle and orderType are rewritten on every bind, so they hold the values of the row bound
     * most recently, not of any particular row.
     */
    String mTitle = "";
    String orderType = "";
    private boolean isLoadingAdded = false;
    LoginPrefManager loginPrefManager;

    public MyNotificationsAdapter(Context context, List<NotificationList> notificationList, Fragment_Notifications notificationsFragment) {
        this.context = context;
        this.notificationList = notificationList;
        this.notificationsFragment = notificationsFragment;
        loginPrefManager = new LoginPrefManager(context);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holderCatg, int position) {

        holderCatg.location.setText(this.notificationList.get(position).getAddress());
        // Only the exact text "0 " (ignoring case) counts as no quantity and hides the block; any
        // other text, such as "0" without the trailing space, takes this branch.
        if (!notificationList.get(position).getTotalUnit().equalsIgnoreCase("0 ")) {
            holderCatg.mQtyLinear.setVisibility(View.VISIBLE);

            // The server's unit word is dropped and a unit is picked from the category instead.
            // For example, "5 Kg" yields "5", and with category 4 and cattle type "4" the row
            // shows "5 Kg".
            String totalUnitStr = notificationList.get(position).getTotalUnit().split(" ")[0];
            String subCateName = notificationList.get(position).getSubCategoryName();
            // This runs for every row with a nonzero quantity, whatever its category, so the
            // sub-category name must contain a comma or nameParts[1] throws. For example, "X, Land"
            // gives subCategoryName "X" and categoryName "Land" once spaces are removed.
            String[] nameParts = subCateName.split(",");
            Log.e("SubCateName", notificationList.get(position).getSubCategoryName());

            String subCategoryName = nameParts[0];
            String categoryName = (nameParts[1]).replace(" ", "");


            // Category 3 labels by the parsed category name: "Land" gives Acres, anything else
            // Nos. Category 2 gives Persons, 4 picks by cattle type, 12 hides the block, and any
            // other id shows the raw total unit text.
            if (notificationList.get(position).getCategory_id() == 3) {
                holderCatg.mQtyLinear.setVisibility(View.VISIBLE);
                Log.e("SubCateName", categoryName);
                if (categoryName.equalsIgnoreCase("Land")) {
                    holderCatg.quantity.setText(totalUnitStr + " Acres");

                } else {
                    holderCatg.quantity.setText(totalUnitStr + " Nos");
                }
            } else if (notificationList.get(position).getCategory_id() == 2) {
                holderCatg.mQtyLinear.setVisibility(View.VISIBLE);
                holderCatg.quantity.setText(totalUnitStr + " Persons");
            } else if (notificationList.get(position).getCategory_id() == 4) {
                holderCatg.mQtyLinear.setVisibility(View.VISIBLE);
                // Only types "4" and "5" change the unit, to Kg and L; every other type, unknown
                // ones included, shows Nos.
                if (notificationList.get(position).getCattleSubCategoryType().equals("1")) {
                    holderCatg.quantity.setText(totalUnitStr + " Nos");
                } else if (notificationList.get(position).getCattleSubCategoryType().equals("2")) {
                    holderCatg.quantity.setText(totalUnitStr + " Nos");
                } else if (notificationList.get(position).getCattleSubCategoryType().equals("3")) {
                    holderCatg.quantity.setText(totalUnitStr + " Nos");
                } else if (notificationList.get(position).getCattleSubCategoryType().equals("4")) {
                    holderCatg.quantity.setText(totalUnitStr + " Kg");
                } else if (notificationList.get(position).getCattleSubCategoryType().equals("5")) {
                    holderCatg.quantity.setText(totalUnitStr + " L");
                } else if (notificationList.get(position).getCattleSubCategoryType().equals("6")) {
                    holderCatg.quantity.setText(totalUnitStr + " Nos");
                } else {
                    holderCatg.quantity.setText(totalUnitStr + " Nos");
                }
            } else if (notificationList.get(position).getCategory_id() == 12) {
                // INVISIBLE hides the block but keeps its space in the row layout.
                holderCatg.mQtyLinear.setVisibility(View.INVISIBLE);
            }  else {
                holderCatg.mQtyLinear.setVisibility(View.VISIBLE);
                holderCatg.quantity.setText(notificationList.get(position).getTotalUnit());
            }


        } else {
            holderCatg.mQtyLinear.setVisibility(View.INVISIBLE);
        }

        // The update date is shown when it is non-null and non-empty; otherwise the creation date
        // is shown, even if that is empty.
        if (notificationList.get(position).getUpdated_date() != null && !notificationList.get(position).getUpdated_date().isEmpty()) {
            holderCatg.time.setText(notificationList.get(position).getUpdated_date());
        } else {
            holderCatg.time.setText(notificationList.get(position).getCreatedDate());
        }


        holderCatg.txt_ActionType.setText(notificationList.get(position).getActionType());
        holderCatg.dis_txt.setText(notificationList.get(position).getDistance_range());
        // Shows the currency text from preferences, a space, then the total price.
        holderCatg.total_amt.setText(loginPrefManager.getDefaultCurrency() + " " + notificationList.get(position).getTotalPrice());

        Glide.with(context)
                .load(notificationList.get(position).getProfileImage())
                .into(holderCatg.img_logo);

        // Language id "2" selects getSubCategoryNameTelugu for the title; every other id uses
        // getSubCategoryName, the same value split for the category above.
        if (loginPrefManager.getLangId().equalsIgnoreCase("2")) {
            mTitle = notificationList.get(position).getSubCategoryNameTelugu();
            Log.e("mTitle", mTitle);
            holderCatg.title.setText(notificationList.get(position).getSubCategoryNameTelugu());
        } else {
            mTitle = notificationList.get(position).getSubCategoryName();
            Log.e("mTitle", mTitle);
            holderCatg.title.setText(notificationList.get(position).getSubCategoryName());
        }

        loaduserimage(notificationList.get(position).getCategory_icon(), holderCatg.noti_icon);

        // A null ad type is labelled Buyer. Type 1 gives Buyer and type 2 Seller, and category 2
        // turns these into Farmer and Worker. Any other type leaves the label text from the view's
        // previous bind.
        if (notificationList.get(position).getAdType() != null) {
            if (notificationList.get(position).getAdType() == 1) {
                orderType = "Buyer";
                holderCatg.txt_buyerorseller.setText("Buyer");
                if (notificationList.get(position).getCategory_id() == 2) {
                    orderType = "Farmer";
                    holderCatg.txt_buyerorseller.setText("Farmer");
                }
            } else if (notificationList.get(position).getAdType() == 2) {
                holderCatg.txt_buyerorseller.setText("Seller");
                orderType = "Seller";
                if (notificationList.get(position).getCategory_id() == 2) {
                    holderCatg.txt_buyerorseller.setText("Worker");
                    orderType = "Worker";
                }
            }
        } else {
            orderType = "Buyer";
            holderCatg.txt_buyerorseller.setText("Buyer");
        }

        // Both listeners report the position this row was bound with, along with the whole list,
        // and pass 1 for accept or 2 for cancel as the response type.
        holderCatg.lr_accept.setOnClickListener(view -> {
            response_type = 1;
            if (recylerviewItemClickInterface != null) {
                recylerviewItemClickInterface.recyclerViewOnClick(position, notificationList, 1);
            }
        });
        holderCatg.lr_cancel_notification.setOnClickListener(view -> {
            response_type = 2;
            if (recylerviewItemClickInterface != null) {
                recylerviewItemClickInterface.recyclerViewOnClick(position, notificationList, 2);
            }
        });


        holderCatg.rl_share_Linear.setOnClickListener(view -> {
              if(notificationList.get(position).getAdType()!=null){
                  if(notificationList.get(position).getAdType()==1){
                      if(notificationList.get(position).getCategory_id()==2){
                      }else{
                      }

                  }else if(notificationList.get(position).getAdType()==2){
                      if(notificationList.get(position).getCategory_id()==2){
                      }else{
                      }

                  }
              }
            // The title follows the same language rule as the row, but the quantity is the raw
            // total unit text and the distance comes from getDistance rather than the distance
            // range shown in the row.
            Log.e("OrderType",""+notificationList.get(position).getAdType());
             String subCateName = "";
            if (loginPrefManager.getLangId().equalsIgnoreCase("2")) {
                subCateName = notificationList.get(position).getSubCategoryNameTelugu();
            } else {
                subCateName = notificationList.get(position).getSubCategoryName();
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            shareIntent.setType("text/plain");
           String shareMessage = "Title :" + subCateName + "\n" +
                    "Location :" + notificationList.get(position).getAddress() + "\nQuantity :"
                    + notificationList.get(position).getTotalUnit()
                   + "\nAction type :"+ notificationList.get(position).getActionType()
                    + "\nDistance :"+notificationList.get(position).getDistance()
                    + "\nTotal : " +loginPrefManager.getDefaultCurrency()+" "+ notificationList.get(position).getTotalPrice();

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Naagali");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            view.getContext().startActivity(Intent.createChooser(shareIntent, "Share via"));
        });
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }


    /**
     * Calling this again replaces the previous receiver, and passing null stops taps from being
     * forwarded.
     */
    public void SelectedOptionMethod(RecylerViewItemClickInterface recylerviewItemClickInterface) {
        this.recylerviewItemClickInterface = recylerviewItemClickInterface;
    }


    /**
     * The icon is decoded at 30x30 pixels and set as a bitmap once Glide delivers it. Loading into
     * the view itself cancels the view's earlier request, so a rebound row shows its own icon.
     */
    private void loaduserimage(String catgimage, final ImageView iv_catimage) {
        int resize = 30;
        Glide.with(context)
                .asBitmap()
                .load(catgimage)
                .override(resize, resize)
                .into(iv_catimage);

    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id names a slot rather than a notification and changes
        // when rows move.
        return position;
    }


    /**
     * Receives the tapped row's position, the adapter's own list reference and the response type,
     * 1 or 2.
     */
    public interface RecylerViewItemClickInterface {
        void recyclerViewOnClick(int ad_position, List<NotificationList> item, int resp_type);
    }


    /**
     * Looks up each row view once, when the holder is created, so binds only set values;
     * R.id.rl_accept backs lr_accept and R.id.txt_logo backs the buyer or seller label.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView location;
        public TextView time;
        public TextView total_amt;
        public TextView txt_buyerorseller;
        public TextView txt_ActionType;
        public TextView dis_txt;
        public TextView quantity;
        ImageView img_logo;
        LinearLayout lr_accept;
        ImageView noti_icon;
        LinearLayout rl_share_Linear;
        LinearLayout mQtyLinear;
        LinearLayout lr_cancel_notification;

        public MyViewHolder(View view) {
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

}

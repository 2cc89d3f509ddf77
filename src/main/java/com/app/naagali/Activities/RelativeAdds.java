/*
 * Shows a paged list of notifications from the relevant-notifications endpoint, filtered by the
 * category, sub-category and notification ids in the starting intent plus the stored location.
 * onCreate binds the views and calls initBundle, which reads those values and requests the first
 * page at offset 0. A scroll listener then asks for further pages of 10 when the list rests at its
 * bottom. getNotifications replaces the list for offset 0 and appends for later offsets, sharing
 * mOffset, temOffset and currentListCount with that listener. Row taps come back through
 * recyclerViewOnClick, which opens a detail screen or hands an accept or reject choice to
 * acceptOrReject.
 */
package com.app.naagali.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.RelativeAdsAdapter;
import com.app.naagali.ModelClass.AcceptOrRejectChatNotification.ChatNotification;
import com.app.naagali.ModelClass.NotificationList.NotificationApi;
import com.app.naagali.ModelClass.NotificationList.NotificationList;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RelativeAdds extends AppCompatActivity {
    RecyclerView relevant_ads_rv;
    RelativeAdsAdapter nAdapter;
    ImageView img_nav_profile;
    List<NotificationList> notificationList;
    LoginPrefManager loginPrefManager;
    public ApiService apiService;
    Loader loader;
    ProgressBar progressBar;
    /**
     * mynotificationsList is set from the first page, and tempList is then pointed at that same
     * list object. Pages appended to tempList therefore also grow mynotificationsList, whose size
     * the scroll listener compares against currentListCount.
     */
    List<NotificationList> mynotificationsList, tempList = new ArrayList<>();
    /**
     * mOffset is the offset of the latest page asked for, temOffset the highest offset already
     * requested, and currentListCount the list size seen when mOffset was last advanced.
     */
    private int mOffset = 0, temOffset = 0, currentListCount = 0;
    TextView no_notification_text;
    /**
     * typeId, radius and variety_type are not assigned anywhere in this class, so every request
     * sends them as empty strings.
     */
    String typeId = "";
    String radius = "", latitude = "", longitude = "", category_id = "";
    /**
     * Parsed from the intent extras in initBundle and sent unchanged with every page request.
     */
    Integer subCategory_id = 0, notification_id = 0;
    String variety_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relative_adds);

        img_nav_profile = findViewById(R.id.img_nav_profile);
        relevant_ads_rv = findViewById(R.id.relevant_ads_rv);
        progressBar = findViewById(R.id.mProgressBar);
        no_notification_text = findViewById(R.id.no_notification_text);
        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        loginPrefManager = new LoginPrefManager(this);
        loader = new Loader(this);
        relevant_ads_rv = findViewById(R.id.relevant_ads_rv);
        relevant_ads_rv.setLayoutManager(new LinearLayoutManager(getApplication()));
        // Must run after apiService and loginPrefManager are set, because it reads the stored
        // location and sends the first request.
        initBundle();

        img_nav_profile.setOnClickListener(v -> {
            onBackPressed();
        });

        // Load the next page once the list has been scrolled to the bottom
        relevant_ads_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false once no more content lies below, so paging is
                // only considered when the list has stopped at its bottom.
                if (!relevant_ads_rv.canScrollVertically(1)  ) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        // Advances the offset only when the list has grown since the last advance.
                        // Example: the first page brings 10 rows, and 10 > 0 sets currentListCount
                        // to 10 and mOffset to 10. Once that page is appended the size is 20, so
                        // the next stop at the bottom moves mOffset to 20. An empty page leaves
                        // the size unchanged, so mOffset stays put. A null list or an empty first
                        // page never advances, so later pages are only requested after a non-empty
                        // first page.
                        if (mynotificationsList != null && mynotificationsList.size() > currentListCount) {
                            currentListCount = mynotificationsList.size();
                            mOffset = mOffset + 10;
                        }
                        // Sends each offset only once, so repeated idle events at the bottom
                        // before the page arrives do not fetch it twice.
                        if (temOffset < mOffset) {
                            temOffset = mOffset;
                            // Later pages show this inline progress bar instead of the full-screen
                            // loader, and it is hidden again when an appended page arrives or the
                            // request fails.
                            progressBar.setVisibility(View.VISIBLE);
                            getNotifications(category_id,
                                    String.valueOf(radius), mOffset, typeId);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Reads the stored latitude and longitude and the ra_category_id, ra_subCategory_id and
     * ra_notification_id extras, then requests the first page. Both id extras must be integer
     * strings. A missing extra or a parse failure jumps to the catch, which only logs, so no
     * request is made and the list stays empty.
     */
    private void initBundle() {
        try {
            Bundle b1 = getIntent().getExtras();
            latitude = loginPrefManager.getCurrentLattitude();
            Log.i("mytext....lat", latitude.toString());
            longitude = loginPrefManager.getCurrentLongitude();
            Log.i("mytext....long", longitude.toString());
            category_id = b1.getString("ra_category_id");
            Log.i("mytext....", String.valueOf(category_id));
            subCategory_id = Integer.parseInt(b1.getString("ra_subCategory_id"));
            Log.i("mytext....", String.valueOf(subCategory_id));
            notification_id = Integer.parseInt(b1.getString("ra_notification_id"));
            Log.i("mytext....", String.valueOf(notification_id));
            getNotifications(category_id, String.valueOf(radius), mOffset, typeId);
        } catch (Exception e) {
            Log.e("RelativeAdsExcpt", e.getMessage());
        }
    }

    /**
     * The mOffset and radius parameters shadow the fields of the same names. The callbacks below
     * therefore see the offset this call was made with, not later changes to the field.
     */
    private void getNotifications(String category_Id, String radius, int mOffset, String typeId) {
        try {

            // Only the first page shows the blocking loader; later pages rely on the inline
            // progress bar made visible by the scroll listener.
            if (mOffset == 0)
                if (loader != null && !loader.isShowing()) {
                    loader.show();
                }

            apiService.getRelevantNotificationsList(loginPrefManager.getStringValue("user_id"),
                    loginPrefManager.getStringValue("user_token"), radius, loginPrefManager.getLangId(),
                    typeId,
                    String.valueOf(mOffset), latitude, longitude,
                    2, category_Id, subCategory_id, notification_id, variety_type).enqueue(new Callback<NotificationApi>() {
                        @Override
                        public void onResponse(Call<NotificationApi> call, Response<NotificationApi> response) {
                            try {
                                if (loader != null && loader.isShowing()) {
                                    loader.dismiss();
                                }
                                try {
                                    // Retrofit gives a null body for a non-2xx status. That throws
                                    // here and lands in the inner catch, which only dismisses the
                                    // loader and logs.
                                    if (response.body().getHttpCode() == 200) {
                                        no_notification_text.setVisibility(View.GONE);
                                        relevant_ads_rv.setVisibility(View.VISIBLE);
                                        // Offset 0 replaces the list and builds a new adapter; any
                                        // other offset appends to the list the current adapter
                                        // already holds.
                                        if (mOffset == 0) {
                                            mynotificationsList = response.body().getNotificationList();
                                            if (!mynotificationsList.isEmpty()) {
                                                // The adapter receives this same list object, so
                                                // rows added by later addAll calls reach it through
                                                // notifyDataSetChanged.
                                                tempList = mynotificationsList;

                                                nAdapter = new RelativeAdsAdapter(RelativeAdds.this, tempList);
                                                // The adapter reports taps to recyclerViewOnClick
                                                // with the row position, the list and a type code.
                                                nAdapter.SelectedOptionMethod(RelativeAdds.this::recyclerViewOnClick);
                                                relevant_ads_rv.setAdapter(nAdapter);
                                            } else {
                                                relevant_ads_rv.setVisibility(View.GONE);
                                                no_notification_text.setVisibility(View.VISIBLE);

                                            }
                                        } else {
                                            progressBar.setVisibility(View.GONE);
                                            // nAdapter exists here because a later offset is only
                                            // requested after a non-empty first page has built it.
                                            tempList.addAll(response.body().getNotificationList());
                                            nAdapter.notifyDataSetChanged();

                                        }
                                    } else if (response.body().getHttpCode() == 400) {
                                        // A 400 code switches to the empty-state text; any other
                                        // code leaves the views as they are.
                                        no_notification_text.setVisibility(View.VISIBLE);
                                        relevant_ads_rv.setVisibility(View.GONE);
                                    }
                                } catch (Exception es) {
                                    if (loader != null && loader.isShowing()) {
                                        loader.dismiss();
                                    }
                                    Log.e("Exceptionssss", "" + es.getMessage());
                                }
                            } catch (Exception e) {
                                Log.e("Frag_Notif_Excpt : ", e.getMessage().toString());
                            }

                        }

                        @Override
                        public void onFailure(Call<NotificationApi> call, Throwable t) {
                            try {
                                if (loader != null && loader.isShowing()) {
                                    loader.dismiss();
                                }
                                // Inside this callback mOffset is the parameter. Example: a failed
                                // page at offset 20 sets temOffset to 10 while the field stays 20,
                                // so the next stop at the bottom resends offset 20. A failed first
                                // page gives max(0, -10) = 0, which equals the field, so scrolling
                                // does not retry it.
                                progressBar.setVisibility(View.GONE);
                                // Lets the next idle state at the bottom ask for this page again.
                                temOffset = Math.max(0, mOffset - 10);
                                Log.e("onFailure", "" + t.getMessage());
                            } catch (Exception e) {
                                Log.e("FragNotifExcpt :", e.getMessage().toString());
                            }
                        }
                    });
        } catch (Exception e) {
            // Failures before the call is enqueued are logged, and the loader is cleared so it
            // does not stay on screen.
            Log.e("Exception_in", e.getMessage());
            if (loader != null && loader.isShowing()) {
                loader.dismiss();
            }
        }
    }


    /**
     * Handles row taps from RelativeAdsAdapter. Type 1 opens a detail screen chosen by the row's
     * category id, passing the ad id, category id, user id, the whole row object and its
     * sub-category fields, with "from" set to "relevant_ads". Any other type is sent to
     * acceptOrReject.
     */
    public void recyclerViewOnClick(int position, List<NotificationList> myclassArrayList, int type) {

        Log.e("user_id", String.valueOf(myclassArrayList.get(position).getUser_id()));
        if (type == 1) {
            Log.e("CateId", myclassArrayList.get(position).getCategory_id().toString());
            // Category 4 goes to CattleNotificationDetail, 12 to VillageNotifiationDetail, and
            // every other id to ActivityViewDetailPage, which is not given the Telugu sub-category
            // name.
            if (myclassArrayList.get(position).getCategory_id() == 4) {
                Log.e("CateId", myclassArrayList.get(position).getCategory_id().toString());
                startActivity(new Intent(RelativeAdds.this, CattleNotificationDetail.class)
                        .putExtra("AD_ID", ""+myclassArrayList.get(position).getAdId())
                        .putExtra("Cat_ID", ""+myclassArrayList.get(position).getCategory_id().toString())
                        .putExtra("user_id", ""+myclassArrayList.get(position).getUser_id())
                        .putExtra("MyClass", myclassArrayList.get(position))
                        .putExtra("cattleSubCategoryType", myclassArrayList.get(position).getCattleSubCategoryType())
                        .putExtra("cate_name", myclassArrayList.get(position).getSubCategoryName())
                        .putExtra("cate_name_tel", myclassArrayList.get(position).getSubCategoryNameTelugu())
                        .putExtra("readstatus", myclassArrayList.get(position).getReadStatus().toString())
                        .putExtra("from", "relevant_ads"));
                Log.e("CateId", myclassArrayList.get(position).getCattleSubCategoryType());
                Log.e("readstatus", myclassArrayList.get(position).getReadStatus().toString());
                Log.e("CattleNoetail", "CattleNotificationDetail");
            } else if (myclassArrayList.get(position).getCategory_id() == 12) {
                startActivity(new Intent(RelativeAdds.this, VillageNotifiationDetail.class)
                        .putExtra("AD_ID", ""+myclassArrayList.get(position).getAdId())
                        .putExtra("Cat_ID", ""+myclassArrayList.get(position).getCategory_id().toString())
                        .putExtra("user_id", ""+myclassArrayList.get(position).getUser_id())
                        .putExtra("MyClass", myclassArrayList.get(position))
                        .putExtra("cattleSubCategoryType", myclassArrayList.get(position).getCattleSubCategoryType())
                        .putExtra("cate_name", myclassArrayList.get(position).getSubCategoryName())
                        .putExtra("cate_name_tel", myclassArrayList.get(position).getSubCategoryNameTelugu())
                        .putExtra("readstatus", myclassArrayList.get(position).getReadStatus().toString())
                        .putExtra("from", "relevant_ads"));
                Log.e("NotifserId", "VillageNotifiationDetail");
            } else {
                startActivity(new Intent(RelativeAdds.this, ActivityViewDetailPage.class)
                        .putExtra("AD_ID", ""+myclassArrayList.get(position).getAdId())
                        .putExtra("Cat_ID", ""+myclassArrayList.get(position).getCategory_id())
                        .putExtra("user_id", ""+myclassArrayList.get(position).getUser_id())
                        .putExtra("MyClass", myclassArrayList.get(position))
                        .putExtra("cate_name", myclassArrayList.get(position).getSubCategoryName())
                        .putExtra("cattleSubCategoryType", myclassArrayList.get(position).getCattleSubCategoryType())
                        .putExtra("readstatus", myclassArrayList.get(position).getReadStatus().toString())
                        .putExtra("from", "relevant_ads"));
                Log.e("NotifyUserId", myclassArrayList.get(position).getUser_id().toString());
            }
        } else {
            acceptOrReject(position, myclassArrayList, type);
        }
    }
    /**
     * Sends the row's notification id and the type code, both as strings, to the accept-or-reject
     * chat endpoint. On 200 it only logs the row's user name and id. On 400 it shows the server
     * message and requests notifications again at the current offset: offset 0 rebuilds the list,
     * and any other offset appends the result. Other codes only show the message.
     */
    private void acceptOrReject(int position, List<NotificationList> myclassArrayList, int type) {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }

        apiService.acceptOrRejectChat(loginPrefManager.getStringValue("user_id"),
                "" + myclassArrayList.get(position).getNotificationId(),
                loginPrefManager.getStringValue("user_token"), "" + type,
                loginPrefManager.getLangId()).enqueue(new Callback<ChatNotification>() {
            @Override
            public void onResponse(Call<ChatNotification> call, Response<ChatNotification> response) {
                if (loader != null && loader.isShowing()) {
                    loader.dismiss();
                }
                try {
                    // A null body throws here, and the catch only logs it.
                    if (response.body().getHttpCode() == 200) {
                        String name = myclassArrayList.get(position).getUserName();
                        String uid = "" + myclassArrayList.get(position).getUser_id();
                        Log.e("name,uid", name + "," + uid);

                    } else if (response.body().getHttpCode() == 400) {
                        Toast.makeText(RelativeAdds.this, "" + response.body().getMessage(),
                                Toast.LENGTH_LONG).show();
                        getNotifications(String.valueOf(category_id),
                                radius, mOffset, typeId);
                    } else {
                        Toast.makeText(RelativeAdds.this, "" + response.body().getMessage(),
                                Toast.LENGTH_LONG).show();

                    }

                } catch (Exception e) {
                    Log.e("Exception", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ChatNotification> call, Throwable t) {
                Log.e("onFailure", "" + t.getMessage());

                if (loader != null && loader.isShowing()) {
                    loader.dismiss();
                }

            }
        });
    }
}

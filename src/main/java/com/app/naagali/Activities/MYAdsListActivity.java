/*
 * Shows the signed-in user's own ads in a vertical list and lets them delete one. onCreate binds
 * the views and starts listMyAds, which requests the ads using the stored user id, token and
 * language id. On body code 200 it builds a MyAdsAdapter over the returned list; on code 400 it
 * swaps the list for a "no ads" text. The adapter reaches deleteAd through the DeleteAdInterface
 * registered with setOnClick. deleteAdApiReq then asks the server to delete the ad at that
 * position and, on success, removes it locally and rebuilds the adapter through reload; loader,
 * apiService and loginPrefManager are inherited from LocalizationActivity.
 */
package com.app.naagali.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.MyAdsAdapter;
import com.app.naagali.Adapter.RecyclerTouchListener;
import com.app.naagali.Interfaces.MyAdsInterface;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.DeleteAd.DeleteAd;
import com.app.naagali.ModelClass.MyAdsList.MyAds;
import com.app.naagali.ModelClass.MyAdsList.MyAdsApi;
import com.app.naagali.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MyAdsAdapter.DeleteAdInterface so the adapter can hand delete requests back to this
 * activity.
 */
public class MYAdsListActivity extends LocalizationActivity implements MyAdsAdapter.DeleteAdInterface {
    /**
     * Holds the list last received from the server; it is assigned in listMyAds and handed to the
     * adapter.
     */
    List<MyAds> myAdsList;
    public MyAdsAdapter mAdapter;
    ImageView img_nav_aboutus;
    RecyclerView recycler_view_myads;
    TextView no_ads_text;
@Override
    public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_myads_list);
    img_nav_aboutus = findViewById(R.id.img_nav_aboutus);
    no_ads_text = findViewById(R.id.no_ads_text);
    recycler_view_myads = findViewById(R.id.recycler_view_myads);
    recycler_view_myads.setLayoutManager(new LinearLayoutManager(MYAdsListActivity.this));
    // The back icon goes through onBackPressed, which also calls finish.
    img_nav_aboutus.setOnClickListener(view -> onBackPressed());
    listMyAds();

}

/**
 * Fetches the ads asynchronously; the loader is shown only if not already showing, and the
 * response, failure and outer catch paths each dismiss it.
 */
private void listMyAds() {
    try {
        if (loader != null && !loader.isShowing())
            loader.show();
        Call<MyAdsApi> call = apiService.getMyAds(
                loginPrefManager.getStringValue("user_id"),
                loginPrefManager.getStringValue("user_token"),
                loginPrefManager.getLangId());
        call.enqueue(new Callback<MyAdsApi>() {

            @Override
            public void onResponse(Call<MyAdsApi> call, Response<MyAdsApi> response) {
                if (loader != null && loader.isShowing())
                    loader.dismiss();
                try {
                    // Branches on the httpCode field inside the JSON body, not the HTTP status; a
                    // null body throws here and lands in the catch below, which only logs.
                    if (response.body().getHttpCode() == 200) {
                        // Each pass reassigns the full list and builds a fresh adapter, so the
                        // adapter left attached is the one from the last pass; with zero ads the
                        // body never runs and no adapter is set.
                        for (int i = 0; i < response.body().getAdDetails().size(); i++) {
                            myAdsList = response.body().getAdDetails();

                            // The MyAdsInterface callback is empty, so redirect requests from the
                            // adapter do nothing here.
                            mAdapter = new MyAdsAdapter(MYAdsListActivity.this, myAdsList, new MyAdsInterface() {
                                @Override
                                public void redirectingToAdsDeatils(String selectedValue) {

                                }
                            });
                            recycler_view_myads.setAdapter(mAdapter);
                            // Passes this activity to the adapter as its DeleteAdInterface,
                            // through which deleteAd is called.
                            mAdapter.setOnClick(MYAdsListActivity.this);
                            recycler_view_myads.addOnItemTouchListener(new RecyclerTouchListener(MYAdsListActivity.this,
                                    recycler_view_myads, new RecyclerTouchListener.ClickListener() {
                                @Override
                                public void onClick(View view, int position) {
                                    // Item clicks are only logged by the id of the clicked view;
                                    // no navigation happens.
                                    switch (view.getId()) {
                                        case R.id.id_foreground:
                                            Log.e("forground", "true");
                                            break;
                                        case R.id.lr_edit:
                                            Log.e("edit", "true");
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public void onLongClick(View view, int position) {

                                }
                            }));
                        }
                    } else if (response.body().getHttpCode() == 400) {
                        // Body code 400 is treated as "no ads": the list is hidden and the empty
                        // text shown.
                        no_ads_text.setVisibility(View.VISIBLE);
                        recycler_view_myads.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception, including one from a null body, is logged and the loader
                    // dismissed again if still visible.
                    if (loader != null && loader.isShowing())
                        loader.dismiss();
                    Log.e("Exception", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<MyAdsApi> call, Throwable t) {
                if (loader != null && loader.isShowing())
                    loader.dismiss();
                Log.e("onFailure", "" + t.getMessage());
            }
        });
    } catch (Exception e) {
        Log.e("Exception in", e.getMessage());
        if (loader != null && loader.isShowing())
            loader.dismiss();

    }
}

    /**
     * Replaces the adapter with a new one over the given list, built with the application context;
     * setOnClick has not been called on the new adapter, so deleteAdApiReq registers this activity
     * again right after reload.
     */
    public void reload(List<MyAds> response) {
        try {
            List<MyAds> myAdsList = new ArrayList<>();
            myAdsList.clear();
            mAdapter = new MyAdsAdapter(getApplicationContext(), response, new MyAdsInterface() {
                @Override
                public void redirectingToAdsDeatils(String selectedValue) {

                }
            });
            recycler_view_myads.setAdapter(mAdapter);
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }

    }
    /**
     * Sends the delete for the ad at pos in listMyAds; the ad id is read from that entry before
     * the call, so the list must still hold it.
     */
    public void deleteAdApiReq(List<MyAds> listMyAds, int pos) {
        try {
            show_loader();
            // The numeric ad id is sent as a String by concatenating it with "".
            Call<DeleteAd> call = apiService.deleteAd(
                    loginPrefManager.getStringValue("user_id"), "" + listMyAds.get(pos).getAdId(),
                    loginPrefManager.getStringValue("user_token"),
                    loginPrefManager.getLangId());
            call.enqueue(new Callback<DeleteAd>() {

                @Override
                public void onResponse(Call<DeleteAd> call, Response<DeleteAd> response) {
                    hide_loader();
                    try {
                        // Only body code 200 changes anything: the entry is removed by index from
                        // the list passed in, so ads [A,B,C] with pos 1 become [A,C] and the
                        // rebuilt adapter shows those two; other codes are ignored.
                        if (response.body().getHttpCode() == 200) {
                            listMyAds.remove(pos);
                            reload(listMyAds);
                            // The toast shows the message text returned by the server.
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            mAdapter.setOnClick(MYAdsListActivity.this);
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<DeleteAd> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());

                }
            });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();

        }
    }
    /**
     * The position argument is used as the list index pos. The ad's id itself is read from that
     * list entry in deleteAdApiReq.
     */
    @Override
    public void deleteAd(List<MyAds> mValues, Integer position) {
        deleteAdApiReq(mValues, position);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling so the activity closes; the back icon in
        // onCreate also reaches here.
        finish();
    }
}

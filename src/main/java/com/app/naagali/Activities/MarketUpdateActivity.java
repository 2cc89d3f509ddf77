/*
 * Lists market-update or farming entries fetched from the server for one category. The Intent
 * extra "marketUpdate" selects it: "1" gives category 1 named "Market Update", and any other value
 * gives category 2 named "Farming". onCreate then calls getMarketUpdatedata. On body code 200 the
 * RecyclerView replaces the scroll view and gets a MarketUpdateAdapter carrying the category id
 * and name; on 400 the scroll view shows a message instead. It shares the activity_market_update
 * layout with MarketFarmDetailActivity.
 */
package com.app.naagali.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.MarketUpdateAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.marketupdatemodel.MarketUpdate;
import com.app.naagali.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketUpdateActivity extends LocalizationActivity {

    TextView mDetailTextView;
    TextView mLinkTv, txt_title_aboutus;
    RecyclerView rv_market_update;
    /**
     * Set in onCreate before the request and read again inside the callback when the adapter is
     * built.
     */
    String mCategoryId = "", mCategoryName = "";
    ImageView img_nav_aboutus;
    NestedScrollView mSCroll;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_update);
        rv_market_update = findViewById(R.id.rv_market_update);
        img_nav_aboutus = findViewById(R.id.img_nav_aboutus);
        txt_title_aboutus = findViewById(R.id.txt_title_aboutus);
        mDetailTextView = findViewById(R.id.mDetailTextView);
        mLinkTv = findViewById(R.id.mLinkTv);
        mSCroll = findViewById(R.id.mSCroll);

        rv_market_update.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("marketUpdate").equals("1")) {
                txt_title_aboutus.setText(getString(R.string.market_update));
                mCategoryId = "1";
                mCategoryName = "Market Update";
                Log.e("mCategoryId", "1");
                getMarketUpdatedata(mCategoryId);
            } else {
                txt_title_aboutus.setText(getString(R.string.farming));
                mCategoryId = "2";
                mCategoryName = "Farming";
                Log.e("mCategoryId", "2");
                getMarketUpdatedata(mCategoryId);

            }

        }
        img_nav_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getMarketUpdatedata(String mCategoryId) {
        try {
            show_loader();
            // The two trailing arguments are fixed at "" and "1" for this request.
            Call<MarketUpdate> call = apiService.getMarketUdate(mCategoryId, "", "1");
            call.enqueue(new Callback<MarketUpdate>() {

                @Override
                public void onResponse(Call<MarketUpdate> call, Response<MarketUpdate> response) {
                    try {
                        // hide_loader runs first inside the try, so the loader closes even when
                        // reading the body throws.
                        hide_loader();
                        // Branches on the httpCode in the body; a null body throws and is caught
                        // and printed below.
                        if (response.body().getHttpCode() == 200) {
                            mSCroll.setVisibility(View.GONE);
                            rv_market_update.setVisibility(View.VISIBLE);
                            // The parameter shadows the field, so the field is named explicitly
                            // through MarketUpdateActivity.this; both hold the same id.
                            MarketUpdateAdapter mAdapter = new MarketUpdateAdapter(MarketUpdateActivity.this, response.body().getData(), MarketUpdateActivity.this.mCategoryId, mCategoryName);
                            rv_market_update.setAdapter(mAdapter);
                        } else if (response.body().getHttpCode() == 400) {
                            mSCroll.setVisibility(View.VISIBLE);
                            rv_market_update.setVisibility(View.GONE);

                            // response.message() is the HTTP status reason phrase, not a message
                            // field from the body.
                            mDetailTextView.setText(response.message());
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<MarketUpdate> call, Throwable t) {
                    // On transport failure the loader is hidden and the error only printed; the
                    // views keep their current visibility.
                    hide_loader();
                    t.printStackTrace();
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}

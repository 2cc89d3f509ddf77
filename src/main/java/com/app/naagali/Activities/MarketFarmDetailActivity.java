/*
 * Shows one market or farming item passed in through Intent extras: its title, HTML content
 * rendered in a WebView, an image loaded with Glide, and an optional tappable link. It reuses the
 * activity_market_update layout, hiding its RecyclerView and showing the scroll view that holds
 * the detail views. No API call is made; all data comes from the extras read once in onCreate.
 */
package com.app.naagali.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.R;
import com.bumptech.glide.Glide;

public class MarketFarmDetailActivity extends LocalizationActivity {

    WebView webview_marketUpdate;
    TextView mDetailTextView;
    ImageView mImageView,img_nav_aboutus;
    TextView mLinkTv,txt_title_aboutus;
    RecyclerView rv_market_update;
    /**
     * The "" defaults are overwritten by the extras; getString returns null for a missing key, so
     * these fields can be null afterwards.
     */
    String id = "",mCategoryName = "",mContent = "",mImage = "",link = "";

    NestedScrollView mSCroll;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_update);
        Log.d("WhereAmI","MarketFarmDetailActivity");

        img_nav_aboutus = findViewById(R.id.img_nav_aboutus);
        txt_title_aboutus = findViewById(R.id.txt_title_aboutus);
        mDetailTextView = findViewById(R.id.mDetailTextView);
        mLinkTv = findViewById(R.id.mLinkTv);
        rv_market_update = findViewById(R.id.rv_market_update);
        mImageView = findViewById(R.id.mImageView);
        mSCroll = findViewById(R.id.mSCroll);
        webview_marketUpdate = findViewById(R.id.webview_marketUpdate);

        // The layout is shared with MarketUpdateActivity, so the list is hidden and the detail
        // scroll view shown.
        rv_market_update.setVisibility(View.GONE);
        mSCroll.setVisibility(View.VISIBLE);

        if (getIntent().getExtras() != null) {
            id = getIntent().getExtras().getString("id");
            mCategoryName = getIntent().getExtras().getString("mCategoryName");
            mContent = getIntent().getExtras().getString("content");
            mImage = getIntent().getExtras().getString("mImage");
            link = getIntent().getExtras().getString("link");

            // The category name is HTML-decoded before it becomes the title.
            txt_title_aboutus.setText(Html.fromHtml(mCategoryName));


            WebSettings webSettings = webview_marketUpdate.getSettings();
            webSettings.setJavaScriptEnabled(true); // enable javascript
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportMultipleWindows(false);

            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

            // Renders mContent as inline HTML; with a null base URL the WebView treats the page as
            // about:blank.
            webview_marketUpdate.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);

            // An absent or empty link hides the link view entirely.
            if (link == null || link.isEmpty()){
                mLinkTv.setVisibility(View.GONE);
            }else {
                mLinkTv.setVisibility(View.VISIBLE);
                // LinkMovementMethod makes links inside the HTML text clickable, and the click
                // listener also opens the raw link string in a browser with ACTION_VIEW.
                mLinkTv.setMovementMethod(LinkMovementMethod.getInstance());
                mLinkTv.setText(Html.fromHtml(link));
                mLinkTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        startActivity(browserIntent);
                    }
                });
            }

            // Glide shows a half-size thumbnail first while the full image loads.
            Glide.with(this).load(mImage)
                    .thumbnail(0.5f).into(mImageView);
        }

        // The back icon just finishes the activity.
        img_nav_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}

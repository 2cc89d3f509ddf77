/*
 * Opens a web search for the title passed in the intent inside an in-app WebView: Facebook when
 * the "from" extra is "FACEBOOK", Google otherwise. Back navigation steps through the WebView
 * history before leaving the screen.
 */
package com.app.naagali.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.naagali.R;

public class SocialSearch extends AppCompatActivity {
    ImageView img_nav_profile;
    TextView txt_title_webview;
    WebView webView;
    String from, title, sub_title, facebook_url, google_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_search);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        from = getIntent().getStringExtra("from");
        title = getIntent().getStringExtra("title");
        sub_title = getIntent().getStringExtra("sub_title");

        // Uri.encode escapes the title for the query string; for example, "red cow" becomes
        // "red%20cow".
        facebook_url = "https://www.facebook.com/search/top/?q=" + Uri.encode(title);
        google_url = "https://www.google.com/search?q=" + Uri.encode(title);

        txt_title_webview = findViewById(R.id.txt_title_webview);
        img_nav_profile = findViewById(R.id.img_nav_profile);

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        // The "from" extra must be present, since equals is called on it. Any value other than
        // "FACEBOOK" picks Google.
        if (from.equals("FACEBOOK")) {

            webView.loadUrl(facebook_url);
            txt_title_webview.setText("Facebook");
        } else {
            webView.loadUrl(google_url);
            txt_title_webview.setText("Google");
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        img_nav_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Goes back one page while the WebView has history, and only then closes the screen. The
     * toolbar back icon goes through this same method.
     */
    @Override
    public void onBackPressed() {
        try {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            Log.e("SocialBackNavExpt", e.getMessage());
        }

    }
}

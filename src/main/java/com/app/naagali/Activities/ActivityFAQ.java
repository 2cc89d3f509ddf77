/*
 * Shows a list of questions and answers fetched for the user's stored language id. onCreate wires
 * the back icon and a vertical list, then getFaq sends one asynchronous request. On a 200 code
 * each returned entry is copied into an FAQData question and answer pair and handed to FAQAdapter;
 * otherwise the server message is shown. The loader shown before the request is hidden on the
 * response, on a network failure and on an exception while enqueueing.
 */
package com.app.naagali.Activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.FAQAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.FAQData;
import com.app.naagali.ModelClass.Faq.FaqList;
import com.app.naagali.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * FAQ in the user's language, one question open at a time.
 */
public class ActivityFAQ extends LocalizationActivity {
    RecyclerView rv_faq;
    ImageView img_nav_faq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        img_nav_faq = findViewById(R.id.img_nav_faq);
        // The back icon behaves like the system back button.
        img_nav_faq.setOnClickListener(v -> onBackPressed());
        rv_faq = findViewById(R.id.rv_faq);
        rv_faq.setLayoutManager(new LinearLayoutManager(this));
        // Called last, so the layout manager is already set when the callback attaches the
        // adapter.
        getFaq();
    }

    private void getFaq() {
        try {
            show_loader();
            apiService.getFaqData(loginPrefManager.getLangId()).enqueue(new Callback<FaqList>() {
                @Override
                public void onResponse(Call<FaqList> call, Response<FaqList> response) {
                    hide_loader();
                    try {
                        // Exceptions while reading the body are caught below and only logged, so
                        // the list stays without an adapter.
                        if (response.body().getHttpCode() == 200) {
                            List<FAQData> list = new ArrayList<>();
                            for (FaqList.Data data : response.body().getData()) {
                                list.add(new FAQData(data.getQuestion(), data.getAnswer()));
                            }
                            rv_faq.setAdapter(new FAQAdapter(list));
                        } else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<FaqList> call, Throwable t) {
                    hide_loader();
                    // A network failure is only logged; no message reaches the user and the list
                    // stays empty.
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception", "" + e.getMessage());
        }
    }
}

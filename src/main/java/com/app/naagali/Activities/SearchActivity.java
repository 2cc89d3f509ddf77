/*
 * Lists the user's groups and lets the user search them. initView binds the views and loads the
 * full list through getGroupList. It also wires the search box so that a submitted query calls
 * getSearchList and clearing the text reloads the full list. Both methods show results in the same
 * RecyclerView and fall back to the no-groups text when nothing usable comes back. Tapping a group
 * in the full list opens GroupDetailActivity.
 */
package com.app.naagali.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.GroupListAdapter;
import com.app.naagali.Adapter.GroupListSearchAdapter;
import com.app.naagali.AppContoller.Bhoomi;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.GroupListRequest;
import com.app.naagali.ModelClass.GroupListResponse;
import com.app.naagali.ModelClass.SearchGroupListResponse;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends LocalizationActivity {
ImageView back_nav;
RecyclerView group_list;
View myAdsFragView;
RecyclerView group_list_rv;
TextView no_group_available;
SearchView searchView;
/**
 * Holds the latest full list from getGroupList. The row click listener reads it by position, so it
 * must stay the list the adapter was built with.
 */
ArrayList<GroupListResponse.GroupDetails> groupList = new ArrayList<>();
ArrayList<SearchGroupListResponse.SearchGroupList> searchList = new ArrayList<>();
    public LoginPrefManager loginPrefManager;
    public ApiService apiService;
    GroupListAdapter groupListAdapter;;
    public Loader loader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must be set before initView, which calls getGroupList, and that reads the user id and
        // language id from it.
        loginPrefManager = new LoginPrefManager(getBaseContext());
        initView();

    }

    private void initView() {
        Log.e("searchException", "Yes its called 3");
        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        searchView = findViewById(R.id.searchView);
        // group_list and group_list_rv are looked up with the same id, so both refer to one
        // RecyclerView and search results replace the full list in place.
        group_list = findViewById(R.id.group_list_rv);
        group_list_rv = findViewById(R.id.group_list_rv);
        back_nav = findViewById(R.id.back_nav);
        no_group_available = findViewById(R.id.no_group_available);



        getGroupList();

        back_nav.setOnClickListener(view -> {
            onBackPressed();
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
              // Returning false lets the SearchView continue with its default submit handling.
              getSearchList(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An emptied query brings back the full group list in place of search results.
                // Other text changes do nothing until the query is submitted.
                if (newText.equals("")){
                    getGroupList();
                }
                return false;
            }
        });



    }


    /**
     * Builds a GroupListRequest with the stored language id parsed as an integer and the stored
     * user id as both user_id and group_user_id, then fetches the groups. A language id that is
     * not an integer string throws, and the Throwable catch logs it and clears the loader.
     */
    private void getGroupList() {
        try {
            if (loader != null && !loader.isShowing()) {
                loader.show();
            }
            GroupListRequest request = new GroupListRequest();
            request.setLanguage(Integer.parseInt(loginPrefManager.
                    getLangId()));
            request.setUser_id(loginPrefManager.getStringValue("user_id"));
            request.setGroup_user_id(loginPrefManager.getStringValue("user_id"));
            request.setRequest_api_id(2);

            apiService.getGroupList(request).enqueue(new Callback<GroupListResponse>() {
                @Override
                public void onResponse(Call<GroupListResponse> call, Response<GroupListResponse>
                        response) {
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                    try {
                        if (response.body() != null) {
                            // An empty message string counts as "no groups" before group_details
                            // is even checked. A null message throws and is caught below with only
                            // a stack trace.
                            if (response.body().getMessage().equals("")) {
                                group_list.setVisibility(View.GONE);
                                no_group_available.setVisibility(View.VISIBLE);
                            } else {
                                // Shows the list only for a non-null, non-empty group_details.
                                // Each load creates a new layout manager and adapter.
                                if (response.body().getGroup_details() != null && response.body().getGroup_details().size() > 0) {
                                    groupList = response.body().getGroup_details();
                                    group_list.setVisibility(View.VISIBLE);
                                    no_group_available.setVisibility(View.GONE);
                                    group_list.setLayoutManager(new LinearLayoutManager(Bhoomi.getContext()));
                                    groupListAdapter = new GroupListAdapter(groupList,
                                            Bhoomi.getContext(), new GroupListAdapter.OnClickListener() {
                                        @Override
                                        public void selectGroup(Integer position) {
                                            // Clears the tapped group's post count and redraws the
                                            // list, then opens the group's detail screen with its
                                            // id and menu "0".
                                            groupList.get(position).setPosts_count(0);
                                            groupListAdapter.notifyDataSetChanged();
                                            Intent intent = new Intent(Bhoomi.getContext(), GroupDetailActivity.class);
                                            intent.putExtra("group_id", groupList.get(position).getId());
                                            intent.putExtra("menu", "0");
                                            startActivity(intent);
                                        }
                                    });
                                    group_list.setAdapter(groupListAdapter);
                                } else {
                                    group_list.setVisibility(View.GONE);
                                    no_group_available.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            group_list.setVisibility(View.GONE);
                            no_group_available.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<GroupListResponse> call, Throwable t) {
                    Log.e("searchException", "" + t.getMessage());
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                }
            });

        } catch (Throwable e) {
            Log.e("searchException", e.getMessage());
            if (loader != null && loader.isShowing()) {
                loader.dismiss();
            }
        }

    }

   /**
    * Sends the query text and the stored user id to the search endpoint. The returned groups are
    * shown with GroupListSearchAdapter, which is built with only the list and a context.
    */
   public void getSearchList(String searchquary){
       try {
           if (loader != null && !loader.isShowing()) {
               loader.show();
           }
           apiService.getSearchGroupList(searchquary, loginPrefManager.getStringValue("user_id"))
                   .enqueue(new Callback<SearchGroupListResponse>() {
               @Override
               public void onResponse(Call<SearchGroupListResponse> call,
                                      Response<SearchGroupListResponse> response) {
                   if (loader != null && loader.isShowing()) {
                       loader.dismiss();
                   }
                   try {


                       if (response.body() != null) {
                           if (response.body().equals("")) {
                               group_list_rv.setVisibility(View.GONE);
                               no_group_available.setVisibility(View.VISIBLE);
                           } else {
                               // A null or empty search result shows the no-groups text instead of
                               // the list.
                               if (response.body().searchgroups() != null && response.body().searchgroups().size() > 0) {
                                   searchList = response.body().searchgroups();
                                   group_list_rv.setVisibility(View.VISIBLE);
                                   no_group_available.setVisibility(View.GONE);
                                   group_list_rv.setLayoutManager(new LinearLayoutManager(Bhoomi.getContext()));
                                   group_list_rv.setAdapter(new GroupListSearchAdapter(searchList,Bhoomi.getContext()));
                               } else {
                                   group_list_rv.setVisibility(View.GONE);
                                   no_group_available.setVisibility(View.VISIBLE);
                               }
                           }
                       } else {
                           group_list_rv.setVisibility(View.GONE);
                           no_group_available.setVisibility(View.VISIBLE);
                       }
                   } catch (Exception ee) {
                       ee.printStackTrace();
                   }
               }

               @Override
               public void onFailure(Call<SearchGroupListResponse> call, Throwable t) {
                   // On failure the previous list and view visibility are left as they were.
                   if (loader != null && loader.isShowing()) {
                       loader.dismiss();
                   }

               }
           });

       } catch (Throwable e) {
           if (loader != null && loader.isShowing()) {
               loader.dismiss();
           }
       }

   }


}

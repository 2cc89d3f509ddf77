/*
 * Lists groups for the current user in a fragment. onCreateView inflates the layout, binds the
 * views and creates the API service and loader, then requests the list at once. The request sends
 * the stored user id both as the user and as the group user, along with the language id and a
 * fixed request api id. The response either fills the RecyclerView or shows the no-group text.
 * Tapping a row clears its post count and opens GroupDetailActivity for that group, and onCreate
 * stores the fragment in a static field that getInstance returns.
 */
package com.app.naagali.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.GroupListAdapter;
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

public class GroupsFragAct extends Fragment {
    RecyclerView group_list_rv;
    public ApiService apiService;
    public LoginPrefManager loginPrefManager;
    public Loader loader;
    GroupListAdapter groupListAdapter;
    TextView no_group_available;
    /**
     * Set to the most recently created instance in onCreate. getInstance returns null until an
     * instance has been created.
     */
    private static GroupsFragAct instance;

    ArrayList<GroupListResponse.GroupDetails> groupList = new ArrayList<>();
    ArrayList<SearchGroupListResponse.SearchGroupList> searchList = new ArrayList<>();

    public GroupsFragAct() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.groups_frag_act, container, false);
        initializeViews(rootView);
        // Runs once per view creation. onResume does not reload, so the list is fetched again only
        // when the view is recreated.
        getGroupList();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

    }

    public static GroupsFragAct getInstance() {
        return instance;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    private void initializeViews(View view) {
        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        loginPrefManager = new LoginPrefManager(getActivity());
        loader = new Loader(getActivity());
        group_list_rv = view.findViewById(R.id.group_list_rv);
        no_group_available = view.findViewById(R.id.no_group_available);
    }

    private void getGroupList() {
        try {
            // The loader is shown only if it is not already up. Both callbacks and the Throwable
            // catch below dismiss it, so it is also closed when building or enqueuing the call
            // throws.
            if (loader != null && !loader.isShowing()) {
                loader.show();
            }
            GroupListRequest groupListRequest = new GroupListRequest();
            // Integer.parseInt throws for a non-numeric language id; the Throwable catch then only
            // dismisses the loader and no request is sent.
            groupListRequest.setLanguage(Integer.parseInt(loginPrefManager.getLangId()));
            groupListRequest.setUser_id(loginPrefManager.getStringValue("user_id"));
            groupListRequest.setGroup_user_id(loginPrefManager.getStringValue("user_id"));
            groupListRequest.setRequest_api_id(2);
            apiService.getGroupList(groupListRequest)

                    .enqueue(new Callback<GroupListResponse>() {
                        @Override
                        public void onResponse(Call<GroupListResponse> call, Response<GroupListResponse> response) {
                            // Dismissed before the body is read, so an exception while reading it
                            // cannot leave the loader showing.
                            if (loader != null) {
                                if (loader.isShowing()) {
                                    loader.dismiss();
                                }
                            }
                            try {
                                if (response.body() != null) {
                                    // An empty server message is treated as no groups before the
                                    // list itself is checked.
                                    if (response.body().getMessage().equals("")) {
                                        group_list_rv.setVisibility(View.GONE);
                                        no_group_available.setVisibility(View.VISIBLE);
                                    } else if (response.body().getGroup_details() != null && response.body().getGroup_details().size() > 0) {
                                        // The adapter and the click handler share this list, so a
                                        // clicked position indexes the same row in both.
                                        groupList = response.body().getGroup_details();
                                        group_list_rv.setVisibility(View.VISIBLE);
                                        no_group_available.setVisibility(View.GONE);
                                        group_list_rv.setLayoutManager(new LinearLayoutManager(getContext()));
                                        groupListAdapter = new GroupListAdapter(groupList, getContext(), new GroupListAdapter.OnClickListener() {
                                            @Override
                                            public void selectGroup(Integer position) {
                                                // Zeroing the count and notifying the adapter
                                                // updates the row's post count in the shown list
                                                // before the detail screen opens.
                                                groupList.get(position).setPosts_count(0);
                                                groupListAdapter.notifyDataSetChanged();
                                                Intent intent = new Intent(getContext(), GroupDetailActivity.class);
                                                intent.putExtra("group_id", groupList.get(position).getId());
                                                // "0" ends up in GroupDetailActivity.value, which
                                                // passes it on to its pager adapter.
                                                intent.putExtra("menu", "0");
                                                startActivity(intent);
                                            }
                                        });
                                        group_list_rv.setAdapter(groupListAdapter);
                                    } else {
                                        group_list_rv.setVisibility(View.GONE);
                                        no_group_available.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    group_list_rv.setVisibility(View.GONE);
                                    no_group_available.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<GroupListResponse> call, Throwable t) {
                            if (loader != null) {
                                if (loader.isShowing()) {
                                    loader.dismiss();
                                }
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

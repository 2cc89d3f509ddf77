/*
 * Lists the groups the current user has joined. onCreateView binds the views and creates the API
 * service and loader, then fetches the list using the stored user id alone. A non-empty
 * joingroupdetails list fills the RecyclerView through JoinGroupListAdapter; otherwise the
 * no-joined-group text is shown. Tapping a row clears its post count and opens GroupDetailActivity
 * with that group's id, menu "0" and from "JoinGroup".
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

import com.app.naagali.Adapter.JoinGroupListAdapter;
import com.app.naagali.ModelClass.JoinedGroupListResponse;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinedGroupsFragAct extends Fragment {
    RecyclerView joined_group_list_rv;
    public ApiService apiService;
    public LoginPrefManager loginPrefManager;
    public Loader loader;
    JoinGroupListAdapter joinGroupListAdapter;
    TextView no_joined_group_available;

    ArrayList<JoinedGroupListResponse.JoinGroupList> joinGroupList = new ArrayList<>();

    public JoinedGroupsFragAct() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.joined_groups_frag_act, container, false);
        initializeViews(rootView);
        // Runs once per view creation. onResume does not reload, so the list is fetched again only
        // when the view is recreated.
        getGroupList();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initializeViews(View view) {
        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        loginPrefManager = new LoginPrefManager(getActivity());
        loader = new Loader(getActivity());
        joined_group_list_rv = view.findViewById(R.id.joined_group_list_rv);
        no_joined_group_available = view.findViewById(R.id.no_joined_group_available);
    }

    private void getGroupList() {
        try {
            // The loader is shown only if it is not already up. Both callbacks and the Throwable
            // catch below dismiss it.
            if (loader != null && !loader.isShowing()) {
                loader.show();
            }
            apiService.getJoinGroupList(loginPrefManager.getStringValue("user_id"))

                    .enqueue(new Callback<JoinedGroupListResponse>() {
                        @Override
                        public void onResponse(Call<JoinedGroupListResponse> call, Response<JoinedGroupListResponse> response) {
                            // Dismissed before the body is read, so an exception while reading it
                            // cannot leave the loader showing.
                            if (loader != null) {
                                if (loader.isShowing()) {
                                    loader.dismiss();
                                }
                            }
                            try {
                                if (response.body() != null) {
                                    if (response.body().equals("")) {
                                        joined_group_list_rv.setVisibility(View.GONE);
                                        no_joined_group_available.setVisibility(View.VISIBLE);
                                    } else if (response.body().getJoingroupdetails() != null && response.body().getJoingroupdetails().size() > 0) {
                                        // The adapter and the click handler share this list, so a
                                        // clicked position indexes the same row in both.
                                        joinGroupList = response.body().getJoingroupdetails();
                                        joined_group_list_rv.setVisibility(View.VISIBLE);
                                        no_joined_group_available.setVisibility(View.GONE);
                                        joined_group_list_rv.setLayoutManager(new LinearLayoutManager(getContext()));
                                        joinGroupListAdapter = new JoinGroupListAdapter(joinGroupList, getContext(), new JoinGroupListAdapter.OnClickListener() {
                                            @Override
                                            public void selectGroup(Integer position) {
                                                // Zeroing the count and notifying the adapter
                                                // updates the row's post count in the shown list
                                                // before the detail screen opens.
                                                joinGroupList.get(position).setPosts_count(0);
                                                joinGroupListAdapter.notifyDataSetChanged();
                                                Intent intent = new Intent(getContext(), GroupDetailActivity.class);
                                                intent.putExtra("group_id", joinGroupList.get(position).getId());
                                                intent.putExtra("menu", "0");
                                                // Read into GroupDetailActivity.from; menu "0"
                                                // becomes its value field, which goes to the pager
                                                // adapter.
                                                intent.putExtra("from", "JoinGroup");
                                                startActivity(intent);
                                            }
                                        });
                                        joined_group_list_rv.setAdapter(joinGroupListAdapter);
                                    } else {
                                        joined_group_list_rv.setVisibility(View.GONE);
                                        no_joined_group_available.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<JoinedGroupListResponse> call, Throwable t) {
                            if (loader != null) {
                                if (loader.isShowing()) {
                                    loader.dismiss();
                                }
                            }
                        }
                    });
        } catch (Throwable e) {
            // Reached if building or enqueuing the call throws, for example when loginPrefManager
            // or apiService is null; only the loader is dismissed.
            if (loader != null && loader.isShowing()) {
                loader.dismiss();
            }
        }
    }


}

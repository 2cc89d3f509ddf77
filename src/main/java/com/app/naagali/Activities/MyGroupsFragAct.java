/*
 * Fragment listing the signed-in user's groups, with edit, delete and open actions for each one.
 * initializeViews creates its own ApiService, LoginPrefManager and Loader. getMyGroupList then
 * posts a GroupListRequest and fills a MyGroupListAdapter whose callbacks start
 * CreateGroupActivity, confirm and run deleteMyGroup, or open GroupDetailActivity. A preference
 * flag, set before launching the edit screen, makes onResume reload the list when the user
 * returns. myGroupList is shared by the adapter and by updateMyGroupList, which removes deleted
 * groups from it in place.
 */
package com.app.naagali.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.MyGroupListAdapter;
import com.app.naagali.ModelClass.DeleteCommentResponse;
import com.app.naagali.ModelClass.GroupListRequest;
import com.app.naagali.ModelClass.GroupListResponse;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyGroupsFragAct extends Fragment {
    MyGroupListAdapter myGrpAdapter;
    public ApiService apiService;
    public Loader loader;
    public LoginPrefManager loginPrefManager;
    TextView no_mygroup_available;
    RecyclerView my_group_list_rv;
    /**
     * Starts empty and is replaced by the server's list; the adapter and updateMyGroupList work on
     * the same instance, so in-place removal shows after notifyDataSetChanged.
     */
    ArrayList<GroupListResponse.GroupDetails> myGroupList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.my_groups_frag_act, container, false);
        // initializeViews must run before getMyGroupList, which needs apiService, loader and
        // loginPrefManager.
        initializeViews(view);
        getMyGroupList();
        return view;
    }

    private void initializeViews(View view) {
        no_mygroup_available = view.findViewById(R.id.no_mygroup_available);
        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        loginPrefManager = new LoginPrefManager(getActivity());
        loader = new Loader(getActivity());
        my_group_list_rv = view.findViewById(R.id.my_group_list_rv);
    }
    @Override
    public void onResume() {
            super.onResume();
            // The flag is cleared before reloading, so one edit leads to one refresh; resuming
            // without an edit keeps the current list.
            if(loginPrefManager.getIsMyGroupEdit()){
                loginPrefManager.setIsMyGroupEdit(false);
                getMyGroupList();
            }

    }
    private void getMyGroupList() {
        try {
            if (loader != null && !loader.isShowing())
                loader.show();
            Log.e("user_id",loginPrefManager.getStringValue("user_id") + ",,");
            GroupListRequest myGroupReq = new GroupListRequest();
            // The language id is parsed as an int; a non-numeric value throws
            // NumberFormatException, which the outer catch logs before dismissing the loader.
            myGroupReq.setLanguage(Integer.parseInt(loginPrefManager.getLangId()));
            myGroupReq.setUser_id(loginPrefManager.getStringValue("user_id"));
            // Both user_id and group_user_id are the current user's id, and request_api_id is
            // fixed at 1.
            myGroupReq.setGroup_user_id(loginPrefManager.getStringValue("user_id"));
            myGroupReq.setRequest_api_id(1);
            Call<GroupListResponse> myGroupListCall = apiService.getMyGroupList(myGroupReq);
            myGroupListCall.enqueue(new Callback<GroupListResponse>() {
                @Override
                public void onResponse(Call<GroupListResponse> call, Response<GroupListResponse> response) {
                    if (loader != null && loader.isShowing())
                        loader.dismiss();

                    try {
                        if(response.body() != null) {
                            // The empty case is detected by this exact message string from the
                            // server; it hides the list and shows the "no groups" text.
                            if (response.body().getMessage().equals("messages.No Group found")) {
                                my_group_list_rv.setVisibility(View.GONE);
                                no_mygroup_available.setVisibility(View.VISIBLE);

                            } else {
                                myGroupList = response.body().getGroup_details();
                                // A non-empty list gets a fresh layout manager and adapter on each
                                // load; an empty list that came with a different message leaves
                                // visibility unchanged.
                                if(myGroupList.size() != 0) {
                                    no_mygroup_available.setVisibility(View.GONE);
                                    my_group_list_rv.setVisibility(View.VISIBLE);
                                    Log.e("MyGroupListResponse", response.message());
                                    my_group_list_rv.setLayoutManager(new LinearLayoutManager(getContext()));
                                    myGrpAdapter = new MyGroupListAdapter(myGroupList, getContext(), new MyGroupListAdapter.OnClickListener() {
                                        @Override
                                        public void updateGroup(Integer id, Integer user_id) {
                                            // The edit flag is set before launching so that
                                            // onResume refreshes the list when the user comes
                                            // back.
                                            loginPrefManager.setIsMyGroupEdit(true);
                                            Intent createGrp = new Intent(getContext(), CreateGroupActivity.class);
                                            createGrp.putExtra("from", "update");
                                            // Both ids are passed to CreateGroupActivity as
                                            // Strings, along with "from" set to "update" and
                                            // "menu" set to "1".
                                            createGrp.putExtra("user_id", user_id.toString());
                                            createGrp.putExtra("group_id", id.toString());
                                            createGrp.putExtra("menu", "1");
                                            startActivity(createGrp);
                                        }

                                        @Override
                                        public void deleteGroup(Integer id, String name) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogDanger);
                                            // The prompt joins the localized message with the
                                            // group name in quotes; the "Yes" and "No" labels are
                                            // fixed English.
                                            builder.setMessage(getString(R.string.txt_deletemessage) + " '" + name + "' group ?");
                                            builder.setCancelable(true);
                                            // Only Yes leads to deleteMyGroup; No just cancels the
                                            // dialog.
                                            builder.setPositiveButton("Yes", (dialog, which) -> deleteMyGroup(id));
                                            builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());
                                            builder.create().show();
                                        }

                                        @Override
                                        public void selectGroup(Integer position) {
                                            // Opening a group resets its posts count to 0 locally
                                            // and redraws the list before the detail screen starts
                                            // with that group id.
                                            myGroupList.get(position).setPosts_count(0);
                                            myGrpAdapter.notifyDataSetChanged();
                                            startActivity(new Intent(getActivity(), GroupDetailActivity.class)
                                                    .putExtra("group_id", myGroupList.get(position).getId()));
                                        }
                                    });
                                    my_group_list_rv.setAdapter(myGrpAdapter);
                                }
                            }
                        }else {
                            // A null body is shown the same way as "no groups".
                            my_group_list_rv.setVisibility(View.GONE);
                            no_mygroup_available.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<GroupListResponse> call, Throwable t) {
                    if (loader != null && loader.isShowing())
                        loader.dismiss();
                    Log.e("failure", t.getMessage());
                }
            });
        }
        catch(Throwable ex){
            Log.e("failure",ex.getMessage());
            if (loader != null && loader.isShowing())
                loader.dismiss();
        }

    }
    /**
     * Deletes a group by id with the parsed language id; any non-null body is taken as success,
     * its message logged, and the group removed locally without a reload.
     */
    private void deleteMyGroup(Integer groupId) {
        try {
            if (loader != null && !loader.isShowing())
                loader.show();
            Call<DeleteCommentResponse> myGroupListCall = apiService.deleteMyGroup(groupId, Integer.parseInt(loginPrefManager.getLangId()));
            myGroupListCall.enqueue(new Callback<DeleteCommentResponse>() {
                @Override
                public void onResponse(Call<DeleteCommentResponse> call, Response<DeleteCommentResponse> response) {
                    if (loader != null && loader.isShowing())
                        loader.dismiss();
                    try {
                        if (response.body() != null) {
                            Log.e("GroupDeleteResponse", response.body().getResponse().getMessage());
                            updateMyGroupList(groupId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DeleteCommentResponse> call, Throwable t) {
                    if (loader != null && loader.isShowing())
                        loader.dismiss();
                    Log.e("GroupDeleteError", t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks myGroupList and removes entries by index whose id equals groupId, compared with equals
     * so Integer values match by value; for example ids [4,7,9] with groupId 7 leave [4,9].
     */
    private void updateMyGroupList(Integer groupId) {
        for (int i = 0; i < myGroupList.size();i++){
            if (myGroupList.get(i).getId().equals(groupId)){
                myGroupList.remove(i);
            }
        }
        // myGrpAdapter is only set after a non-empty load, and deletes can only start from that
        // adapter's callbacks.
        myGrpAdapter.notifyDataSetChanged();
    }
}

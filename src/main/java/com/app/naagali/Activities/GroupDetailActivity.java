/*
 * Shows one group's details screen. onCreate binds the views, creates the API service, preference
 * manager and loader, wires the click handlers, then reads group_id, menu and from from the
 * launching intent. getGroupDetail fetches the group using the stored user id, the group id and
 * the language id. It keeps the body in groupDetailListResponse for the share button, fills the
 * header and the three-tab pager through prepareView, and reports posts with status 1 as read.
 * Joining or leaving, and returning from a successful post creation, both restart this activity
 * with the same intent so the screen is rebuilt from a fresh request.
 */
package com.app.naagali.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Adapter.DetailViewPagerAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.GroupDetailListResponse;
import com.app.naagali.ModelClass.GroupDetailPostResponse;
import com.app.naagali.ModelClass.GroupJoinAndUnjoinResponse;
import com.app.naagali.ModelClass.UpdatePostReadReq;
import com.app.naagali.ModelClass.UpdatePostReadResponse;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupDetailActivity extends LocalizationActivity {

    TextView GroupDetail_name, GroupDetail_address, GroupDetail_member_count, GroupDetail_join_status;
    ImageView GroupDetail_profile, back_nav_group_dtl, join_group_icon, share_social;
    public ApiService apiService;
    public LoginPrefManager loginPrefManager;
    public Loader loader;
    ViewPager detailViewPager;
    TabLayout detailTabLayout;
    FloatingActionButton create_post_fab;
    /**
     * Zero means no group. initBundle leaves it at 0 when the extra is missing, because
     * Bundle.getInt then returns 0, and both initBundle and onResume skip the request in that
     * case.
     */
    int groupId = 0;
    /**
     * Starts as an empty instance and is replaced by each non-null getGroupDetail body. The share
     * handler reads it and returns early while its group details are null.
     */
    GroupDetailListResponse groupDetailListResponse = new GroupDetailListResponse();
    /**
     * value holds the menu extra and is handed to DetailViewPagerAdapter on every prepareView;
     * from holds the from extra.
     */
    String value = "", count = "", from = "";
    LinearLayout join_and_share_ll;


    /**
     * Tab titles for the pager. initView adds them in post, members, info order, and since
     * initView runs once per onCreate the list holds three titles.
     */
    private List<String> tab_string = new ArrayList<>();
    /**
     * Ids of posts with status 1, collected by isNewPostThere. getGroupDetail rebuilds it from a
     * de-duplicated copy rather than emptying it, so ids from earlier responses remain in it.
     */
    ArrayList<Integer> postIdList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        // Order matters. The listeners need the views found in initView, and initBundle may call
        // getGroupDetail, which uses apiService and loginPrefManager created in initializeViews.
        initView();
        initializeViews();
        initClickListener();
        // onResume runs after onCreate, so on first display getGroupDetail is requested both from
        // initBundle and from onResume.
        initBundle();

    }

    private void initClickListener() {
        try {
            // Opens CreatePostActivity for this group with request code 200. onActivityResult
            // restarts this screen when that activity returns RESULT_OK.
            create_post_fab.setOnClickListener(view -> {
                Intent intent = new Intent(getApplicationContext(), CreatePostActivity.class);
                intent.putExtra("group_id", groupId);
                intent.putExtra("from", "create");
                intent.putExtra("info", "Ingodata");
                startActivityForResult(intent, 200);

            });

            GroupDetail_join_status.setOnClickListener(view -> joinAndUnJoin());

            back_nav_group_dtl.setOnClickListener(view -> onBackPressed());

            share_social.setOnClickListener(view -> {
                if (groupDetailListResponse.getGroup_details() == null)
                    return;
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Uses the group name from the last response stored by getGroupDetail; before one
                // has arrived the tap does nothing.
                String shareBody = "I am inviting you to join the Group " + groupDetailListResponse.getGroup_details().getGroup_name() + " in Naagali. Lets catch up at https://play.google.com/store/apps/details?id=com.app.naagali";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            });
        } catch (Exception e) {
            Log.e("GroupDetActExcpt", e.getMessage().toString());
        }
    }

    private void initView() {
        GroupDetail_name = findViewById(R.id.GroupDetail_name);
        GroupDetail_address = findViewById(R.id.GroupDetail_address);
        GroupDetail_member_count = findViewById(R.id.GroupDetail_member_count);
        GroupDetail_join_status = findViewById(R.id.GroupDetail_join_status);
        GroupDetail_profile = findViewById(R.id.GroupDetail_profile);
        create_post_fab = findViewById(R.id.create_post_fab);
        back_nav_group_dtl = findViewById(R.id.back_nav_group_dtl);
        share_social = findViewById(R.id.share_social);
        join_group_icon = findViewById(R.id.join_group_icon);
        join_and_share_ll = findViewById(R.id.join_and_share_ll);

        tab_string.add(getString(R.string.txt_post));
        tab_string.add(getString(R.string.txt_members));
        tab_string.add(getString(R.string.txt_infos));
    }

    /**
     * Bundle.getString returns null for an absent key, so value and from may be null here.
     */
    public void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getInt("group_id");
            value = bundle.getString("menu");
            from = bundle.getString("from");
            Log.e("GroupDetailsFromSearch", String.valueOf(groupId));
        }
        // Without a group id no request is made here; onResume shows a toast instead.
        if (groupId != 0) {
            getGroupDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (groupId != 0) {
            getGroupDetail();
        } else
            showToast("Group Id is empty");

    }

    /**
     * Toggles membership on the server. A join flag of 1 in the response shows the unjoin label
     * and the post button; any other value shows the join label and hides the button.
     */
    public void joinAndUnJoin() {
        apiService.callJoinAndUnjoin(loginPrefManager.getStringValue("user_id"),
                Integer.parseInt(loginPrefManager.getLangId()), groupId)
                .enqueue(new Callback<GroupJoinAndUnjoinResponse>() {
                    @Override
                    public void onResponse(Call<GroupJoinAndUnjoinResponse> call, Response<GroupJoinAndUnjoinResponse> response) {
                        try {
                            if (response.body() != null) {
                                if (response.body().getResponses().getJoin() == 1) {
                                    GroupDetail_join_status.setText(getString(R.string.txt_unjoin));
                                    create_post_fab.setVisibility(View.VISIBLE);

                                } else {
                                    GroupDetail_join_status.setText(getString(R.string.txt_join));
                                    create_post_fab.setVisibility(View.GONE);
                                }

                                String msg = response.body().getResponses().getMessage();
                                // Removes the "messages." prefix from the server text, so
                                // "messages.done" is shown as "done".
                                if (msg.contains("messages")) {
                                    msg = msg.replace("messages.", "");
                                }
                                showToast(msg);
                                // Restarts the activity with its original intent, with the
                                // transition animation switched off on both sides, so onCreate
                                // rebuilds the screen. The getGroupDetail call below still runs on
                                // this finishing instance.
                                finish();
                                overridePendingTransition(0, 0);
                                startActivity(getIntent());
                                overridePendingTransition(0, 0);
                                getGroupDetail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<GroupJoinAndUnjoinResponse> call, Throwable t) {

                    }
                });
    }


    /**
     * Sends the read-status request under its own loader. Both callbacks only hide the loader and
     * log; the response body is never examined.
     */
    public void updatePostReadStatus(UpdatePostReadReq updatePostReadReq) {
        try {
            show_loader();
            apiService.updatePostReadStatus(updatePostReadReq).enqueue(new Callback<UpdatePostReadResponse>() {
                @Override
                public void onResponse(Call<UpdatePostReadResponse> call, Response<UpdatePostReadResponse> response) {
                    try {
                        hide_loader();
                    } catch (Exception e) {
                        Log.e("PostReadState", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<UpdatePostReadResponse> call, Throwable t) {
                    hide_loader();
                    Log.e("PostReadStateResExcp", t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("GroupDetailActExcpt", e.getMessage());
        }
    }


    /**
     * Scans the response's posts and appends to postIdList the id of each post whose status is
     * non-null and equal to 1. It returns true when postIdList is non-empty afterwards. A failure
     * during the scan, such as a null post list, is logged, and the list's current size still
     * decides the result.
     */
    public boolean isNewPostThere(GroupDetailListResponse groupDetailListResponse) {
        try {
            for (GroupDetailPostResponse groupDetailPostResponse : groupDetailListResponse.getPosts()) {
                if (groupDetailPostResponse.getPost_status() != null && groupDetailPostResponse.getPost_status() == 1) {
                    postIdList.add(groupDetailPostResponse.getId());
                }
            }
        } catch (Exception e) {
            Log.e("NewPostTestExcpt", e.getMessage());
        }

        return postIdList.size() > 0 ? true : false;
    }


    public void getGroupDetail() {
        try {
            show_loader();
            // Sends the stored user id, the group id as a string and the language id string as
            // stored.
            apiService.getGroupDetail(loginPrefManager.getStringValue("user_id"), String.valueOf(groupId), loginPrefManager.getLangId())
                    .enqueue(new Callback<GroupDetailListResponse>() {
                        @Override
                        public void onResponse(Call<GroupDetailListResponse> call, Response<GroupDetailListResponse> response) {
                            try {
                                hide_loader();

                                // Retrofit leaves the body null for non-2xx responses. In that
                                // case a toast is shown and the current views are left as they
                                // are.
                                if (response.body() != null) {
                                    // Stored before prepareView, so the share button has this
                                    // group's name even if rendering below throws.
                                    groupDetailListResponse = response.body();
                                    Log.e("descriptions", String.valueOf(response.body().getGroup_details().getDescription()));
                                    prepareView(response.body());

                                    //check contains new post id or not
                                    if (isNewPostThere(response.body())) {
                                        // The LinkedHashSet drops repeated ids and keeps
                                        // first-seen order, so [5, 7, 5] becomes [5, 7] before the
                                        // list is sent.
                                        Set<Integer> postIdSet = new LinkedHashSet<>();
                                        postIdSet.addAll(postIdList);
                                        postIdList.clear();
                                        postIdList.addAll(postIdSet);
                                        UpdatePostReadReq updatePostReadReq = new UpdatePostReadReq(postIdList, 0, loginPrefManager.getStringValue("user_id"));
                                        updatePostReadStatus(updatePostReadReq);
                                    }

                                } else {
                                    showToast("Group detail not found!");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<GroupDetailListResponse> call, Throwable t) {
                            hide_loader();
                            Log.e("GroupDetailResErr", t.toString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void prepareView(GroupDetailListResponse response) {
        GroupDetail_name.setText(response.getGroup_details().getGroup_name());
        Log.e("group_name1", response.getGroup_details().getGroup_name());
        // Shows the member list size plus one, followed by the localized suffix; 4 members give 5
        // and the suffix.
        GroupDetail_member_count.setText(response.getMembers().size() + 1 + getString(R.string.txt_mebers));
        // Single quotes are removed from the image URL before Glide loads it into the header
        // image.
        Glide.with(this).load(response.getGroup_details().getImage().replace("'", "")).into(GroupDetail_profile);
        String address = getCompleteAddressString(this, response.getGroup_details().getAddress());
        // An address with more than four comma-separated parts keeps only the fourth-, third- and
        // second-from-last parts. For example "a,b,c,d,e" has 5 parts and becomes "b,c,d". An
        // address with four or fewer parts is shown unchanged, including any spaces after the
        // commas.
        String[] split = address.split(",");
        if (split.length > 4) {
            address = split[split.length - 4] + "," + split[split.length - 3] + "," + split[split.length - 2];
        }
        Log.e("join_data", response.getGroup_details().getJoin().toString());
        if (response.getGroup_details().getJoin() == 1) {
            GroupDetail_join_status.setText(getString(R.string.txt_join));
            create_post_fab.setVisibility(View.GONE);
        } else {
            GroupDetail_join_status.setText(getString(R.string.txt_unjoin));
            create_post_fab.setVisibility(View.VISIBLE);
        }

        GroupDetail_address.setText(address);
        // When the stored user id equals the group's user_id, the join icon and label are hidden
        // and the post button is shown, overriding the choice made just above.
        if (response.getGroup_details().getUser_id().equals(loginPrefManager.getStringValue("user_id"))) {
            join_group_icon.setVisibility(View.INVISIBLE);
            GroupDetail_join_status.setVisibility(View.INVISIBLE);
            create_post_fab.setVisibility(View.VISIBLE);
        } else {
            Log.e("api_received", "received");
        }

        // A new adapter is built from each response, so every refresh replaces the pager's
        // contents and reattaches the tabs.
        DetailViewPagerAdapter detailViewPagerAdapter = new DetailViewPagerAdapter(getSupportFragmentManager(), getApplicationContext(), response, value, tab_string);
        detailViewPager.setAdapter(detailViewPagerAdapter);
        detailTabLayout.setupWithViewPager(detailViewPager);
        detailViewPagerAdapter.notifyDataSetChanged();
    }

    public void initializeViews() {
        // Must run before any request, because getGroupDetail and joinAndUnJoin use apiService and
        // loginPrefManager without null checks.
        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        loginPrefManager = new LoginPrefManager(this);
        loader = new Loader(this);

        detailTabLayout = findViewById(R.id.detail_tab);
        detailViewPager = findViewById(R.id.detail_viewpager);

    }

    /**
     * Returns the address unchanged, so the splitting in prepareView works on the raw server
     * string.
     */
    private String getCompleteAddressString(GroupDetailActivity groupDetailActivity, String address) {
        return address;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 matches the request code used by the create-post button. A cancelled or other result
        // leaves the screen as it is.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
    }
}

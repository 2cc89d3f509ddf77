/*
 * Hosts the main tabbed screen, where a bottom navigation bar swaps one of four fragments into a
 * single frame. fragmentPosition records the last chosen tab so onResume can select it again.
 * Launching with any extras opens notifications first; otherwise the ads home opens. onCreate also
 * registers a local broadcast receiver, which onDestroy removes, and fetches the profile so name,
 * mobile, address and coordinates are cached in preferences. A new intent carrying "channel_name"
 * reloads notifications and moves the tab selection. forceUpdate, when called, asks Play for an
 * immediate update and shows a dialog that cannot be dismissed and opens the store listing.
 */
package com.app.naagali.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.naagali.Fragments.Fragment_More;
import com.app.naagali.Fragments.Fragment_Notifications;
import com.app.naagali.Fragments.Group_fragments;
import com.app.naagali.Fragments.Home_fragments;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.ProfileApi.ShowProfile;
import com.app.naagali.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityDashboard extends LocalizationActivity {
    /**
     * Assigned only inside forceUpdate, so it stays null until that method runs.
     */
    AppUpdateManager appUpdateManager;
    private BroadcastReceiver broadcastReceiver;
    BottomNavigationView mBottomNavigationView;
    /**
     * Starting as "" lets the equals check in handleIntent run before any channel_name arrives.
     * The value persists, so later intents without the extra reuse it.
     */
    String openInboxFra = "";
    /**
     * Tab codes used here are 1 for ads, 2 for notifications, 4 for more and 5 for group; onResume
     * also treats 3 as ads.
     */
    private int fragmentPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        this.mBottomNavigationView = findViewById(R.id.bottom_navigation);
        setupBottomNavigation();
        // Clears the stored category name each time the dashboard is created.
        this.loginPrefManager.setStringValue("category_name", "");
        // Any extras at all, not only notification ones, send the user to the notifications tab.
        if (getIntent().getExtras() != null) {
            Log.d("isNullIntent", "No it is not a null");
            this.fragmentPosition = 2;
            Log.d("isNotifyCalled", "Yes ofcourse");
            loadNotificationsFragment();
        } else {
            Log.d("isNullIntent", "Yes it is a null");
            this.fragmentPosition = 1;
            loadMyAdsFragment();
        }
        Log.d("WhatIsMyPos", String.valueOf(this.fragmentPosition));
        this.broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("intent", "" + intent.getStringExtra("channel_name"));
            }
        };
        // Receives only local broadcasts with the action "check" and just logs their channel_name.
        // This registration is paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.broadcastReceiver, new IntentFilter("check"));
        showProfile();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the LocalBroadcastManager singleton from keeping a reference to
        // this receiver after the activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.broadcastReceiver);
        super.onDestroy();
    }

    private void setupBottomNavigation() {
        // Returning true shows the tapped item as selected. The default false leaves the selection
        // unchanged for any id outside these four.
        this.mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_ads:
                    this.fragmentPosition = 1;
                    loadMyAdsFragment();
                    return true;
                case R.id.action_group:
                    this.fragmentPosition = 5;
                    loadGroupFragment();
                    return true;
                case R.id.action_more:
                    this.fragmentPosition = 4;
                    loadMoreFragment();
                    return true;
                case R.id.action_notification:
                    this.fragmentPosition = 2;
                    loadNotificationsFragment();
                    return true;
                default:
                    return false;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("called", "called");
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Only intents that carry channel_name change openInboxFra; otherwise the previous value
        // picks the tab below.
        if (intent.hasExtra("channel_name")) {
            this.openInboxFra = intent.getStringExtra("channel_name");
            Log.e("hasExtra", "---" + this.openInboxFra);
            loadNotificationsFragment();
        }
        Log.e("hasExtra1", "---" + this.openInboxFra);
        // For example, "Bhoomi" selects the notifications tab. Any other value, or "" when no
        // channel_name was ever seen, selects ads. That selection runs the navigation listener,
        // which swaps in the ads home and replaces the notifications fragment just loaded above.
        if (this.openInboxFra.equals("Bhoomi")) {
            this.mBottomNavigationView.setSelectedItemId(R.id.action_notification);
        } else {
            this.mBottomNavigationView.setSelectedItemId(R.id.action_ads);
        }
    }

    /**
     * Each loader builds a new fragment and replaces whatever fragment_frame holds, so a repeated
     * tap recreates the tab instead of reusing it. commit only schedules the swap and does not
     * apply it at once.
     */
    private void loadMyAdsFragment() {
        Fragment fragment = Home_fragments.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, fragment);
        fragmentTransaction.commit();
    }

    private void loadNotificationsFragment() {
        // Resets the notification refresh flag before the notifications tab is shown.
        this.loginPrefManager.setNotificationRefresh(false);
        Fragment fragment = Fragment_Notifications.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, fragment);
        fragmentTransaction.commit();
    }

    private void loadGroupFragment() {
        Fragment fragment = new Group_fragments();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, fragment);
        fragmentTransaction.commit();
    }

    private void loadMoreFragment() {
        Fragment fragment = Fragment_More.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selecting an item from code runs the navigation listener, so resuming at position 1, 3
        // or 4 reloads that tab's fragment. Positions 2 and 5 leave the current fragment in place.
        int position = this.fragmentPosition;
        if (position == 3) {
            this.mBottomNavigationView.setSelectedItemId(R.id.action_ads);
        } else if (position == 4) {
            this.mBottomNavigationView.setSelectedItemId(R.id.action_more);
        } else if (position == 1) {
            this.mBottomNavigationView.setSelectedItemId(R.id.action_ads);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the inherited ExitOrLogoutDialog instead of the default finish.
        ExitOrLogoutDialog();
    }

    private void showProfile() {
        try {
            // Sends the stored user id and token. On success the returned name and mobile are
            // written twice, under the plain keys and under the "_chat" keys.
            this.apiService.showProfile(this.loginPrefManager.getStringValue("user_id"), this.loginPrefManager.getStringValue("user_token"), this.loginPrefManager.getLangId()).enqueue(new Callback<ShowProfile>() {
                @Override
                public void onResponse(Call<ShowProfile> call, Response<ShowProfile> response) {
                    try {
                        if (response.body().getHttpCode().intValue() == 200) {
                            ActivityDashboard.this.loginPrefManager.setStringValue("name", response.body().getUserData().getName());
                            ActivityDashboard.this.loginPrefManager.setStringValue("mobile", response.body().getUserData().getMobile());
                            ActivityDashboard.this.loginPrefManager.setStringValue("address", response.body().getUserData().getAddress());
                            ActivityDashboard.this.loginPrefManager.setStringValue("lat", response.body().getUserData().getLatitude());
                            ActivityDashboard.this.loginPrefManager.setStringValue("lng", response.body().getUserData().getLongtitude());
                            ActivityDashboard.this.loginPrefManager.setStringValue("user_Name_chat", response.body().getUserData().getName());
                            ActivityDashboard.this.loginPrefManager.setStringValue("mobile_no_chat", response.body().getUserData().getMobile());
                        } else {
                            // Any code other than 200 shows the server message and leaves the
                            // cached values untouched.
                            ActivityDashboard.this.showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        // A null body or null user data lands here. Any preferences written before
                        // the throw stay written.
                        ActivityDashboard.this.hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ShowProfile> call, Throwable t) {
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception ex) {
            Log.e("Exception in", ex.getMessage());
        }
    }

    public void forceUpdate() {
        this.appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = this.appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                Log.e("AVAILABLE_VERSION_CODE", "" + appUpdateInfo.availableVersionCode());
                // The dialog appears only when both hold.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        // Only the success listener is attached, so a failed update query shows
                        // nothing.
                        ActivityDashboard.this.showForceUpdateDialog(appUpdateInfo.availableVersionCode());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    public void showForceUpdateDialog(int latestVersionCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogStyle));
        builder.setTitle(getString(R.string.youAreNotUpdatedTitle));
        // The message is the first string, a space, the version code, then the second string with
        // no separator. For example, code 52 gives "<first> 52<second>".
        builder.setMessage(getString(R.string.youAreNotUpdatedMessage) + " " + latestVersionCode + getApplicationContext().getString(R.string.youAreNotUpdatedMessage1));
        // With cancelable set to false, back presses and outside taps do nothing, so the single
        // button is the only way out.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                ActivityDashboard.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + ActivityDashboard.this.getApplicationContext().getPackageName())));
                dialog.cancel();
            }
        });
        builder.show();
    }
}

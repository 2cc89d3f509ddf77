/*
 * Shows the home screen as a two-column grid of six feature tiles, with a button for creating an
 * ad. onCreateView builds the tile list in a fixed order and hands it to HomeAdapter with this
 * fragment as the click handler, so a tap comes back to getHomePagePosition with the tile's index.
 * The create-ad button first requires a stored name, then fine location permission, and then opens
 * category selection. Permission requests go through PermissionHelper, whose onSuccess, onDenied
 * and onNeverAskAgain callbacks continue the flow. updateLocation sends GPS coordinates to the
 * server together with the stored language, user id and token.
 */
package com.app.naagali.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityMyProfile;
import com.app.naagali.Activities.ActivitySelectCategory;
import com.app.naagali.Activities.FarmingActivity;
import com.app.naagali.Activities.MYAdsListActivity;
import com.app.naagali.Activities.MarketUpdateActivity;
import com.app.naagali.Activities.MarketWatchActivity;
import com.app.naagali.Activities.VolunteersActivity;
import com.app.naagali.Activities.WeatherActivityUpdated;
import com.app.naagali.Adapter.HomeAdapter;
import com.app.naagali.ModelClass.HomePageModelData;
import com.app.naagali.ModelClass.Location.UpdateLocation;
import com.app.naagali.Permissionchecker.PermissionHelper;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.GPSTracker;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.ApiService;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home_fragments extends Fragment implements HomeAdapter.HomeIconsInterface {
    RecyclerView rv_ads;
    View myAdsFragView;
    HomePageModelData homePageModelData;
    ArrayList<HomePageModelData> homePageModelDataArrayList;
    List<HomePageModelData> homePageModelDataList;
    public Loader loader;
    GPSTracker gpsTracker;
    public PermissionHelper permissionHelper;
    TextView btn_create_new_ads;
    LoginPrefManager loginPrefManager;
    LinearLayout mFlexLinear;
    private ConstraintLayout mHomeRelative;

    /**
     * Returns a new instance with no arguments bundle.
     */
    public static Home_fragments newInstance() {
        return new Home_fragments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
        savedInstanceState) {
        myAdsFragView = inflater.inflate(R.layout.fragment_myads_updated, container, false);
        rv_ads = myAdsFragView.findViewById(R.id.rv_ads);
        // These helpers are built from getActivity(), which is non-null here because onCreateView
        // runs while the fragment is attached.
        permissionHelper = new PermissionHelper(getActivity());
        btn_create_new_ads = myAdsFragView
            .findViewById(R.id.btn_create_new_ads);
        mHomeRelative = myAdsFragView
                .findViewById(R.id.mHomeRelative);
        loader = new Loader(getActivity());
        gpsTracker = new GPSTracker(getActivity());
        loginPrefManager = new LoginPrefManager(getActivity());
        rv_ads.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The insertion order below defines positions 0 to 5, which getHomePagePosition switches
        // on. Reordering the tiles requires the same change there.
        homePageModelDataArrayList = new ArrayList<>();

        homePageModelData =
            new HomePageModelData(R.drawable.ic_weather, getString(R.string.weather));
        homePageModelDataArrayList.add(homePageModelData);

        homePageModelData =
            new HomePageModelData(R.drawable.ic_market_place, getString(R.string.market_watch));
        homePageModelDataArrayList.add(homePageModelData);

        homePageModelData =
            new HomePageModelData(R.drawable.ic_market_update,
                getString(R.string.market_update));
        homePageModelDataArrayList.add(homePageModelData);

        homePageModelData =
            new HomePageModelData(R.drawable.ic_farming, getString(R.string.farming));
        homePageModelDataArrayList.add(homePageModelData);

        homePageModelData =
            new HomePageModelData(R.drawable.ic_volunteers, getString(R.string.volunteers));
        homePageModelDataArrayList.add(homePageModelData);

        homePageModelData =
            new HomePageModelData(R.drawable.ic_my_ads, getString(R.string.str_myads));
        homePageModelDataArrayList.add(homePageModelData);

        HomeAdapter adapter = new HomeAdapter(getActivity(), homePageModelDataArrayList);
        // Registering this fragment means taps on a tile call getHomePagePosition with that tile's
        // index.
        adapter.setOnClick(this);
        rv_ads.setAdapter(adapter);


        btn_create_new_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored name sends the user to the profile screen, with a toast that
                // names the app, before location permission is considered.
                if (loginPrefManager.getStringValue("name").isEmpty()
                    && loginPrefManager.getStringValue("name") != null) {
                    Toast.makeText(getActivity(),
                        getString(R.string.str_must_update_profile) + getString(R.string.app_name),
                        Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getActivity(), ActivityMyProfile.class);
                    getActivity().startActivity(intent);
                } else {
                    // If permission is already granted, category selection opens at once.
                    // Otherwise the permission flow's onSuccess opens the same screen.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        AskLocationPermission();
                    } else {
                        Intent intent = new Intent(getActivity(), ActivitySelectCategory.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        return myAdsFragView;
    }

    /**
     * Converts the screen width from pixels to dp, divides it by the column width and rounds half
     * up. For example, 1080 px at density 2.625 is about 411.4 dp, 411.4 / 120 + 0.5 is about
     * 3.93, and the result is 3. A column width of 0 gives infinity, which the cast turns into
     * Integer.MAX_VALUE.
     */
    public static int calculateNoOfColumns(Context context, float columnWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        int noOfColumns = (int) (screenWidthDp / columnWidthDp + 0.5); // +0.5 for correct rounding to int.
        return noOfColumns;
    }

    private void mSetFlexLayout(ArrayList<HomePageModelData> homePageModelDataArrayList) {
        // Clearing first stops repeated calls from stacking duplicate tiles.
        mFlexLinear.removeAllViews();
        for (int i = 0; i < homePageModelDataArrayList.size(); i++) {
            // With a null parent, the item root's layout attributes from XML are dropped, and
            // addView gives it the container's default layout params.
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.home_items, null, false);
            ImageView iv_image = itemView.findViewById(R.id.iv_my_ads);
            TextView tv_txt = itemView.findViewById(R.id.tv_title);
            iv_image.setImageResource(homePageModelDataArrayList.get(i).getImage());
            tv_txt.setText(homePageModelDataArrayList.get(i).getName());
            mFlexLinear.addView(itemView);
        }
    }

    private void updateLocation() {
        try {
            // The host activity is cast to ActivityDashboard to use its apiService. Any exception
            // thrown while building or queuing the call, including a failed cast, is caught and
            // ignored.
            ApiService apiService = ((ActivityDashboard) getActivity()).apiService;
            Call<UpdateLocation> listCall =
                apiService.updateLocation(loginPrefManager.getLangId(),
                    loginPrefManager.getStringValue("user_id"),
                    loginPrefManager.getStringValue("user_token"), gpsTracker.getLatitude(),
                    gpsTracker.getLongitude());
            listCall.enqueue(new Callback<UpdateLocation>() {
                @Override
                public void onResponse(Call<UpdateLocation> call,
                    Response<UpdateLocation> response) {
                    // Only an httpCode of 200 logs the server message. Other codes and network
                    // failures do nothing.
                    if (response.body().getHttpCode() == 200) {
                        Log.e("response", response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<UpdateLocation> call, Throwable t) {
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public void getHomePagePosition(int pos) {
        // The positions follow the tile order built in onCreateView: weather, market watch, market
        // update, farming, volunteers and my ads.
        if (pos == 0) {
            //Weather
            startActivity(new Intent(getActivity(), WeatherActivityUpdated.class));
        } else if (pos == 1) {
            //Market Watch
            startActivity(new Intent(getActivity(), MarketWatchActivity.class));
        } else if (pos == 2) {
            //market update page
            Intent i = new Intent(getActivity(), MarketUpdateActivity.class);
            // Market update and farming share the marketUpdate key, with "1" and "2" telling them
            // apart.
            i.putExtra("marketUpdate", "1");
            startActivity(i);
        } else if (pos == 3) {
            //farmingpage
            Intent i = new Intent(getActivity(), FarmingActivity.class);
            i.putExtra("marketUpdate", "2");
            startActivity(i);
        } else if (pos == 4) {
            //Volunterpage
            startActivity(new Intent(getActivity(), VolunteersActivity.class));
        } else if (pos == 5) {
            //my ads page
            startActivity(new Intent(getActivity(), MYAdsListActivity.class));
        }
    }

    /**
     * An explanatory dialog is shown before the system prompt, and the result continues in
     * onSuccess, onDenied or onNeverAskAgain.
     */
    private void AskLocationPermission() {
        permissionHelper
            .check(Manifest.permission.ACCESS_FINE_LOCATION)
            .withDialogBeforeRun(R.string.dialog_before_run_title,
                R.string.dialog_location_before_run_message,
                R.string.dialog_positive_button)
            .setDialogPositiveButtonColor(R.color.colorPrimary)
            .onSuccess(this::onSuccess)
            .onDenied(() -> onDenied())
            .onNeverAskAgain(() -> onNeverAskAgain())
            .run();
    }

    /**
     * This opens the same screen as the already-granted branch of the create-ad button.
     */
    public void onSuccess() {

        Intent intent = new Intent(getActivity(), ActivitySelectCategory.class);
        getActivity().startActivity(intent);
    }

    private void onNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        // Android no longer shows its prompt after "never ask again", so the snackbar action opens
        // the app settings, where the user can grant location permission by hand.
        Snackbar snackbar =
            Snackbar.make(mHomeRelative, "" + getString(R.string.enable_permission),
                Snackbar.LENGTH_LONG).setAction(
                "" + getString(R.string.action_settings),
                view -> permissionHelper.startApplicationSettingsActivity());
        snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        snackbar.show();

    }

    private void onDenied() {
        // A denial is only logged, and the user stays on the home screen and can tap again.
        Log.e("onDenied", "onDenied: Permission denied");
    }
}

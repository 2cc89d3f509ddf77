/*
 * Shows a paged list of the user's notifications from the server, filtered by radius, category,
 * type, a search keyword and a stored location. The location comes from a GPS fix after a
 * permission check or from the Places autocomplete screen. It is saved as strings in
 * LoginPrefManager, and getNotifications reads it from there on each request. Every filter
 * control, the search view and the location controls reset the paging counters and then call
 * getNotifications. Offset 0 builds a new adapter, and higher offsets append to the same list.
 * Tapping a row opens one of three detail screens, or sends an accept or reject request for other
 * response types.
 */
package com.app.naagali.Fragments;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityViewDetailPage;
import com.app.naagali.Activities.CattleNotificationDetail;
import com.app.naagali.Activities.VillageNotifiationDetail;
import com.app.naagali.Adapter.CatgSpinnerAdapter;
import com.app.naagali.Adapter.MyNotificationsAdapter;
import com.app.naagali.Adapter.SpinnerAdapter;
import com.app.naagali.Adapter.TypeAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.AcceptOrRejectChatNotification.ChatNotification;
import com.app.naagali.ModelClass.CategoryList.Category;
import com.app.naagali.ModelClass.CategoryList.CategoryApi;
import com.app.naagali.ModelClass.NotificationList.NotificationApi;
import com.app.naagali.ModelClass.NotificationList.NotificationList;
import com.app.naagali.Permissionchecker.PermissionHelper;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.GPSTracker;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for the notification adapter, the three popup adapters, a swipe helper and
 * an AdapterView. Only the adapter click and popup selection callbacks do any work.
 */
public class Fragment_Notifications extends Fragment implements
        RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, MyNotificationsAdapter.RecylerViewItemClickInterface,
        AdapterView.OnItemSelectedListener, SpinnerAdapter.OnItemClick, CatgSpinnerAdapter.OnCatgItemClick, TypeAdapter.OnTypeClick{

    View myNotiFragView;
    RecyclerView myNotiRecycler;
    public ApiService apiService;
    LoginPrefManager loginPrefManager;
    List<Category> categoriesList;
    List<Category> typelist;
    MyNotificationsAdapter nAdapter;
    List<NotificationList> mynotificationsList;
    /**
     * Backing list of the adapter. After a first page it is the very same object as
     * mynotificationsList, so appending later pages here also grows mynotificationsList, which the
     * scroll listener measures.
     */
    List<NotificationList> tempList = new ArrayList<>();
    TextView tv_spinner_heading,tv_spinner_heading_category,tv_type,type_txt;
    Loader loader;
    /**
     * Empty means no category filter. Otherwise it holds a category id as text, or the raw text
     * typed into the category popup's search box.
     */
    String mCateId = "";
    PopupWindow popupWindow;
    LinearLayoutManager linearLayoutManager;
    /**
     * Each empty value means no filter. radius holds a kilometre figure as text, and typeId holds
     * the English type name or the typed text.
     */
    String radius="",radius1="",typeId="";
    /**
     * mCateList holds the labels shown in the category popup and runs in step with mCate_Id_list.
     * Index 0 is the All label with id 0.
     */
    ArrayList<String> mCateList,type_list = new ArrayList<>();
    ArrayList<Integer> mCate_Id_list;

    /**
     * Offset of the newest page this fragment has decided to load. Pages are 10 rows apart.
     */
    private int mOffset=0;
    /**
     * Highest offset already sent. A request goes out only when mOffset is above it, so the same
     * page is not sent twice.
     */
    private int temOffset =0;
    /**
     * List size recorded when mOffset last advanced. mOffset moves again only once the list has
     * grown past this size.
     */
    private int currentListCount = 0;
    ConstraintLayout notification_search_cl,id_not,notification_cl;
    ImageView notification_search,notification_gps_iv;
    ImageView notify_search_back_nav;

    GPSTracker gpsTracker;
    Double lattitude = 0.0;
    Double longitude = 0.0;
    EditText location_et;
    /**
     * Request code for the Places autocomplete screen, matched again in onActivityResult.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    /**
     * When true, the next good fix in onSuccess also writes the resolved address into location_et.
     * It is cleared once a fix is stored.
     */
    boolean isReqLocationUpdate = false;
    public PermissionHelper permissionHelper;
    SearchView generalSearchView;
    TextView no_notification_text;
    ProgressBar progressBar;
    /**
     * Sent as the search keyword with every list request. Only the search view's listeners change
     * it.
     */
    String general_search_keyword;
    boolean isFromLogin = false;

    public Fragment_Notifications() {
        // Required empty public constructor
    }


    /**
     * Creates the fragment with no arguments.
     */
    public static Fragment_Notifications newInstance() {
        Fragment_Notifications fragment = new Fragment_Notifications();
        return fragment;
    }

    /**
     * Inflates the layout and keeps the root view in myNotiFragView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        myNotiFragView = inflater.inflate(R.layout.fragment_notifications, container, false);

        return myNotiFragView;
    }



    /**
     * Binds the views, starts the category and type loads, and attaches all listeners. The list
     * itself is not requested here. Its first load comes from onResume, once a location is
     * settled.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new Retrofit service is created each time the view is created, and every request in
        // this fragment goes through it.
        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        myNotiRecycler = view.findViewById(R.id.notifinotication_recycler);
        tv_spinner_heading = view.findViewById(R.id.tv_spinner_heading);
        tv_spinner_heading_category = view.findViewById(R.id.tv_spinner_heading_category);
        tv_type = view.findViewById(R.id.tv_type);
        type_txt = view.findViewById(R.id.type_txt);
        // Each filter header clears the three paging counters before its popup opens. The request
        // made from the popup therefore starts at offset 0 and paging restarts.
        tv_spinner_heading.setOnClickListener(v -> {
            currentListCount =0;
            mOffset=0;
            temOffset =0;
            generalSearchView.clearFocus();
            showPopup();
        });
        tv_spinner_heading_category.setOnClickListener(v -> {
            currentListCount =0;
            mOffset=0;
            temOffset =0;
            generalSearchView.clearFocus();
            showPopupForCatg();
        });
        location_et = view.findViewById(R.id.location_et);
        notification_gps_iv = view.findViewById(R.id.notification_gps_iv);
        id_not = view.findViewById(R.id.id_not);
        notification_search_cl = view.findViewById(R.id.notification_search_cl);
        notify_search_back_nav = view.findViewById(R.id.notify_search_back_nav);
        notification_search = view.findViewById(R.id.notification_search);
        generalSearchView = view.findViewById(R.id.general_searchView);
        notification_cl = view.findViewById(R.id.notification_cl);
        tv_type.setOnClickListener(v -> {
            currentListCount =0;
            mOffset=0;
            temOffset =0;
            generalSearchView.clearFocus();
            showPopupForType();
        });
        progressBar = view.findViewById(R.id.mProgressBar);

        no_notification_text = view.findViewById(R.id.no_notification_text);
        linearLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        myNotiRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        loginPrefManager = new LoginPrefManager(getActivity());
        loader = new Loader(getActivity());

        // Language id "2" selects the Telugu labels here, in getCategories and getTypeList, and in
        // the name lookups of selectedCatgValue and selectedType.
        if (loginPrefManager.getLangId().equalsIgnoreCase("2")){
            type_txt.setText("రకం :");
        }
        // Both lists load in the background. A popup opened before a response arrives shows
        // whatever has been added so far.
        getCategories();
        getTypeList();
        myNotiRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Paging fires only when the list cannot scroll further down and scrolling has
                // stopped, so one fling produces at most one request.
                if(!myNotiRecycler.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE){
                    Log.i("whatIsOffset", "offset : "+mOffset);
                    Log.i("whatIsOffset", "tempOffset : "+temOffset );
                    // Worked example. A first page of 10 rows with currentListCount 0 gives 10 >
                    // 0, so currentListCount becomes 10 and mOffset 10. A second page of 10 makes
                    // the size 20, so mOffset moves to 20. If a page brings no rows, the size
                    // stays equal to currentListCount, mOffset does not move, and paging stops.
                    if (mynotificationsList.size() > currentListCount){

                        currentListCount = mynotificationsList.size();
                        mOffset = mOffset+10;
                    }
                    // With mOffset 10 and temOffset 0 the request is sent and temOffset becomes
                    // 10. A second stop at the bottom before the page arrives finds 10 < 10 false
                    // and sends nothing.
                    if ( temOffset<mOffset){
                        temOffset = mOffset;
                        progressBar.setVisibility(View.VISIBLE);
                        getNotifications(mCateId,String.valueOf(radius),mOffset,typeId);             }
                }
                Log.d("offsetCount", ""+mOffset);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // Opens the Places autocomplete screen. The counters are reset so that onActivityResult
        // loads from offset 0.
        location_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentListCount = 0;
                mOffset=0;
                temOffset =0;
                try {



                    // Setting this flag makes the onResume that follows the return from the
                    // autocomplete screen skip the location step and only clear the flag.
                    // onActivityResult runs before onResume and has already loaded the list.
                    loginPrefManager.setIsAutocomplete(true);
                    // Places must be initialised before the autocomplete intent is built. The key
                    // is read from a string resource.
                    Places.initialize(view.getContext(), getString(R.string.google_api_keys));


                    // ADDRESS and LAT_LNG are requested because onActivityResult reads both.
                    // Without LAT_LNG, getLatLng() there would have nothing to return.
                    List<Place.Field> fieldList = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS,Place.Field.LAT_LNG);
                    // Limits suggestions to the country code "IN". The result comes back through
                    // onActivityResult with PLACE_AUTOCOMPLETE_REQUEST_CODE.
                    Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fieldList).setCountry("IN").build(view.getContext());
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);


                }catch (Exception e){
                    Log.d("AutocompletEcpt :",e.getMessage().toString());
                    e.printStackTrace();
                }
            }
        });

        // Refreshes the location on demand. With the GPS provider on, it runs the permission flow
        // with isReqLocationUpdate set, so the address field is also filled. Otherwise it opens
        // the system location settings.
        notification_gps_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentListCount = 0;
                mOffset=0;
                temOffset =0;
                if (isGPSEnabled(getContext())){
                    Log.i("isGPS_On", "Yes it is...");
                    isReqLocationUpdate = true;

                    // Uses the permissionHelper that onResume creates.
                    AskLocationPermission();
                }else {
                    Log.i("isGPS_On", "Noo...");
                    requestGPSEnabling(getContext());
                }

            }
        });

        notify_search_back_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is cleared before reloading, so this request carries no search
                // filter, and paging starts again from the first page.
                general_search_keyword = "";
                currentListCount = 0;
                mOffset = 0;
                temOffset = 0;
                notification_search_cl.setVisibility(View.GONE);
                id_not.setVisibility(View.VISIBLE);
                getNotifications(mCateId,radius,mOffset,typeId);
                generalSearchView.setQuery("",false);
                generalSearchView.clearFocus();
            }
        });

        // Swaps the header bar for the search bar. The list is not reloaded until text is
        // submitted or cleared.
        notification_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id_not.setVisibility(View.GONE);
                notification_search_cl.setVisibility(View.VISIBLE);
            }
        });

        // On submit the paging restarts and the list reloads with the keyword that
        // onQueryTextChange has already stored. Returning false leaves the SearchView's default
        // submit handling in place.
        generalSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                currentListCount = 0;
                mOffset = 0;
                temOffset = 0;

                getNotifications(mCateId,radius,mOffset,typeId);
                generalSearchView.clearFocus();

                return false;
            }

            @Override
            public boolean onQueryTextChange(String currentTxt) {
                // Non-empty text is only stored, and the list loads on submit. Clearing the field
                // reloads at once without a keyword, from the first page.
                if (!currentTxt.equals("")){
                    general_search_keyword = currentTxt;
                }else{
                    general_search_keyword = "";
                    currentListCount = 0;
                    mOffset = 0;
                    temOffset = 0;
                    getNotifications(mCateId,radius,mOffset,typeId);
                }
                return false;
            }
        });
    }

    /**
     * Decides whether returning to this screen needs a new location. A set NotificationRefresh
     * flag skips everything. Coming back from autocomplete only clears the autocomplete flag. With
     * GPS on, the code either asks for a fix or reuses the stored one. With GPS off, the settings
     * screen opens. NotificationRefresh is cleared on every path.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("WhatIsStatus", String.valueOf(loginPrefManager.getNotificationRefresh()));
        if (!loginPrefManager.getNotificationRefresh()){
            if (isGPSEnabled(getContext())) {
                if (!loginPrefManager.getIsAutocomplete()) {
                    Log.i("isGPS_On", "Yes it is... onResume");
                    // A new PermissionHelper is made here on every qualifying resume.
                    // AskLocationPermission and onNeverAskAgain both depend on it.
                    permissionHelper = new PermissionHelper(getActivity());
                    isReqLocationUpdate = true;

                    // NotificationPageLocationStatus is set true before any detail page opens.
                    // Coming back then reuses the stored coordinates and address instead of asking
                    // for location again, and loads the list again from its first page.
                    if (!loginPrefManager.getNotificationPageLocationStatus()){
                        AskLocationPermission();
                        loginPrefManager.setNotificationPageLocationStatus(false);
                    }else {
                        Log.d("isNewAddress", "No Not it is...");
                        currentListCount = 0;
                        mOffset = 0;
                        temOffset = 0;
                        // The stored coordinates are strings, so they are parsed to doubles for
                        // the address lookup. The request itself reads the same preference values
                        // again.
                        location_et.setText(LocalizationActivity.getCompleteAddressString(getContext(), Double.parseDouble(loginPrefManager.getCurrentLattitude()), Double.parseDouble(loginPrefManager.getCurrentLongitude())));
                        getNotifications(mCateId,radius,mOffset,typeId);
                    }

                }else {
                    loginPrefManager.setIsAutocomplete(false);
                }
            } else {
                Log.i("isGPS_On", "Noo...");
                requestGPSEnabling(getContext());
            }
            loginPrefManager.setNotificationRefresh(false);
        }else {
            loginPrefManager.setNotificationRefresh(false);
        }
    }

    /**
     * Checks only the GPS provider. A device with only network location turned on counts as
     * disabled here.
     */
    private boolean isGPSEnabled(Context mContext) {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Sends the user to the system location settings. When the user returns, onResume runs and
     * checks GPS again.
     */
    public static void requestGPSEnabling(Context mContext) {
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        mContext.startActivity(intent);
    }

    /**
     * Shows an explanation dialog before the system prompt for fine location. Then it routes to
     * onSuccess, onDenied or onNeverAskAgain.
     */
    private void AskLocationPermission(){
        Log.i("isHereCalled", "Yes Permission Request function");
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .withDialogBeforeRun(R.string.dialog_before_run_title,R.string.dialog_location_before_run_message,R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onSuccess)
                .onDenied(()-> onDenied())
                .onNeverAskAgain(()->onNeverAskAgain())
                .run();
    }

    /**
     * Takes a fix from a new GPSTracker and stores it in preferences, where getNotifications reads
     * it. The list loads only once the stored values are non-zero. It uses the current mOffset and
     * the current filters.
     */
    public void onSuccess() {
        Log.i("isHereCalled", "onSuccess");

        gpsTracker = new GPSTracker(getContext());
        loginPrefManager.setCurrentLattitude(String.valueOf(gpsTracker.getLatitude()));
        loginPrefManager.setCurrentLongitude(String.valueOf(gpsTracker.getLongitude()));
        Log.i("isHereCalled", String.valueOf(gpsTracker.getLatitude()));
        Log.i("isHereCalled", String.valueOf(gpsTracker.getLongitude()));
        // "0.0" means the tracker had no fix yet. Asking again a second later runs onSuccess again
        // until a real position is stored.
        if (!loginPrefManager.getCurrentLattitude().equals("0.0") && !loginPrefManager.getCurrentLongitude().equals("0.0")){

            // The request is made before the address lookup, so the list loads even while
            // geocoding is still working.
            getNotifications(mCateId,radius,mOffset,typeId);
            String  results = LocalizationActivity.getCompleteAddressString(getContext(),gpsTracker.getLatitude(), gpsTracker.getLongitude());
            if (isReqLocationUpdate){
                location_et.setText(LocalizationActivity.getCompleteAddressString(getContext(),gpsTracker.getLatitude(), gpsTracker.getLongitude()));
            }
            isReqLocationUpdate = false;
        }else{
            myNotiRecycler.postDelayed(this::AskLocationPermission, 1000);
        }



    }


    /**
     * Permission can no longer be requested in-app, so a snackbar offers a shortcut to the app's
     * settings page.
     */
    private void onNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        Snackbar snackbar = Snackbar.make(notification_cl, "Please enable permission", Snackbar.LENGTH_LONG)
                .setAction("Settings", view -> permissionHelper.startApplicationSettingsActivity());
        snackbar.setActionTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary));
        snackbar.show();
    }

    /**
     * Only logs. No list request is made, so the list stays as it was.
     */
    private void onDenied() {
        Log.i("isHereCalled", "onDenied");
        Log.e("onDenied", "onDenied: Permission denied");
    }


    /**
     * Fetches one page of notifications. It sends the user id, the token, the filters, the
     * language, the offset, the stored coordinates and the keyword. Offset 0 shows the full-screen
     * loader and replaces the adapter. Other offsets rely on the small progressBar that the scroll
     * listener shows, and they append rows. The status used for decisions is getHttpCode() in the
     * response body.
     */
    private void getNotifications(String mCateId,String radius,final int offset,String typeId) {
        try {
             
            if (offset ==0){
                // Only first-page loads use the blocking loader. A later page keeps the list
                // usable while it loads.
                if (loader !=null && !loader.isShowing()) loader.show();
            }
            Log.d("isNewAddress", "API called");
            // Coordinates are parsed from their stored strings on every call. A parse failure
            // throws here, before enqueue, and the outer catch dismisses the loader.
            apiService.getNotificationsList(loginPrefManager.getStringValue("user_id"), loginPrefManager.getStringValue("user_token"), mCateId, radius, loginPrefManager.getLangId(),typeId,String.valueOf(offset),Double.parseDouble(loginPrefManager.getCurrentLattitude()),Double.parseDouble(loginPrefManager.getCurrentLongitude()),1,general_search_keyword).enqueue(new Callback<NotificationApi>() {
                @Override
                public void onResponse(Call<NotificationApi> call, Response<NotificationApi> response) {
                    Log.d("isNewAddress", "API Success");
                    try {
                        if(loader!=null && loader.isShowing()) loader.dismiss();
                        try {
                            // Any exception while reading the body is caught below. The loader is
                            // dismissed and the error is logged.
                            if (response.body().getHttpCode() == 200) {
                                no_notification_text.setVisibility(View.GONE);
                                myNotiRecycler.setVisibility(View.VISIBLE);
                                if (offset == 0) {
                                    // A first page replaces the whole list. Earlier pages and
                                    // scroll state are discarded with the old adapter.
                                    mynotificationsList = response.body().getNotificationList();
                                    if (!mynotificationsList.isEmpty()) {
                                        // tempList now refers to the same object as
                                        // mynotificationsList, which is what lets the scroll
                                        // listener see appended rows in
                                        // mynotificationsList.size().
                                        tempList = mynotificationsList;

                                        // The adapter gets the application context and this
                                        // fragment as its listener. The click callback is set
                                        // separately through SelectedOptionMethod.
                                        nAdapter = new MyNotificationsAdapter(getActivity().getApplicationContext(), tempList, Fragment_Notifications.this);
                                        nAdapter.SelectedOptionMethod(Fragment_Notifications.this::recyclerViewOnClick);
                                        myNotiRecycler.setAdapter(nAdapter);
                                    } else {
                                        // An empty first page hides the list and shows the
                                        // no-notification text. tempList and nAdapter keep their
                                        // earlier values.
                                        myNotiRecycler.setVisibility(View.GONE);
                                        no_notification_text.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // The paging spinner is hidden when an appended page
                                    // arrives, or when a later page fails or brings a 400.
                                    progressBar.setVisibility(View.GONE);
                                    // Appends to the shared list and redraws everything. An empty
                                    // page adds nothing, which is what ends paging in the scroll
                                    // listener.
                                    tempList.addAll(response.body().getNotificationList());
                                    nAdapter.notifyDataSetChanged();
                                }
                            } else if (response.body().getHttpCode() == 400) {
                                progressBar.setVisibility(View.GONE);
                                no_notification_text.setVisibility(View.VISIBLE);
                                myNotiRecycler.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                             if(loader!=null && loader.isShowing()) loader.dismiss();
                            Log.e( "Exception", "" + e.getMessage());
                        }
                    }catch (Exception e){
                        Log.e("Frag_Notif_Excpt : ",e.getMessage().toString());
                    }
                }


                @Override
                public void onFailure(Call<NotificationApi> call, Throwable t) {
                    try {
                        if(loader!=null && loader.isShowing()) loader.dismiss();
                        // A later page that failed is asked for again at the next reach of the bottom.
                        if (offset != 0) {
                            progressBar.setVisibility(View.GONE);
                            // Worked example. A failed request at offset 20 sets temOffset to 10,
                            // while mOffset stays 20. At the next stop at the bottom 10 < 20
                            // holds, so offset 20 is sent again.
                            temOffset = offset - 10;
                        }
                        Log.e("onFailure", "" + t.getMessage());
                    }catch (Exception e){
                        Log.e("FragNotifExcpt :",e.getMessage().toString());
                    }
                }
            });
        }catch (Exception e){
            Log.e("Exception in",e.getMessage());
            if(loader!=null && loader.isShowing()) loader.dismiss();
        }
    }


    /**
     * Handles a row tap. resp_type 1 opens a detail screen picked by category id. Category 4 opens
     * CattleNotificationDetail, 12 opens VillageNotifiationDetail, and any other id opens
     * ActivityViewDetailPage. Every other resp_type goes to acceptOrReject.
     */
    @Override
    public void recyclerViewOnClick(int Mposition, List<NotificationList> ads, int resp_type) {
        Log.e("user_id", String.valueOf(ads.get(Mposition).getUser_id()));

        if (resp_type == 1) {
            Log.e("CateId", ads.get(Mposition).getCategory_id().toString());
            if (ads.get(Mposition).getCategory_id() == 4){
                Log.e("CateId", ads.get(Mposition).getCategory_id().toString());
                // Set before leaving, so that onResume on return reuses the stored location
                // instead of asking for a new fix.
                loginPrefManager.setNotificationPageLocationStatus(true);
                Log.i("WhatIsStatus", "Cattle : "+ loginPrefManager.getNotificationPageLocationStatus());
                // The row object itself goes in as the "MyClass" extra, next to its id fields as
                // strings. The getReadStatus() value is sent as text.
                startActivity(new Intent(getActivity(), CattleNotificationDetail.class).
                        putExtra("AD_ID", "" + ads.get(Mposition).getAdId()).
                        putExtra("Cat_ID", "" + ads.get(Mposition).getCategory_id().toString()).
                        putExtra("user_id", "" + ads.get(Mposition).getUser_id()).
                        putExtra("MyClass",ads.get(Mposition)).putExtra("cattleSubCategoryType",ads.get(Mposition).getCattleSubCategoryType())
                        .putExtra("cate_name",ads.get(Mposition).getSubCategoryName())
                        .putExtra("cate_name_tel",ads.get(Mposition).getSubCategoryNameTelugu())
                        .putExtra("readstatus",ads.get(Mposition).getReadStatus().toString()));
                Log.e("CateId", ads.get(Mposition).getCattleSubCategoryType());
                Log.e("readstatus", ads.get(Mposition).getReadStatus().toString());
                Log.e("CattleNoetail", "CattleNotificationDetail");
            }else if (ads.get(Mposition).getCategory_id() == 12){
                loginPrefManager.setNotificationPageLocationStatus(true);
                Log.i("WhatIsStatus", "Village : "+ loginPrefManager.getNotificationPageLocationStatus());

                startActivity(new Intent(getActivity(), VillageNotifiationDetail.class).
                        putExtra("AD_ID", "" + ads.get(Mposition).getAdId()).
                        putExtra("Cat_ID", "" + ads.get(Mposition).getCategory_id().toString()).
                        putExtra("user_id", "" + ads.get(Mposition).getUser_id()).
                        putExtra("MyClass",ads.get(Mposition)).putExtra("cattleSubCategoryType",ads.get(Mposition).getCattleSubCategoryType())
                        .putExtra("cate_name",ads.get(Mposition).getSubCategoryName())
                        .putExtra("cate_name_tel",ads.get(Mposition).getSubCategoryNameTelugu())
                        .putExtra("readstatus",ads.get(Mposition).getReadStatus().toString()));
                Log.e("NotifserId", "VillageNotifiationDetail");
            }
            else{

                loginPrefManager.setNotificationPageLocationStatus(true);
                Log.i("WhatIsStatus", "ActivityViewDetailPage : "+ loginPrefManager.getNotificationPageLocationStatus());
                // This screen gets the same extras as the other two except "cate_name_tel".
                startActivity(new Intent(getActivity(), ActivityViewDetailPage.class).putExtra("AD_ID", "" + ads.get(Mposition).getAdId()).putExtra("Cat_ID", "" + ads.get(Mposition).getCategory_id())
                        .putExtra("user_id",""+ads.get(Mposition).getUser_id()).putExtra("MyClass",ads.get(Mposition)).
                        putExtra("cate_name",ads.get(Mposition).getSubCategoryName())
                        .putExtra("cattleSubCategoryType",ads.get(Mposition).getCattleSubCategoryType())
                        .putExtra("readstatus",ads.get(Mposition).getReadStatus().toString()));
                Log.e("NotifyUserId", ads.get(Mposition).getUser_id().toString());
            }
        }else {
            acceptOrReject(Mposition, ads, resp_type);
        }

    }

    /**
     * Sends the tapped notification's accept or reject choice to the server. A 200 only logs the
     * row's user. A 400 shows the server message and reloads the list with the current filters and
     * offset. Any other code only shows the message.
     */
    private void acceptOrReject(int mposition, List<NotificationList> ads, int resp_type) {
        
        
        // Any blocking loader still showing is closed before the request. No loader is shown for
        // this call.
        if (loader != null ) {
            if (loader.isShowing()){
                loader.dismiss();
            }
        }
        // The notification id comes from the tapped row, and resp_type is sent as a string.
        apiService.acceptOrRejectChat(loginPrefManager.getStringValue("user_id"), "" + ads.get(mposition).getNotificationId(),loginPrefManager.getStringValue("user_token"), "" + resp_type,loginPrefManager.getLangId())
                .enqueue(new Callback<ChatNotification>() {
                    @Override
                    public void onResponse(Call<ChatNotification> call, Response<ChatNotification> response) {
                        if (loader !=null && loader.isShowing()) loader.dismiss();
                        try {
                            if (response.body().getHttpCode() == 200) {
                                String userName = ads.get(mposition).getUserName();
                                String userId = "" + ads.get(mposition).getUser_id();
                                Log.e("name,uid", userName + "," + userId);
                            }else if (response.body().getHttpCode() == 400){
                                Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                                // The reload passes mOffset as it stands, so it is a first-page
                                // request only when paging is at offset 0.
                                getNotifications( String.valueOf(mCateId),radius,mOffset,typeId);
                            }else{
                               Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Log.e("Exception", "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ChatNotification> call, Throwable t) {
                        Log.e( "onFailure", "" + t.getMessage());
                        if (loader !=null && loader.isShowing()) loader.dismiss();
                    }
                });

    }

    /**
     * Loads the category choices for the category popup. On a 200 it adds the All label with id 0,
     * then one label per category in the user's language, keeping mCateList and mCate_Id_list the
     * same length. On any other code, or on failure, both lists stay empty.
     */
    private void getCategories() {
        mCateList = new ArrayList<>();
        mCate_Id_list = new ArrayList<>();
        try {
            apiService.getCategories().enqueue(new Callback<CategoryApi>() {
                @Override
                public void onResponse(Call<CategoryApi> call, Response<CategoryApi> response) {
                    try {
                        Log.e("onresponse", "" + response.body().getHttpCode());
                        if (response.body().getHttpCode() == 200) {
                            // Kept so that selectedCatgValue can map a tapped label back to its
                            // category id.
                            categoriesList = response.body().getCategoriesList();

                            mCateList.add(getString(R.string.All));
                            mCate_Id_list.add(0);
                            for (int i=0;i<categoriesList.size();i++){
                                Log.e( "ComesIn", "ComesInLoop");
                                if (loginPrefManager.getLangId().equalsIgnoreCase("2")){
                                    mCateList.add(categoriesList.get(i).getTeluguName());
                                }else {
                                    mCateList.add(categoriesList.get(i).getEnglishName());
                                }
                                mCate_Id_list.add(categoriesList.get(i).getId());
                                Log.e("CateSize",""+mCateList.size());
                            }

                        }else {
                            int i = response.body().getHttpCode();
                        }
                    }catch (Throwable e){
                        e.getMessage();
                    }
                }

                @Override
                public void onFailure(Call<CategoryApi> call, Throwable t) {
                    Log.e("Excpetion",t.getMessage());
                }
            });
        }catch (Exception e){
            Log.e("Exception",e.getMessage());
        }
    }

    /**
     * Loads the type choices for the type popup the same way as getCategories, but keeps no id
     * list. selectedType maps labels through typelist instead.
     */
    private void getTypeList() {
        type_list = new ArrayList<>();
        try {
            apiService.getTypeList().enqueue(new Callback<CategoryApi>() {
                @Override
                public void onResponse(Call<CategoryApi> call, Response<CategoryApi> response) {
                    try {
                        Log.e("onresponse_type", "" + response.body().getHttpCode());
                        if (response.body().getHttpCode() == 200) {
                            typelist = response.body().getCategoriesList();

                            type_list.add(getString(R.string.All));
                            for (int i=0;i<typelist.size();i++){
                                Log.e( "ComesIn", "ComesInLoop");
                                if (loginPrefManager.getLangId().equalsIgnoreCase("2")){
                                    type_list.add(typelist.get(i).getTeluguName());
                                }else {
                                    type_list.add(typelist.get(i).getEnglishName());
                                }

                            }

                        }else {
                            int i = response.body().getHttpCode();
                        }
                    }catch (Throwable e){
                        e.getMessage();
                    }
                }

                @Override
                public void onFailure(Call<CategoryApi> call, Throwable t) {
                    Log.e("Excpetion",t.getMessage());
                }
            });
        }catch (Exception e){
            Log.e("Exception",e.getMessage());
        }
    }

    /**
     * Builds the radius popup from fixed kilometre values headed by the All label. Tapping a value
     * arrives in selectedValue through SpinnerAdapter. A typed value goes through the search icon
     * handler below.
     */
    private void showPopup() {
        ArrayList<String>  mRadiusList = new ArrayList<>();
        mRadiusList.add(getString(R.string.All));
        mRadiusList.add("10");
        mRadiusList.add("20");
        mRadiusList.add("40");
        mRadiusList.add("80");
        mRadiusList.add("160");
        mRadiusList.add("320");
        mRadiusList.add("640");
        mRadiusList.add("1280");
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View popupView = layoutInflater.inflate(R.layout.radius_spinner, null);
        final RecyclerView recyclerView = popupView.findViewById(R.id.recycelrviewSpinner);
        AutoCompleteTextView searchRadius = popupView.findViewById(R.id.search_radius);
        AppCompatImageView imageSearch = popupView.findViewById(R.id.imgSearch);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), mRadiusList);
        adapter.setAdapterInterface(this);
        recyclerView.setAdapter(adapter);

        // Stored in the shared popupWindow field so that the selection callbacks can dismiss
        // whichever popup was opened last.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Anchored under the radius header with an 80 px horizontal shift. The category and type
        // popups use the same placement.
        popupWindow.showAsDropDown(tv_spinner_heading, 80, 0, 0);


        try {

            // The typed text becomes the radius exactly as entered, and the list reloads from
            // offset 0. This handler leaves the popup open.
            imageSearch.setOnClickListener(v -> {
                Log.d("WhatISelected", searchRadius.getText().toString());
                if (searchRadius.getText().toString().length() > 0) {

                    mOffset = 0;
                    tv_spinner_heading.setText(searchRadius.getText().toString()+" (KM)");
                    Log.d("WhatISelected", searchRadius.getText().toString());
                    radius = searchRadius.getText().toString();
                    getNotifications( String.valueOf(mCateId),radius,mOffset,typeId);

                } else {
                    Toast.makeText(getActivity(), "Enter the Radius", Toast.LENGTH_LONG).show();
                }
            });

        }catch (Exception e){
            Log.e("NotifyFrgErr",e.getMessage());
        }
    }

    /**
     * Shows the category labels loaded by getCategories. A tapped label goes to selectedCatgValue,
     * which maps it to an id. Text typed into the search box is sent as mCateId just as entered.
     */
    private void showPopupForCatg() {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View popupView = layoutInflater.inflate(R.layout.catg_spinner, null);
        final RecyclerView recyclerView = popupView.findViewById(R.id.recycelrviewSpinnerCatg);

        AutoCompleteTextView search_word = popupView.findViewById(R.id.search_word);
        AppCompatImageView imageSearch = popupView.findViewById(R.id.imgSearch);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        CatgSpinnerAdapter adapter = new CatgSpinnerAdapter(getActivity(), mCateList);
        adapter.setAdapterInterface(this);
        recyclerView.setAdapter(adapter);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(tv_spinner_heading_category, 80, 0, 0);

        imageSearch.setOnClickListener(v -> {
            if (search_word.getText().toString().length()>0){
                if (popupWindow != null) popupWindow.dismiss();
                mOffset =0;
                tv_spinner_heading_category.setText(search_word.getText().toString());

                mCateId = search_word.getText().toString() ;
                getNotifications( mCateId,radius,mOffset,typeId);
            }else{
                Toast.makeText(getActivity(), "Enter the Categories", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows the type labels loaded by getTypeList. A tapped label goes to selectedType. Text typed
     * into the search box becomes typeId just as entered.
     */
    private void showPopupForType() {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View popupView = layoutInflater.inflate(R.layout.type_spinner, null);
        final RecyclerView recyclerView = popupView.findViewById(R.id.recycelrview_type);

        AutoCompleteTextView search_word = popupView.findViewById(R.id.search_word);
        AppCompatImageView imageSearch = popupView.findViewById(R.id.imgSearch);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        TypeAdapter adapter = new TypeAdapter(getActivity(), type_list);
        adapter.setAdapterInterface(this);
        recyclerView.setAdapter(adapter);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(tv_type, 80, 0, 0);

        imageSearch.setOnClickListener(v -> {
            if (search_word.getText().toString().length()>0){
                if (popupWindow != null) popupWindow.dismiss();

                tv_type.setText(search_word.getText().toString());

                typeId = search_word.getText().toString()  ;
                // mOffset is still the 0 that the tv_type click set before this popup opened,
                // unless a scroll has moved it since.
                getNotifications( mCateId,radius,mOffset,typeId);
            }else{
                Toast.makeText(getActivity(), "Enter the Type", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Required by RecyclerItemTouchHelperListener and left empty, like the two AdapterView
     * callbacks below.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Receives a tapped radius. It is compared with the literal "All": for example "All" clears
     * radius to "", and "40" shows "40 (KM)" and sends "40". Either way the popup closes and the
     * list reloads from offset 0.
     */
    @Override
    public void selectedValue(String item) {
        if (item.equals("All")){
            tv_spinner_heading.setText(item);
            radius = "";


        }else{
            tv_spinner_heading.setText(item +" (KM)");
            radius = item;
        }
        if (popupWindow != null) popupWindow.dismiss();

        mOffset =  0;
        getNotifications( String.valueOf(mCateId),radius,mOffset,typeId);

    }

    /**
     * Turns a tapped category label into a filter. It searches categoriesList by Telugu or English
     * name, depending on the language id, and uses the matching id. If nothing matches, the label
     * text itself stays in mCateId. The literal "All" clears the filter.
     */
    @Override
    public void selectedCatgValue(String value) {
        if (loginPrefManager.getLangId().equalsIgnoreCase("2")){
            if (!value.equals("All")){
                tv_spinner_heading_category.setText(value);
                mCateId = value;
                for (int i=0;i<categoriesList.size();i++){
                    if (value.equals(categoriesList.get(i).getTeluguName())){
                        mCateId = String.valueOf(categoriesList.get(i).getId()) ;
                        tv_spinner_heading_category.setText(value);
                        break;
                    }else{
                        continue;
                    }

                }
            }else {
                tv_spinner_heading_category.setText(value);
                mCateId = "";
            }
        }else{
            if (!value.equals("All")){
                tv_spinner_heading_category.setText(value);
                mCateId = value;
                for (int i=0;i<categoriesList.size();i++){
                    if (value.equals(categoriesList.get(i).getEnglishName())){
                        mCateId = String.valueOf(categoriesList.get(i).getId()) ;
                        tv_spinner_heading_category.setText(value);
                        break;
                    }else{
                        continue;
                    }

                }
            }else {
                tv_spinner_heading_category.setText(value);
                mCateId = "";
            }
        }

        if (popupWindow != null) popupWindow.dismiss();
        mOffset = 0;
        // Offset 0 is passed directly, so this reload always replaces the list.
        getNotifications( mCateId,radius,0,typeId);
    }

    @Override
    public void selectedType(String item) {
        if (loginPrefManager.getLangId().equalsIgnoreCase("2")){
            if (!item.equals("All")){
                tv_type.setText(item);
                typeId = item;
                // The Telugu label maps to the English name, which the server expects as the type
                for (int i=0;i<typelist.size();i++){
                    if (item.equals(typelist.get(i).getTeluguName())){
                        typeId = typelist.get(i).getEnglishName() ;
                        tv_type.setText(item);
                        break;
                    }else{
                        continue;
                    }

                }
            }else {
                tv_type.setText(item);
                typeId = "";
            }
        }else{

                if (item.equals("All")){
                    typeId = "" ;
                    tv_type.setText(item);
                }else{
                    tv_type.setText(item);
                    typeId = item;
                }


        }

        if (popupWindow != null) popupWindow.dismiss();
        mOffset = 0;
        getNotifications( mCateId,radius,0,typeId);
    }


    /**
     * Handles the autocomplete result. With RESULT_OK, the chosen place's coordinates are stored
     * in preferences, its address is shown, and the list reloads with the mOffset the location_et
     * tap reset to 0. A cancelled result changes nothing, and the following onResume only clears
     * the autocomplete flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE && resultCode == RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            loginPrefManager.setCurrentLattitude(String.valueOf(place.getLatLng().latitude));
            loginPrefManager.setCurrentLongitude(String.valueOf(place.getLatLng().longitude));
            location_et.setText(place.getAddress());
            getNotifications(mCateId, radius, mOffset, typeId);
        }
    }


}

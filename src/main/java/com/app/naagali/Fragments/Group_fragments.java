/*
 * Hosts three group-list pages in a tab bar, with a floating button that opens group creation and
 * a search icon that is visible only while the first page is selected. onCreateView inflates the
 * layout, builds the tabs through initTab and wires the two buttons. When the stored groups-tab
 * refresh flag is true, onResume rebuilds the tabs on the same root view and then clears the flag.
 * getHomePagePosition maps grid positions 0 to 5 to feature screens, and onSuccess opens category
 * selection.
 */
package com.app.naagali.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Activities.ActivitySelectCategory;
import com.app.naagali.Activities.CreateGroupActivity;
import com.app.naagali.Activities.FarmingActivity;
import com.app.naagali.Activities.GroupsFragAct;
import com.app.naagali.Activities.JoinedGroupsFragAct;
import com.app.naagali.Activities.MYAdsListActivity;
import com.app.naagali.Activities.MarketUpdateActivity;
import com.app.naagali.Activities.MarketWatchActivity;
import com.app.naagali.Activities.MyGroupsFragAct;
import com.app.naagali.Activities.SearchActivity;
import com.app.naagali.Activities.VolunteersActivity;
import com.app.naagali.Activities.WeatherActivityUpdated;
import com.app.naagali.Adapter.GroupTabAdapter;
import com.app.naagali.Adapter.HomeAdapter;
import com.app.naagali.Permissionchecker.PermissionHelper;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.ApiService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class Group_fragments extends Fragment implements HomeAdapter.HomeIconsInterface {
    public Loader loader;
    public PermissionHelper permissionHelper;
    SearchView search_bar;
    View view;
    View groupsFragView;
    FloatingActionButton add_group;
    TextView txt_title_myads;
    ImageView img_nav_search;
    public LoginPrefManager loginPrefManager;
    public ApiService apiService;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        groupsFragView = inflater.inflate(R.layout.fragment_groups, container, false);
        // The same root is kept in view so that onResume can rebuild the tabs on it later.
        view=groupsFragView;
        // The tabs are built before img_nav_search is looked up, which works because the page
        // listener reads that field only when a page is selected after this method returns.
        initTab(view);

        add_group=groupsFragView.findViewById(R.id.add_group);
        img_nav_search=groupsFragView.findViewById(R.id.img_nav_search);
        txt_title_myads=groupsFragView.findViewById(R.id.txt_title_myads);
        // This must be set here, because onResume runs after onCreateView and reads the refresh
        // flag through it.
        loginPrefManager = new LoginPrefManager(getContext());


        add_group.setOnClickListener(v -> {
            Intent i =new Intent(getActivity(), CreateGroupActivity.class);
            // The launch is tagged with from=create so the create-group screen can tell how it was
            // opened.
            i.putExtra("from","create");
            startActivity(i);
        });

        img_nav_search.setOnClickListener(v -> {
            Intent i = new Intent(getContext(),SearchActivity.class);
            startActivity(i);
        });

        return groupsFragView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A rebuild creates a new adapter and new instances of all three page fragments. Clearing
        // the flag straight afterwards limits this to one rebuild per request.
        if(loginPrefManager.getGroupsTabRefresh()){
            initTab(view);
            loginPrefManager.setGroupsTabRefresh(false);
        }

    }

    //init tab layout
    private void initTab(View view){
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        // Using the child fragment manager ties the page fragments to this fragment's lifecycle
        // rather than to the activity's.
        GroupTabAdapter adapter = new GroupTabAdapter(getChildFragmentManager());
        // The order of these calls fixes the page positions: GroupsFragAct at 0, MyGroupsFragAct
        // at 1 and JoinedGroupsFragAct at 2. onPageSelected relies on position 0 being the first
        // page added.
        adapter.addFragment(new GroupsFragAct(),getString(R.string.txt_group));
        adapter.addFragment(new MyGroupsFragAct(),getString(R.string.txt_mygroup));
        adapter.addFragment(new JoinedGroupsFragAct(),getString(R.string.tx_joingroup));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager.setAdapter(adapter);
        // The tab strip builds its tabs from the adapter's pages, so it must be linked after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Log.e("pageselection","position");
                // search is only offered on the first tab
                if (position == 0) {
                    // This runs only when the selected page changes, so the icon's state on first
                    // display comes from the layout.
                    img_nav_search.setVisibility(View.VISIBLE);
                }
                else{
                    img_nav_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void getHomePagePosition(int pos) {

        // Each position opens one screen, and positions outside 0 to 5 start nothing. For example,
        // pos 3 opens FarmingActivity with marketUpdate set to "2".
        if (pos == 0) {
            //Weather
            startActivity(new Intent(getActivity(), WeatherActivityUpdated.class));

        }

        else if (pos == 1) {
            //Market Watch
            startActivity(new Intent(getActivity(), MarketWatchActivity.class));

        }

        else if (pos == 2) {

            //market update page
            Intent i = new Intent(getActivity(), MarketUpdateActivity.class);
            // Both this screen and the farming screen read the same marketUpdate key, with "1"
            // here and "2" for farming.
            i.putExtra("marketUpdate", "1");
            startActivity(i);

        }
         else if (pos == 3) {

            //farmingpage
            Intent i = new Intent(getActivity(), FarmingActivity.class);
            i.putExtra("marketUpdate", "2");
            startActivity(i);

        }
        else if (pos == 4) {

            //Volunterpage
            startActivity(new Intent(getActivity(), VolunteersActivity.class));

        }
        else if (pos == 5) {
            //my ads page
            startActivity(new Intent(getActivity(), MYAdsListActivity.class));
        }


    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, rather than
     * returning null.
     */
    public void onSuccess() {
            Intent intent = new Intent(getActivity(), ActivitySelectCategory.class);
            requireActivity().startActivity(intent);
    }
}

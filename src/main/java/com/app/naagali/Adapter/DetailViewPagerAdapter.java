/*
 * Feeds a three-tab pager for one group's detail response. Tab 0 gets the posts plus the caller's
 * value string, tab 1 gets the member list with the group's owner put first, and tab 2 gets the
 * group description. The constructor pulls all data out of the response up front. Each time the
 * pager asks for a page, getItem packs the matching part into a Bundle for a new fragment.
 */
package com.app.naagali.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.naagali.Fragments.InfoTabFragment;
import com.app.naagali.Fragments.MemberFragment;
import com.app.naagali.Fragments.PostFragment;
import com.app.naagali.ModelClass.GroupDetailListResponse;
import com.app.naagali.ModelClass.GroupDetailMemberListResponse;
import com.app.naagali.ModelClass.GroupDetailPostResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DetailViewPagerAdapter extends FragmentPagerAdapter {

    Context context;
    ArrayList<GroupDetailPostResponse> postList;
    ArrayList<GroupDetailMemberListResponse> memberList;
    List<String> tabList;
    String info;
    String value;

    public DetailViewPagerAdapter(FragmentManager fm, Context context, GroupDetailListResponse responseData, String value, List<String> tab_string) {
        super(fm);
        // getGroup_details and getOwnerdata are dereferenced with no null check, so the response
        // must carry both or the constructor throws.
        this.postList = responseData.getPosts();
        this.memberList = responseData.getMembers();
        this.info = responseData.getGroup_details().getDescription();
        this.value = value;
        this.context = context;
        this.tabList = tab_string;

        /*Adding admin info to the member list*/

        String name = responseData.getOwnerdata().getName();
        Integer id = responseData.getOwnerdata().getId();
        String address = responseData.getOwnerdata().getAddress();
        String profile_image = responseData.getOwnerdata().getProfile_image();

        Log.e("profile", "" + responseData.getOwnerdata().getProfile_image());

        // The owner is copied into a new member entry with only id, name, address and image set.
        // It is inserted at index 0 of the list that getMembers returned, so the member tab lists
        // the owner first.
        GroupDetailMemberListResponse detailMemberListResponse = new GroupDetailMemberListResponse();

        detailMemberListResponse.setId(id);
        detailMemberListResponse.setName(name);
        detailMemberListResponse.setAddress(address);
        detailMemberListResponse.setProfile_image(profile_image);

        memberList.add(0, detailMemberListResponse);

    }

    @Override
    public Fragment getItem(int pos) {
        Fragment fragment = null;
        Log.e("pagerReceived", "2233");
        // Each call builds a new fragment. The lists are stored with putSerializable, which
        // ArrayList supports. A position outside 0 to 2 returns null, and getCount keeps the pager
        // from asking for one.
        if (pos == 0) {

            fragment = new PostFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("PostData", postList);
            bundle.putString("value", value);
            fragment.setArguments(bundle);
        } else if (pos == 1) {
            Log.e("memberData22", new Gson().toJson(memberList));
            fragment = new MemberFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("MemberData", memberList);
            fragment.setArguments(bundle);
        } else if (pos == 2) {
            Log.e("member", new Gson().toJson(info));
            fragment = new InfoTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("info_data", info);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabList must hold at least three titles; with a shorter list, asking for a missing tab
        // throws IndexOutOfBoundsException.
        if (position == 0) {
            return tabList.get(0);
        } else if (position == 1) {
            return tabList.get(1);
        } else if (position == 2) {
            return tabList.get(2);
        }

        return null;
    }

    @Override
    public int getCount() {
        // Fixed at three, matching the positions that getItem and getPageTitle handle.
        return 3;
    }
}

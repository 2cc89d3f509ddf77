/*
 * Shows a group's members from a serialized list passed in the arguments under "MemberData", or an
 * empty-state text when that list has no entries. onCreateView looks up both views through
 * initView before initBundle fills or hides them.
 */
package com.app.naagali.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.MemberListAdapter;
import com.app.naagali.ModelClass.GroupDetailMemberListResponse;
import com.app.naagali.R;

import java.util.ArrayList;

public class MemberFragment extends Fragment {

    TextView empty_member_tv;
    RecyclerView member_list_rv;
    ArrayList<GroupDetailMemberListResponse> memberLists;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_fragment, container, false);
        Log.e("membersoncreate","received");
        // initView must run first, because initBundle uses both views it assigns.
        initView(view);
        initBundle(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initBundle(View view) {

        // A missing arguments bundle or a missing "MemberData" key leads to a NullPointerException
        // here or on the size check below.
        memberLists = (ArrayList<GroupDetailMemberListResponse>) getArguments().getSerializable("MemberData");
        // A non-empty list is shown as a vertical list. An empty one hides the list and shows the
        // empty-member text instead.
        if (memberLists.size()!=0) {
            member_list_rv.setLayoutManager(new LinearLayoutManager(view.getContext()));
            MemberListAdapter memberListAdapter = new MemberListAdapter(memberLists);
            member_list_rv.setAdapter(memberListAdapter);
        }else {
            member_list_rv.setVisibility(View.GONE);
            empty_member_tv.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View view) {
        empty_member_tv = view.findViewById(R.id.empty_member_tv);
        member_list_rv = view.findViewById(R.id.member_list_rv);
    }
}

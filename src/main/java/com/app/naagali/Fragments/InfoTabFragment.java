package com.app.naagali.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.naagali.R;

/**
 * Info tab of a group's detail screen: shows the group description passed under "info_data".
 */
public class InfoTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_tab, container, false);
        TextView info_data_tv = view.findViewById(R.id.info_data_tv);
        info_data_tv.setText(getArguments().getString("info_data"));
        return view;
    }
}

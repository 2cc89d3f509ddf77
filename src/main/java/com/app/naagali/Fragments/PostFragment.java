/*
 * Shows posts handed in through the fragment arguments in a vertical list, or an empty-state text
 * when there are none. onCreateView runs initConfig, which builds the API service, preference
 * manager, loader and view references, and then initBundle, which uses them to attach the adapter.
 * The adapter's callbacks drive each row action: opening post details, editing in a screen started
 * for a result that reloads the host activity, deleting through a network call that then drops the
 * post from the shared list, and placing a phone call once CALL_PHONE is granted. postList and
 * posterContactNumber carry state between these steps.
 */
package com.app.naagali.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.CreatePostActivity;
import com.app.naagali.Activities.PostDetailsActivity;
import com.app.naagali.Adapter.PostListAdapter;
import com.app.naagali.ModelClass.DeletePostResponse;
import com.app.naagali.ModelClass.GroupDetailPostResponse;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostFragment extends Fragment {

    private RecyclerView post_list_rv;
    /**
     * The adapter is given this same list object, so removals made here appear once
     * notifyDataSetChanged runs.
     */
    ArrayList<GroupDetailPostResponse> postList =null;
    PostListAdapter postListAdapter;
    TextView post_empty_tv;

    //Bundle
    String value = "";

    /*API*/
    public ApiService apiService;
    public Loader loader;
    public LoginPrefManager loginPrefManager;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_fragment, container, false);

        // Order matters: initBundle reads the views found in initConfig, and the adapter callbacks
        // it sets up use apiService, loader and loginPrefManager.
        initConfig(view);
        initBundle();

        return view;
    }

    private void initConfig(View view) {

        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        loginPrefManager = new LoginPrefManager(getActivity());
        loader = new Loader(getActivity());

        post_list_rv = view.findViewById(R.id.post_list_rv);
        post_empty_tv = view.findViewById(R.id.post_empty_tv);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initBundle() {

        // Expects a serializable "PostData" list and a "value" string in the arguments; value is
        // passed to the adapter unchanged.
        postList=(ArrayList<GroupDetailPostResponse>) getArguments().getSerializable("PostData");
        value = getArguments().getString("value");

        // With an empty list only the empty text is shown and no adapter is created, so
        // postListAdapter stays null.
        if(postList.size()>0){
            post_list_rv.setLayoutManager(new LinearLayoutManager(getContext()));
            postListAdapter = new PostListAdapter(postList, value, getContext(), new PostListAdapter.OnClickListener() {
                @Override
                public void callPostDetail(Integer post_id, Integer group_id, Integer position) {
                    try {

                        // The post's comment count is set to 0 and the list redrawn before details
                        // open, so the row shows no count when the user comes back.
                        postList.get(position).setComments_count(0);
                        postListAdapter.notifyDataSetChanged();

                        Log.e("onpostdetail_click", "received");
                        Intent intent = new Intent(getContext(), PostDetailsActivity.class);
                        intent.putExtra("post_id", post_id);
                        intent.putExtra("group_id", group_id);
                        startActivity(intent);
                    }catch (Exception e){
                        Log.e("myException",e.getMessage());
                    }

                }

                @Override
                public void editPost(Integer post_id, Integer group_id, Integer position) {

                    Intent intent = new Intent(getContext(), CreatePostActivity.class);
                    intent.putExtra("group_id", group_id);
                    intent.putExtra("post_id", post_id);
                    intent.putExtra("from", "edit");

                    // Request code 200 is what onActivityResult checks before reloading the host
                    // activity.
                    startActivityForResult(intent, 200);

                }

                @Override
                public void deletePost(Integer post_id, Integer position) {
                    deleteMyPost(post_id, position);
                }

                @Override
                public void phoneCall(String mobileNumber, Integer position) {

                    // Kept in a field because, when permission has to be requested first, the call
                    // is placed later from onRequestPermissionsResult.
                    posterContactNumber = mobileNumber;
                    // Check if permission to make phone calls is granted
                    int permissionCheck = ContextCompat.checkSelfPermission(
                            getContext(), Manifest.permission.CALL_PHONE);
                    // Ask for the permission if it is missing
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // Asked by the fragment, so that its onRequestPermissionsResult gets the answer.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                                CALL_PHONE_PERMISSION_REQUEST_CODE);
                    } else {
                        // Permission is granted, proceed with making the phone call
                        makePhoneCall(posterContactNumber);
                    }

                }
            });
            post_list_rv.setAdapter(postListAdapter);
        }else{
            post_empty_tv.setVisibility(View.VISIBLE);
        }

    }

    private void deleteMyPost(Integer post_id, Integer position) {

        // Appends "0" to the position in the log, so position 3 prints as "30".
        Log.e("poistion",position.toString()+"0");

        try {
            // The loader is shown once here and dismissed in both onResponse and onFailure.
            if (loader != null && !loader.isShowing())
                loader.show();

            // Stored user and language ids are parsed to integers; a non-numeric value throws
            // NumberFormatException, caught below, and no request is made.
            Call<DeletePostResponse> deletePost = apiService.callDeletePost(Integer.parseInt(loginPrefManager.getStringValue("user_id")),
                    post_id, Integer.parseInt(loginPrefManager.getLangId()));
            // enqueue runs the request off the main thread and delivers both callbacks back on it,
            // so the loader and views can be touched there.
            deletePost.enqueue(new Callback<DeletePostResponse>() {
                @Override
                public void onResponse(Call<DeletePostResponse> call, Response<DeletePostResponse> response) {

                    try {

                        if (loader != null && loader.isShowing())
                            loader.dismiss();

                        // Removal depends only on a non-null body, not on any status inside it;
                        // the toast shows the server's message.
                        if (response.body() != null) {
                            String message = response.body().getResponse().getMessage();
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                            updateAdapter(post_id);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<DeletePostResponse> call, Throwable t) {
                    if (loader != null && loader.isShowing())
                        loader.dismiss();
                    Log.e("PostDeleteException",t.toString());
                }
            });
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    /**
     * Compares ids with equals because both are Integer objects; after removal the list and empty
     * text swap visibility by the remaining size, so deleting the only post leaves size 0 and
     * shows the empty text.
     */
    private void updateAdapter(Integer post_id) {
        for(int i=0;i<postList.size();i++){
            if(postList.get(i).getId().equals(post_id)){
                postList.remove(i);
            }
        }
        if(postList.size()>0){
            post_empty_tv.setVisibility(View.GONE);
            post_list_rv.setVisibility(View.VISIBLE);
        }
        else{
            post_empty_tv.setVisibility(View.VISIBLE);
            post_list_rv.setVisibility(View.GONE);
        }

        postListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Links the permission request made in phoneCall with the check in onRequestPermissionsResult.
     */
    final Integer CALL_PHONE_PERMISSION_REQUEST_CODE = 1111;
    String posterContactNumber = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 200 && resultCode == Activity.RESULT_OK){
            Log.e("onActivityResult","Received");

            // Finishing the host activity and starting it again with its own intent rebuilds the
            // screen; passing 0, 0 turns off both transition animations.
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
            getActivity().startActivity(getActivity().getIntent());
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Check if the permission request was for making phone calls
        if (requestCode == CALL_PHONE_PERMISSION_REQUEST_CODE) {
            // If the permission was granted, make the phone call
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makePhoneCall(posterContactNumber);
            } else {
                // Otherwise, show an error message
                Toast.makeText(getContext(), "Phone Call Permission has been denied.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which is why CALL_PHONE
     * is needed; the number goes into the tel: URI as given.
     */
    private void makePhoneCall(String mobileNumber) {

        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobileNumber));
        startActivity(intent);

    }

}

/*
 * Shows the user's chat conversations in one list with three tabs (all, buying and selling). Each
 * tab is a call to AllChatConvers that differs only in its last argument: "0", "1" or "2". Tapping
 * a tab highlights it, clears the other two and reloads the list. Nothing in onCreateView or
 * onResume loads data, so the list fills only after a tab is tapped. A tap on a conversation comes
 * back from InboxAdapter to recyclerViewOnClick. That method finds the other user's chat account,
 * creates a private dialog and opens ChatActivity. Every request shows the shared loader and
 * dismisses it on response, on failure or when an exception is thrown.
 */
package com.app.naagali.Fragments;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.InboxAdapter;
import com.app.naagali.QuickBlox.ui.activity.ChatActivity;
import com.app.naagali.ModelClass.AllInboxConv.AllInboxReviews;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;

import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Inbox extends Fragment implements View.OnClickListener, InboxAdapter.RecylerViewItemClickInterface {
    /**
     * Request code passed to ChatActivity.startForResult when a conversation is opened.
     */
    private static final int REQUEST_DIALOG_ID_FOR_UPDATE = 165;
    View myInboxFragView;
    public ApiService apiService;
    public LoginPrefManager loginPrefManager;
    public Loader loader;
    private LinearLayout lr_all_messages, lr_buying_messages, lr_selling_messages;
    /**
     * Replaced by a new instance on every successful load, so no list data is kept between tabs.
     */
    InboxAdapter messageAdapter;
    RecyclerView recyclerViewInbox;
    private TextView tv_empty;

    public static Fragment_Inbox newInstance() {
        return new Fragment_Inbox();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myInboxFragView = inflater.inflate(R.layout.fragment_inbox, container, false);
        // The API service, preferences helper and loader are built here, so the tab handlers work
        // only after the view has been created.
        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        loginPrefManager = new LoginPrefManager(getActivity());
        loader = new Loader(getActivity());

        lr_all_messages = myInboxFragView.findViewById(R.id.lr_all_messages);
        lr_all_messages.setOnClickListener(this);
        lr_buying_messages = myInboxFragView.findViewById(R.id.lr_buying_messages);
        lr_buying_messages.setOnClickListener(this);
        tv_empty = myInboxFragView.findViewById(R.id.tv_empty);
        lr_selling_messages = myInboxFragView.findViewById(R.id.lr_selling_messages);
        lr_selling_messages.setOnClickListener(this);
        recyclerViewInbox = myInboxFragView.findViewById(R.id.rl_recycler_view_inbox);
        // Vertical, non-reversed list; the adapter is attached only when a load succeeds.
        recyclerViewInbox.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        return myInboxFragView;
    }

    /**
     * Does nothing beyond the superclass, so returning to this screen does not refresh the list.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Each case gives the tapped tab the all_messages_tab background, makes the other two
        // transparent and then starts that tab's load. The highlight changes at once, even if the
        // load later fails.
        switch (v.getId()) {
            case R.id.lr_all_messages:
                lr_all_messages.setBackgroundResource(R.drawable.all_messages_tab);
                lr_buying_messages.setBackgroundColor(Color.TRANSPARENT);
                lr_selling_messages.setBackgroundColor(Color.TRANSPARENT);
                getAllData();
                break;
            case R.id.lr_buying_messages:
                lr_buying_messages.setBackgroundResource(R.drawable.all_messages_tab);
                lr_all_messages.setBackgroundColor(Color.TRANSPARENT);
                lr_selling_messages.setBackgroundColor(Color.TRANSPARENT);
                getBuyingData();
                break;
            case R.id.lr_selling_messages:
                lr_buying_messages.setBackgroundColor(Color.TRANSPARENT);
                lr_all_messages.setBackgroundColor(Color.TRANSPARENT);
                lr_selling_messages.setBackgroundResource(R.drawable.all_messages_tab);
                getSellingData();
                break;
        }
    }

    /**
     * Loads every conversation (type "0"). The loader is shown only if it is not already showing,
     * so fast taps on tabs do not stack loaders. Whichever response arrives first dismisses it.
     */
    private void getAllData() {
        try {
            if (loader != null && !loader.isShowing()) {
                loader.show();
            }
            apiService.AllChatConvers(loginPrefManager.getStringValue("user_id"),
                    loginPrefManager.getUserToken(), loginPrefManager.getLangId(), "0").enqueue(new Callback<AllInboxReviews>() {
                @Override
                public void onResponse(Call<AllInboxReviews> call, Response<AllInboxReviews> response) {
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                    // Success is judged by the httpCode field in the body, not the HTTP status; an
                    // error status brings no body and leaves the list as it is. On other codes the
                    // message is always toasted, and the empty-state text appears
                    // only when the list is empty.
                    if (response.body() != null && response.body().getHttpCode() == 200) {
                        tv_empty.setVisibility(View.GONE);
                        recyclerViewInbox.setVisibility(View.VISIBLE);
                        // The adapter gets the conversation list from the body and the activity as
                        // its context.
                        messageAdapter = new InboxAdapter(response.body().getInboxConversation(), getActivity());
                        // Registers this fragment's recyclerViewOnClick as the item-click handler
                        // before the adapter is attached, so the first rendered rows already
                        // report clicks.
                        messageAdapter.SelectedOptionMethod(Fragment_Inbox.this::recyclerViewOnClick);
                        recyclerViewInbox.setAdapter(messageAdapter);
                    } else if (response.body() != null) {
                        if (response.body().getInboxConversation().isEmpty()) {
                            recyclerViewInbox.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                            tv_empty.setText(response.body().getMessage());

                        }
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<AllInboxReviews> call, Throwable t) {
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                    // A failed call only logs; the list, the empty-state text and the tab
                    // highlight stay as they were.
                    Log.e("failure", t.getMessage());
                }
            });
        } catch (Throwable e) {
            Log.e("failure", e.getMessage());
            if (loader != null && loader.isShowing()) {
                loader.dismiss();
            }
        }
    }

    /**
     * Loads buying conversations (type "1"), with the same response handling as getAllData.
     */
    private void getBuyingData() {
        try {
            if (loader != null && !loader.isShowing()) {
                loader.show();
            }
            apiService.AllChatConvers(loginPrefManager.getStringValue("user_id"),
                    loginPrefManager.getUserToken(), loginPrefManager.getLangId(), "1").enqueue(new Callback<AllInboxReviews>() {
                @Override
                public void onResponse(Call<AllInboxReviews> call, Response<AllInboxReviews> response) {
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                    // When httpCode is 200, the empty text is hidden and the list is rebuilt from
                    // the body.
                    if (response.body() != null && response.body().getHttpCode() == 200) {
                        tv_empty.setVisibility(View.GONE);
                        recyclerViewInbox.setVisibility(View.VISIBLE);
                        messageAdapter = new InboxAdapter(response.body().getInboxConversation(), getActivity());
                        messageAdapter.SelectedOptionMethod(Fragment_Inbox.this::recyclerViewOnClick);
                        recyclerViewInbox.setAdapter(messageAdapter);
                    } else if (response.body() != null) {
                        // Other codes show the server message as the empty text only if the list
                        // is empty; the toast always appears.
                        if (response.body().getInboxConversation().isEmpty()) {
                            recyclerViewInbox.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                            tv_empty.setText(response.body().getMessage());

                        }
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<AllInboxReviews> call, Throwable t) {
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                    Log.e("failure", t.getMessage());
                }
            });
        } catch (Throwable e) {
            Log.e("failure", e.getMessage());
            if (loader != null && loader.isShowing()) {
                loader.dismiss();
            }
        }
    }

    /**
     * Loads selling conversations (type "2"), with the same response handling as getAllData.
     */
    private void getSellingData() {
        try {
            if (loader != null && !loader.isShowing()) {
                loader.show();
            }
            apiService.AllChatConvers(loginPrefManager.getStringValue("user_id"),
                    loginPrefManager.getUserToken(), loginPrefManager.getLangId(), "2").enqueue(new Callback<AllInboxReviews>() {
                @Override
                public void onResponse(Call<AllInboxReviews> call, Response<AllInboxReviews> response) {
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                    if (response.body() != null && response.body().getHttpCode() == 200) {
                        tv_empty.setVisibility(View.GONE);
                        recyclerViewInbox.setVisibility(View.VISIBLE);
                        messageAdapter = new InboxAdapter(response.body().getInboxConversation(), getActivity());
                        messageAdapter.SelectedOptionMethod(Fragment_Inbox.this::recyclerViewOnClick);
                        recyclerViewInbox.setAdapter(messageAdapter);
                    } else if (response.body() != null) {
                        // If the list is not empty, the previous adapter and visibility stay in
                        // place and only the toast appears.
                        if (response.body().getInboxConversation().isEmpty()) {
                            recyclerViewInbox.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                            tv_empty.setText(response.body().getMessage());
                        }
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<AllInboxReviews> call, Throwable t) {
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                    // Same as the other tabs: the loader is dismissed and the failure is logged.
                    Log.e("failure", t.getMessage());
                }
            });
        } catch (Throwable e) {
            Log.e("failure", e.getMessage());
            if (loader != null && loader.isShowing()) {
                loader.dismiss();
            }
        }
    }

    /**
     * Clicks on conversations arrive here and open the chat with that user.
     */
    @Override
    public void recyclerViewOnClick(int index, String user_name, String adsUserId) {
        // Opens the chat with the conversation's user, as the detail screens do after an accept:
        // the user's chat account is found by login (the app's user id), then a private dialog.
        QBUsers.getUserByLogin(adsUserId).performAsync(new QBEntityCallback<QBUser>() {
            // Runs once the account with that login is found; its QuickBlox id becomes the
            // dialog's occupant.
            @Override
            public void onSuccess(QBUser user, Bundle bundle) {
                QBChatDialog chatDialog = new QBChatDialog();
                // PRIVATE is a one-to-one dialog, so the occupant list holds just the other user's
                // id.
                chatDialog.setType(QBDialogType.PRIVATE);
                // Wrapped in a new ArrayList because Collections.singletonList returns a
                // fixed-size list.
                chatDialog.setOccupantsIds(new ArrayList<>(Collections.singletonList(user.getId())));
                // The second asynchronous step: the dialog is created on the server, and the chat
                // screen opens only when that succeeds.
                QBRestChatService.createChatDialog(chatDialog).performAsync(new QBEntityCallback<QBChatDialog>() {
                    @Override
                    public void onSuccess(QBChatDialog dialog, Bundle bundle) {
                        // Passes the created dialog and its recipient id. The request code 165
                        // identifies this launch when ChatActivity returns a result.
                        ChatActivity.startForResult(getActivity(), REQUEST_DIALOG_ID_FOR_UPDATE, dialog, dialog.getRecipientId());
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        // A dialog-creation error shows the chat service's own message.
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onError(QBResponseException e) {
                // Any failure of the user lookup, including network errors, is shown as "No user
                // Found".
                Toast.makeText(getActivity(), "No user Found", Toast.LENGTH_LONG).show();
            }
        });
    }
}

/*
 * Builds the "more" screen: five rows, each opening its own activity (profile, about, contact,
 * FAQ, terms), and a logout row. Logout goes through a confirmation dialog. On OK it calls the
 * logout API, and only a body whose inner httpCode is 200 clears the stored user data. That
 * success then opens ActivitySignupNew and finishes the host activity. A failed or rejected logout
 * only dismisses the loader and leaves the user logged in.
 */
package com.app.naagali.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.naagali.Activities.ActivityAboutUs;
import com.app.naagali.Activities.ActivityContactUs;
import com.app.naagali.Activities.ActivityFAQ;
import com.app.naagali.Activities.ActivityMyProfile;
import com.app.naagali.Activities.ActivitySignupNew;
import com.app.naagali.Activities.ActivityTermsOfServices;
import com.app.naagali.ModelClass.LogoutApi.Logout;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_More extends Fragment {
    View moreFragView;
    LoginPrefManager loginPrefManager;
    LinearLayout lr_myprofile, lr_about_us, lr_contactus, lr_terms, lr_faq;
    /**
     * Built in onCreateView and used only by logoutAPICall.
     */
    public ApiService apiService;
    public Loader loader;
    LinearLayout lr_logout_button;

    public static Fragment_More newInstance() {
        return new Fragment_More();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        moreFragView = inflater.inflate(R.layout.fragment_more, container, false);
        lr_myprofile = moreFragView.findViewById(R.id.lr_myprofile);
        loginPrefManager = new LoginPrefManager(getActivity());
        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        // Progress dialog shown while the logout request is running.
        loader = new Loader(getActivity());
        // Each row handler starts its activity through getActivity(), so it relies on the fragment
        // still being attached when the row is tapped.
        lr_myprofile.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), ActivityMyProfile.class);
            getActivity().startActivity(i);
        });
        lr_about_us = moreFragView.findViewById(R.id.lr_about_us);
        lr_about_us.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), ActivityAboutUs.class);
            getActivity().startActivity(i);
        });
        lr_contactus = moreFragView.findViewById(R.id.lr_contactus);
        lr_contactus.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), ActivityContactUs.class);
            getActivity().startActivity(i);
        });
        lr_faq = moreFragView.findViewById(R.id.lr_faq);
        lr_faq.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), ActivityFAQ.class);
            getActivity().startActivity(i);
        });
        lr_terms = moreFragView.findViewById(R.id.lr_terms);
        lr_terms.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), ActivityTermsOfServices.class);
            getActivity().startActivity(i);
        });
        lr_logout_button = moreFragView.findViewById(R.id.lr_logout_button);
        // A tap only opens the confirmation dialog; no request is sent until OK is pressed.
        lr_logout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitOrLogoutDialog();
            }
        });
        return moreFragView;
    }

    public void ExitOrLogoutDialog() {
        // Styled with AlertDialogDanger; the title, message and button labels come from string
        // resources.
        AlertDialog.Builder builder = new AlertDialog.Builder((getActivity()), R.style.AlertDialogDanger);
        builder.setTitle("" + getString(R.string.message));
        builder.setMessage("" + getString(R.string.exit_dialog));
        // Cancel only closes the dialog and changes no stored state.
        builder.setNegativeButton("" + getString(R.string.cancel_btn_txt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("" + getString(R.string.ok_btn_txt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request is only enqueued here, so the dialog closes at once while the loader
                // stays up until the response arrives.
                logoutAPICall();

                dialog.dismiss();
            }
        });
        builder.show();
    }

    /*RUN LOGOUT API*/
    private void logoutAPICall() {
        try {
            if (loader != null && !loader.isShowing()) {
                loader.show();
            }
            // The arguments go in the order language id, user id, token, each turned into a String
            // by concatenation with an empty literal.
            apiService.getLogout("" + loginPrefManager.getLangId(), "" + loginPrefManager.getStringValue("user_id"), "" + loginPrefManager.getUserToken()).enqueue(new Callback<Logout>() {
                @Override
                public void onResponse(Call<Logout> call, Response<Logout> response) {
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                    try {
                        // Success is read from the httpCode inside getResponse(), not from the
                        // HTTP status. With a null body the chained calls throw, the catch below
                        // prints the stack trace, and the user stays logged in.
                        if ((response.body().getResponse().getHttpCode()) == 200) {
                            Toast.makeText(getActivity(), response.body().getResponse().getMessage(), Toast.LENGTH_SHORT).show();
                            // Blanks each stored user field one by one, then calls
                            // LogOutClearDataMethod.
                            loginPrefManager.setStringValue("user_id", "");
                            loginPrefManager.setStringValue("name", "");
                            loginPrefManager.setStringValue("mobile", "");
                            loginPrefManager.setStringValue("address", "");
                            loginPrefManager.setStringValue("lat", "");
                            loginPrefManager.setStringValue("lng", "");
                            loginPrefManager.setStringValue("user_token", "");
                            loginPrefManager.LogOutClearDataMethod();
                            // NEW_TASK together with CLEAR_TOP starts sign-up as the target, and
                            // finishing the host activity removes it, so Back from sign-up does
                            // not return to it.
                            Intent intent = new Intent(getActivity(), ActivitySignupNew.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Logout> call, Throwable t) {
                    // A failed call only dismisses the loader; no message is shown and no stored
                    // data changes.
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the request and logs their
            // message.
            Log.e("LogoutException", "" + e.getMessage());
        }
    }
}

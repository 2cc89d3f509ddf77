/*
 * Runs a change-password screen with three password fields, an update button, and a back arrow
 * that closes it. Touching a field marks it selected and pressed and clears those states on the
 * other two, so one field is highlighted at a time. A tap on update runs the per-field checks
 * first. It then requires the new password to differ from the current one and to match the
 * confirmation. Only when every check passes does it send the request, and the reply decides
 * whether the screen closes.
 */
package com.app.naagali.Activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.ChangPswd.ChangPswd;
import com.app.naagali.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePswdActivity extends LocalizationActivity {
    private ImageView img_nav;
    private EditText cp_cur_psw_et, cp_new_psw_et, cp_con_psw_et;
    Button str_update;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pswd);
        initView();
    }
    private void initView(){
        img_nav = findViewById(R.id.img_nav);
        img_nav.setOnClickListener(view -> finish());
        cp_cur_psw_et = findViewById(R.id.old_password_edt);
        cp_new_psw_et = findViewById(R.id.new_password_edt);
        cp_con_psw_et = findViewById(R.id.confirm_password_edt);
        str_update = findViewById(R.id.str_update1);

        // Listeners are attached only after all four lookups, because each touch handler reads the
        // other two fields.
        onTouchListener();
        onClickevetns();
    }
    private void onTouchListener(){
        //Giving functionality to Edittext onTouch
        cp_cur_psw_et.setOnTouchListener((v, event) -> {
            cp_cur_psw_et.setSelected(true);
            cp_cur_psw_et.setPressed(true);

            cp_new_psw_et.setSelected(false);
            cp_new_psw_et.setPressed(false);

            cp_con_psw_et.setSelected(false);
            cp_con_psw_et.setPressed(false);
            // Returning false leaves the touch unconsumed, so the field still takes focus, places
            // the cursor and opens the keyboard as usual.
            return false;
        });
        cp_new_psw_et.setOnTouchListener((v, event) -> {
            cp_new_psw_et.setSelected(true);
            cp_new_psw_et.setSelected(true);

            cp_cur_psw_et.setSelected(false);
            cp_con_psw_et.setSelected(false);

            cp_cur_psw_et.setPressed(false);
            cp_con_psw_et.setPressed(false);
            return false;
        });
        cp_con_psw_et.setOnTouchListener((v, event) -> {
            cp_con_psw_et.setSelected(true);
            cp_con_psw_et.setSelected(true);

            cp_cur_psw_et.setSelected(false);
            cp_new_psw_et.setSelected(false);

            cp_cur_psw_et.setPressed(false);
            cp_new_psw_et.setPressed(false);
            return false;
        });
    }
    private void onClickevetns(){
        str_update.setOnClickListener(v -> {
            // This line returns only when all three fields fail at once. Otherwise the single
            // checks below run in order, and the first one that returns false ends the click.
            if (!validatePassword(cp_cur_psw_et)&&!validatePassword(cp_new_psw_et)&&!validatePassword(cp_con_psw_et))
                return;
            if (!validatePassword(cp_cur_psw_et))
                return;
            if (!validatePassword(cp_new_psw_et))
                return;
            if (!validatePassword(cp_con_psw_et))
                return;
            // After each field passes alone, the cross-field rules run: current versus new, then
            // new versus confirmation, each showing its own message when it stops the flow.
            if (!check_current_paaword())
                return;
            if (!check_confirm_paaword())
                return;

            getChangPswdApiReq();

        });
    }
    /**
     * Sends the current and new passwords with the stored user id, token and language id. Success
     * is judged by the code inside the response body, not the HTTP status. On 200 the server
     * message is shown and the screen closes. Any other code shows the message (a reply with no
     * body shows none) and keeps the screen open for another try.
     */
    private void getChangPswdApiReq(){
        try {
            show_loader();
            apiService.changePswd(loginPrefManager.getStringValue("user_id"), loginPrefManager.getUserToken(),
                    cp_cur_psw_et.getText().toString(), cp_new_psw_et.getText().toString(),
                    cp_new_psw_et.getText().toString(), loginPrefManager.getLangId())
                    .enqueue(new Callback<ChangPswd>() {
                        @Override
                        public void onResponse(Call<ChangPswd> call, Response<ChangPswd> response) {
                            hide_loader();
                            // A body whose code is not 200 falls to the next branch. A null body
                            // matches neither branch, so only the loader is hidden.
                            if(response.body() != null && response.body().getResponse().getHttpCode() == 200){
                                showShortMessage(response.body().getResponse().getMessage());
                                finish();
                            }
                            else if(response.body() != null){
                                showShortMessage(response.body().getResponse().getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<ChangPswd> call, Throwable t) {
                            // A network failure only hides the loader, and the fields keep their
                            // text for another attempt.
                            hide_loader();
                        }
                    });
        } catch (Throwable e) {
            hide_loader();
            e.printStackTrace();
        }
    }
    //Check that the new password differs from the current one
    public boolean check_current_paaword() {

        // The comparison is exact and case-sensitive with no trimming, so "abc" and "abc " count
        // as different passwords.
        if (cp_cur_psw_et.getText().toString().equals(cp_new_psw_et.getText().toString()))
        {
            showShortMessage(getString(R.string.pswd_validations));

            return false;
        }

        return true;
    }

    //Check New and Conform Paasword Same or not
    public boolean check_confirm_paaword() {

        // The comparison is also exact here, so a new "Pass1" and a confirmation "pass1" differ
        // and stop the request.
        if (!cp_con_psw_et.getText().toString().equals(cp_new_psw_et.getText().toString()))
        {
            showShortMessage(getString(R.string.pswd_validate));

            return false;
        }
        return true;
    }

}

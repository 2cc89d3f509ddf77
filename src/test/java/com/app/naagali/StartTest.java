/*
 * Robolectric tests drive ActivitySignupNew through its sign-up, OTP, log-in and forgot-password
 * forms by typing into fields and clicking buttons. They then check the backend store's users
 * record, the values LoginPrefManager holds and the activity started next. signUp is used by the
 * first two tests. It stops once the OTP form shows and returns the stored user map, from which
 * later steps read the otp, token and password.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivitySignupNew;
import com.app.naagali.Utils.LoginPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job 1: sign up with an OTP, log in, forgot password, a stored user straight to the dashboard. */
public class StartTest extends Screens {

    /**
     * Replaces the field's whole text; an id with no view makes findViewById give null and setText
     * throw a NullPointerException.
     */
    private static void type(ActivitySignupNew activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs up from the launcher and stops at the OTP form; gives the stored user. */
    static Map<String, Object> signUp(ActivitySignupNew activity, String mobile) throws InterruptedException {
        RecyclerView categories = activity.findViewById(R.id.rv_signup_categories);
        // Row 0 must be bound before its checkbox can be clicked; the first test expects this pick
        // to be stored as category_id "1".
        waitFor(() -> categories.getChildCount() > 0);
        categories.getChildAt(0).findViewById(R.id.img_checkbox).performClick();
        type(activity, R.id.edt_signup_name, "Ravi");
        type(activity, R.id.edt_signup_mobile, mobile);
        type(activity, R.id.edt_signup_password, "secret1");
        type(activity, R.id.edt_signup_address, "Guntur");
        activity.findViewById(R.id.btn_signup).performClick();
        // The OTP layout turning visible marks the sign-up request as answered, so the users
        // record is read only after it.
        waitFor(() -> activity.findViewById(R.id.ll_otp).getVisibility() == View.VISIBLE);
        return backend.store.find("users", "mobile_number", mobile);
    }

    @Test
    public void signUpVerifyOtpAndOpenDashboard() throws Exception {
        ActivitySignupNew activity = Robolectric.buildActivity(ActivitySignupNew.class).setup().get();
        Map<String, Object> user = signUp(activity, "9000000001");
        assertEquals("1", user.get("category_id"));
        RecyclerView categories = activity.findViewById(R.id.rv_signup_categories);
        // Each step scrolls, then measures at the current size and lays out, so the list rebinds
        // its rows. Ending at 0 puts row 0 back as child 0, and its checkbox must still show the
        // accept drawable after rebinding.
        for (int position : new int[]{5, 4, 3, 2, 1, 0}) { // scrolled away and back, row by row
            categories.scrollToPosition(position);
            categories.measure(View.MeasureSpec.makeMeasureSpec(categories.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(categories.getHeight(), View.MeasureSpec.EXACTLY));
            categories.layout(categories.getLeft(), categories.getTop(), categories.getRight(), categories.getBottom());
        }
        ImageView checkbox = categories.getChildAt(0).findViewById(R.id.img_checkbox);
        assertEquals(R.drawable.accept, shadowOf(checkbox.getDrawable()).getCreatedFromResId());

        type(activity, R.id.edt_otp, "0");
        activity.findViewById(R.id.btn_verify_otp).performClick();
        // String.valueOf turns a missing toast into "null", so the check stays false until the
        // "Invalid OTP" toast appears instead of throwing; the wrong code must start no activity.
        waitFor(() -> "Invalid OTP".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity, R.id.edt_otp, (String) user.get("otp"));
        activity.findViewById(R.id.btn_verify_otp).performClick();
        // Finishing marks the right OTP as accepted; the intent must name ActivityDashboard, and
        // the preferences must hold the user's id as text and the token.
        waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDashboard.class.getName(), next.getComponent().getClassName());
        LoginPrefManager prefs = new LoginPrefManager(activity);
        assertEquals(String.valueOf(user.get("id")), prefs.getStringValue("user_id"));
        assertEquals(user.get("token"), prefs.getStringValue("user_token"));

        // A second screen built while those preferences are set must start ActivityDashboard at
        // once.
        ActivitySignupNew again = Robolectric.buildActivity(ActivitySignupNew.class).setup().get();
        assertEquals(ActivityDashboard.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInRefusesAWrongPasswordAndForgotPasswordSendsANewOne() throws Exception {
        ActivitySignupNew activity = Robolectric.buildActivity(ActivitySignupNew.class).setup().get();
        Map<String, Object> user = signUp(activity, "9000000002");
        type(activity, R.id.edt_otp, (String) user.get("otp"));
        activity.findViewById(R.id.btn_verify_otp).performClick();
        // A token in the user map shows verification reached the backend; clearing the preferences
        // keeps the next screen from going straight to the dashboard.
        waitFor(() -> user.get("token") != null);
        new LoginPrefManager(activity).LogOutClearDataMethod();

        ActivitySignupNew login = Robolectric.buildActivity(ActivitySignupNew.class).setup().get();
        login.findViewById(R.id.txt_go_login).performClick();
        type(login, R.id.edt_login_mobile, "9000000002");
        type(login, R.id.edt_login_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "Invalid password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        login.findViewById(R.id.txt_forgot_password).performClick();
        // Forgot password must replace "secret1" in the users record; logging in with the new
        // value must finish the screen and start an activity.
        waitFor(() -> !"secret1".equals(user.get("password")));
        type(login, R.id.edt_login_password, (String) user.get("password"));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing());
        assertNotNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldStopsSignUp() {
        ActivitySignupNew activity = Robolectric.buildActivity(ActivitySignupNew.class).setup().get();
        // With every field empty the result is checked without waiting: the name field carries an
        // error and the sign-up form stays visible.
        activity.findViewById(R.id.btn_signup).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.edt_signup_name)).getError());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_signup).getVisibility());
    }
}

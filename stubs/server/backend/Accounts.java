/*
 * Part of the backend stand-in (see Backend): the app's user accounts. Stands in for the real
 * server's sign-up with an SMS one-time password (the SMS is a line on standard output), log in,
 * passwords, profile, device token, log out and account deletion.
 * Table "users": id, name, mobile_number, password, category_id, address, latitude, longtitude,
 * profile_image, token, otp, verified, device_id, device_token, login_type, language.
 */
package backend;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

class Accounts {

    private final Backend backend;

    Accounts(Backend backend) {
        this.backend = backend;
        Store store = backend.store;

        backend.api("signup", request -> {
            if (request.get("name").isEmpty() || request.get("mobile_number").isEmpty() || request.get("password").isEmpty()) {
                return Store.row("httpCode", 400, "Message", "Please enter name, mobile number and password");
            }
            Map<String, Object> user = store.find("users", "mobile_number", request.get("mobile_number"));
            if (user != null && (Boolean) user.get("verified")) {
                return Store.row("httpCode", 400, "Message", "Mobile number is already registered");
            }
            if (user == null) {
                user = store.insert("users", Store.row("profile_image", "", "token", null, "verified", false));
            }
            for (String key : new String[]{"name", "mobile_number", "password", "category_id", "address", "latitude",
                    "device_id", "device_token", "login_type", "language"}) {
                user.put(key, request.get(key));
            }
            user.put("longtitude", request.get("longtitude"));
            sendOtp(user);
            return Store.row("httpCode", 200, "Message", "OTP sent to your mobile number", "user_id", String.valueOf(user.get("id")));
        });

        backend.api("verify_mobile", request -> {
            Map<String, Object> user = store.find("users", "id", request.get("user_id"));
            if (user == null) {
                return Store.row("httpCode", 400, "Message", "User not found");
            }
            if (user.get("otp") == null || !user.get("otp").equals(request.get("otp"))) {
                return Store.row("httpCode", 400, "Message", "Invalid OTP");
            }
            user.put("otp", null);
            user.put("verified", true);
            user.put("token", UUID.randomUUID().toString());
            return Store.row("httpCode", 200, "Message", "Mobile number verified", "user_data", userData(user));
        });

        backend.api("resend_otp", request -> {
            Map<String, Object> user = store.find("users", "id", request.get("user_id"));
            if (user == null) {
                return Store.row("httpCode", 400, "Message", "User not found");
            }
            if ((Boolean) user.get("verified")) {
                return Store.row("httpCode", 400, "Message", "Mobile number is already verified");
            }
            sendOtp(user);
            return Store.row("httpCode", 200, "Message", "OTP sent to your mobile number");
        });

        backend.api("login", request -> {
            Map<String, Object> user = store.find("users", "mobile_number", request.get("email_mobile"));
            if (user == null) {
                return Store.row("httpCode", 400, "Message", "Mobile number is not registered");
            }
            if (!user.get("password").equals(request.get("password"))) {
                return Store.row("httpCode", 400, "Message", "Invalid password");
            }
            if (!(Boolean) user.get("verified")) {
                return Store.row("httpCode", 400, "Message", "Mobile number is not verified");
            }
            for (String key : new String[]{"device_id", "device_token", "login_type", "language"}) {
                user.put(key, request.get(key));
            }
            user.put("token", UUID.randomUUID().toString());
            return Store.row("httpCode", 200, "Message", "Logged in successfully", "user_data", userData(user));
        });

        backend.api("forgot_password", request -> {
            Map<String, Object> user = store.find("users", "mobile_number", request.get("mobile_number"));
            if (user == null) {
                return Store.row("httpCode", 400, "Message", "Mobile number is not registered");
            }
            String password = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            user.put("password", password);
            sms(user, "Your new Naagali password is " + password);
            return Store.row("httpCode", 200, "Message", "A new password has been sent to your mobile number");
        });

        backend.api("change_password", request -> {
            Map<String, Object> user = wrapped(request);
            if (!user.get("password").equals(request.get("old_password"))) {
                return Store.row("response", Store.row("httpCode", 400, "Message", "Current password is wrong"));
            }
            if (request.get("password").isEmpty() || !request.get("password").equals(request.get("password_confirmation"))) {
                return Store.row("response", Store.row("httpCode", 400, "Message", "New password and confirmation do not match"));
            }
            user.put("password", request.get("password"));
            return Store.row("response", Store.row("httpCode", 200, "Message", "Password changed successfully"));
        });

        backend.api("profile", request ->
                Store.row("httpCode", 200, "Message", "Profile", "user_data", userData(backend.user(request))));

        backend.api("update_profile", request -> {
            Map<String, Object> user = backend.user(request);
            for (String key : new String[]{"name", "category_id", "address", "latitude", "longtitude"}) {
                user.put(key, request.get(key));
            }
            if (request.upload("profile_image") != null) {
                user.put("profile_image", backend.save(request.upload("profile_image")));
            }
            return Store.row("httpCode", 200, "Message", "Profile updated successfully");
        });

        backend.api("update_user_address", request -> {
            Map<String, Object> user = backend.user(request);
            user.put("latitude", request.get("latitude"));
            user.put("longtitude", request.get("longitude"));
            return Store.row("httpCode", 200, "Message", "Location updated");
        });

        backend.api("update-device-token", request -> {
            Map<String, Object> user = store.find("users", "id", request.get("userId"));
            if (user == null) {
                return Store.row("httpCode", 400, "message_update", "User not found");
            }
            user.put("device_token", request.get("androidToken"));
            return Store.row("httpCode", 200, "message_update", "Device token updated");
        });

        backend.api("logout", request -> {
            Map<String, Object> user = wrapped(request);
            user.put("token", null);
            return Store.row("response", Store.row("httpCode", 200, "Message", "Logged out successfully"));
        });

        backend.api("user/delete/{id}", request -> {
            if (!store.delete("users", user -> String.valueOf(user.get("id")).equals(request.last()))) {
                return Store.row("httpCode", 400, "Message", "User not found");
            }
            return Store.row("httpCode", 200, "Message", "Account deleted");
        });
    }

    /** A new one-time password for the user, sent by SMS. */
    private static void sendOtp(Map<String, Object> user) {
        String otp = String.valueOf(ThreadLocalRandom.current().nextInt(1000, 10000));
        user.put("otp", otp);
        sms(user, "Your Naagali OTP is " + otp);
    }

    /** Stands in for the SMS gateway. */
    private static void sms(Map<String, Object> user, String text) {
        System.out.println("SMS to " + user.get("mobile_number") + ": " + text);
    }

    /** The request's user, with a failed check answered under "response" as change_password and logout reply. */
    private Map<String, Object> wrapped(Backend.Request request) {
        try {
            return backend.user(request);
        } catch (Backend.Reply reply) {
            throw new Backend.Reply(Store.row("response", reply.body));
        }
    }

    /** The user as the app's UserData reads it. */
    private static Map<String, Object> userData(Map<String, Object> user) {
        Map<String, Object> data = Store.row("user_id", String.valueOf(user.get("id")));
        for (String key : new String[]{"token", "name", "mobile_number", "password", "address", "category_id",
                "latitude", "longtitude", "profile_image"}) {
            data.put(key, user.get(key));
        }
        return data;
    }
}

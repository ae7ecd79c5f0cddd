/* Part of the stub backend server (see StubServer): sign-in, registration and the registration's OTPs. */
package server;

import static server.StubServer.text;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

final class SignInRoutes {
    static final SecureRandom random = new SecureRandom();

    static void register(StubServer s) {
        // Login with ID card and phone: 404 for an unknown card, 401 when the phone is not the member's.
        s.route("POST", "/v1/members/login", r -> {
            JsonObject body = r.json();
            JsonObject m = s.find("members", "idCard", text(body, "card_no"));
            if (m == null) {
                throw new StubServer.Reply(404, "This ID card is not registered");
            }
            if (!text(m, "tel").equals(text(body, "phone_no"))) {
                throw new StubServer.Reply(401, "The phone number does not match this ID card");
            }
            return StubServer.ok(loginData(s, m));
        });
        // A new member from the registration form; the PIN arrives encoded and is kept as passCode.
        s.route("POST", "/v1/members/register", r -> {
            JsonObject m = r.json();
            for (String field : new String[]{"idCard", "tel", "pin"}) {
                if (text(m, field).isEmpty()) {
                    throw new StubServer.Reply(400, "Missing " + field);
                }
            }
            if (s.find("members", "idCard", text(m, "idCard")) != null || s.find("members", "tel", text(m, "tel")) != null) {
                throw new StubServer.Reply(409, "This ID card or phone number is already registered");
            }
            int id = s.table("members").size() + 1;
            m.addProperty("id", id);
            m.addProperty("customerId", String.format("M%06d", id));
            m.addProperty("member", true);
            m.add("passCode", m.remove("pin"));
            m.add("consent", m.remove("newsSubscription"));
            m.addProperty("picture", "");
            s.table("members").add(m);
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            data.addProperty("idCard", text(m, "idCard"));
            data.addProperty("accessToken", s.issueToken(String.valueOf(id)));
            data.add("cards", s.table("cardTypes").deepCopy());
            return StubServer.ok(data);
        });
        // Sends a 6-digit OTP to the phone (kept in s.otps); the reply names its reference.
        s.route("POST", "/v1/otp/request", r -> {
            String phone = text(r.json(), "phone");
            if (phone.isEmpty()) {
                throw new StubServer.Reply(400, "Missing phone");
            }
            s.otps.put(phone, String.format("%06d", random.nextInt(1000000)));
            JsonObject data = new JsonObject();
            data.addProperty("ref_code", UUID.randomUUID().toString().substring(0, 6).toUpperCase());
            return StubServer.ok(data);
        });
        // A right OTP is used up and answered with a verification token.
        s.route("POST", "/v1/otp/verify", r -> {
            JsonObject body = r.json();
            String phone = text(body, "phone");
            if (!text(body, "otp").equals(s.otps.get(phone))) {
                throw new StubServer.Reply(400, "The OTP is not correct");
            }
            s.otps.remove(phone);
            JsonObject data = new JsonObject();
            data.addProperty("token", UUID.randomUUID().toString());
            return StubServer.ok(data);
        });
    }

    /** What a login gives the app: the member's Login fields and a new access token. */
    static JsonObject loginData(StubServer s, JsonObject m) {
        JsonObject data = new JsonObject();
        data.addProperty("id", text(m, "id"));
        data.addProperty("card_no", text(m, "idCard"));
        data.addProperty("phone_no", text(m, "tel"));
        data.addProperty("first_name", text(m, "firstName"));
        data.addProperty("last_name", text(m, "lastName"));
        data.addProperty("image", text(m, "picture"));
        data.addProperty("access_token", s.issueToken(text(m, "id")));
        return data;
    }
}

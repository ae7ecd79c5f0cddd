/*
 * Part of the stub backend server (see StubServer): PIN login, a new PIN (with an access token), the
 * forgotten-PIN steps (ID card check, OTP by SMS or e-mail, OTP check) and ID checks.
 * State: "members" (passCode = the encoded PIN); OTPs in s.otps under the phone or e-mail they went to;
 * "id_checks" {memberId, id_type, id_number, result, date}.
 */
package server;

import static server.StubServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.UUID;

final class PinRoutes {
    static void register(StubServer s) {
        // PIN login: the phone's member, if the encoded PIN is theirs, gets the Login fields and a new token.
        s.route("POST", "/v1/pin/login", r -> {
            JsonObject body = r.json();
            JsonObject m = byPhone(s, body);
            if (!text(m, "passCode").equals(text(body, "pass_code"))) {
                throw new StubServer.Reply(401, "The PIN is not correct");
            }
            return StubServer.ok(SignInRoutes.loginData(s, m));
        });
        // A new encoded PIN for the member of the Bearer token.
        s.route("PUT", "/v1/pin", r -> {
            JsonObject m = s.member(r);
            String pin = text(r.json(), "pass_code");
            if (pin.isEmpty()) {
                throw new StubServer.Reply(400, "Missing pass_code");
            }
            m.addProperty("passCode", pin);
            return StubServer.ok(phone(m));
        });
        // Forgotten PIN, 1: the ID card must be the one of the phone's member.
        s.route("POST", "/v1/pin/forgot/check", r -> {
            JsonObject body = r.json();
            JsonObject m = byPhone(s, body);
            if (!text(m, "idCard").equals(text(body, "id_card"))) {
                throw new StubServer.Reply(404, "The ID card number does not match");
            }
            return StubServer.ok(phone(m));
        });
        // 2: a 6-digit OTP to the member's phone or e-mail; the reply names its reference.
        s.route("POST", "/v1/pin/forgot/otp", r -> {
            JsonObject body = r.json();
            JsonObject m = byPhone(s, body);
            String to = text(m, "email".equals(text(body, "channel")) ? "email" : "tel");
            if (to.isEmpty()) {
                throw new StubServer.Reply(400, "No e-mail address is registered");
            }
            s.otps.put(to, String.format("%06d", SignInRoutes.random.nextInt(1000000)));
            JsonObject data = new JsonObject();
            data.addProperty("ref_code", UUID.randomUUID().toString().substring(0, 6).toUpperCase());
            return StubServer.ok(data);
        });
        // 3: a right OTP is used up and answered with an access token for setting the new PIN.
        s.route("POST", "/v1/pin/forgot/verify", r -> {
            JsonObject body = r.json();
            JsonObject m = byPhone(s, body);
            String otp = text(body, "otp");
            String to = otp.equals(s.otps.get(text(m, "tel"))) ? text(m, "tel") : otp.equals(s.otps.get(text(m, "email"))) ? text(m, "email") : null;
            if (to == null) {
                throw new StubServer.Reply(400, "The OTP is not correct");
            }
            s.otps.remove(to);
            JsonObject data = phone(m);
            data.addProperty("access_token", s.issueToken(text(m, "id")));
            return StubServer.ok(data);
        });
        // ID check of the signed-in member: the national ID card or passport number must be theirs; each pass is kept.
        s.route("POST", "/v1/id-checks", r -> {
            JsonObject m = s.member(r);
            JsonObject body = r.json();
            boolean national = "national_id".equals(text(body, "id_type"));
            String id = text(body, "id_number");
            if (id.isEmpty() || !id.equals(text(m, national ? "idCard" : "passportId"))) {
                throw new StubServer.Reply(400, "This ID does not match your registration");
            }
            JsonObject row = new JsonObject();
            row.addProperty("memberId", text(m, "id"));
            row.addProperty("id_type", national ? "National ID" : "Passport");
            row.addProperty("id_number", id);
            row.addProperty("result", "Verified");
            row.addProperty("date", LocalDate.now().toString());
            s.table("id_checks").add(row);
            JsonObject data = new JsonObject();
            data.addProperty("html", "<h3>Verified</h3><p>" + text(m, "firstName") + " " + text(m, "lastName") + "</p>");
            return StubServer.ok(data);
        });
        // The checks of the signed-in member whose ID card is given.
        s.route("GET", "/v1/id-checks", r -> {
            JsonObject m = s.member(r);
            JsonArray list = new JsonArray();
            if (text(m, "idCard").equals(r.query.get("id_number"))) {
                for (JsonElement e : s.table("id_checks")) {
                    if (text(e.getAsJsonObject(), "memberId").equals(text(m, "id"))) {
                        list.add(e);
                    }
                }
            }
            return StubServer.ok(list);
        });
    }

    static JsonObject byPhone(StubServer s, JsonObject body) {
        String phone = text(body, "phone_no");
        JsonObject m = phone.isEmpty() ? null : s.find("members", "tel", phone);
        if (m == null) {
            throw new StubServer.Reply(404, "This phone number is not registered");
        }
        return m;
    }

    static JsonObject phone(JsonObject m) {
        JsonObject data = new JsonObject();
        data.addProperty("phone_no", text(m, "tel"));
        return data;
    }
}

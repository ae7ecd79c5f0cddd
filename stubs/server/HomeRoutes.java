/* Part of the stub backend server (see StubServer): member and profile ({"user": the row without passCode}),
 * profile update, promotion by link code, delivery services, a new reservation from the booking tab. */
package server;

import static server.StubServer.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class HomeRoutes {
    static void register(StubServer s) {
        s.route("GET", "/v1/members/{id}", r -> StubServer.ok(memberData(own(s, r))));
        s.route("GET", "/v1/users/{id}", r -> StubServer.ok(memberData(own(s, r))));
        // Changes the fields sent; "pin" becomes the passCode, "image" (Base64) the picture.
        s.route("PUT", "/v1/members/{id}", r -> {
            JsonObject m = own(s, r);
            JsonObject body = r.json();
            String email = text(body, "email");
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new StubServer.Reply(400, "Invalid e-mail address: " + email);
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                String key = e.getKey();
                String value = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : null;
                if (key.equals("image")) {
                    String data = value == null ? "" : value.replaceFirst("^data:[^,]*,", "").replaceAll("\\s", "");
                    if (!data.isEmpty()) {
                        m.addProperty("picture", "data:image/jpeg;base64," + data);
                    }
                } else if (key.equals("pin")) {
                    if (value != null && !value.isEmpty()) {
                        m.addProperty("passCode", value);
                    }
                } else if (key.equals("birthDate") && value != null && value.length() == 10) {
                    m.addProperty(key, value + "T00:00:00.000Z");
                } else if (!key.matches("id|customerId|member|point|passCode") && !e.getValue().isJsonNull()) {
                    m.add(key, e.getValue().deepCopy());
                }
            }
            JsonObject reply = StubServer.ok(memberData(m));
            reply.addProperty("message", "Your profile has been saved");
            return reply;
        });
        s.route("GET", "/v1/promotions/code/{code}", r -> {
            JsonObject p = s.find("promotions", "id", r.params.get("code"));
            if (p == null) {
                throw new StubServer.Reply(404, "Promotion not found: " + r.params.get("code"));
            }
            p = p.deepCopy();
            p.addProperty("shareUrl", "bevfood://promotion?=" + p.get("id").getAsString());
            return StubServer.ok(p);
        });
        s.route("GET", "/v1/delivery", r -> StubServer.ok(s.table("delivery")));
        s.route("POST", "/v1/reservations", r -> {
            JsonObject m = s.member(r);
            JsonObject b = r.json();
            JsonObject store = s.find("stores", "shopCode", text(b, "shopCode"));
            if (store == null || !store.get("reservable").getAsBoolean()) {
                throw new StubServer.Reply(400, "Choose a branch that takes bookings");
            }
            int guests;
            try {
                guests = Integer.parseInt(text(b, "guestCount"));
            } catch (NumberFormatException e) {
                guests = 0;
            }
            if (guests <= 0 || text(b, "date").isEmpty() || text(b, "name").isEmpty()) {
                throw new StubServer.Reply(400, "Enter the date, the number of guests and your name");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", "BK" + (1001 + s.table("reservations").size()));
            row.addProperty("memberId", text(m, "id"));
            for (String field : new String[]{"shopCode", "date", "name", "phone", "email", "specialRequest"}) {
                row.addProperty(field, text(b, field));
            }
            row.addProperty("guestCount", String.valueOf(guests));
            row.add("occasions", new com.google.gson.JsonArray());
            row.addProperty("status", "pending");
            s.table("reservations").add(row);
            return StubServer.ok(BookingRoutes.booking(s, row));
        });
    }

    /** The member of the token, when the path names that member; 403 otherwise. */
    static JsonObject own(StubServer s, StubServer.Request r) {
        JsonObject m = s.member(r);
        if (!text(m, "id").equals(r.params.get("id"))) {
            throw new StubServer.Reply(403, "This is not your member record");
        }
        return m;
    }

    static JsonObject memberData(JsonObject m) {
        JsonObject user = m.deepCopy();
        user.remove("passCode");
        JsonObject data = new JsonObject();
        data.add("user", user);
        return data;
    }
}

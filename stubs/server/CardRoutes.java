/* Part of the stub backend server (see StubServer): the member's cards, card register and notifications. */
package server;

import static server.StubServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;

final class CardRoutes {
    static void register(StubServer s) {
        // The cards of the member whose customer id is in the path (only the member's own).
        s.route("GET", "/v1/members/{customerId}/cards", r -> {
            String customerId = r.params.get("customerId");
            if (!text(s.member(r), "customerId").equals(customerId)) {
                throw new StubServer.Reply(403, "These are not your cards");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("cards")) {
                if (text(e.getAsJsonObject(), "customerId").equals(customerId)) {
                    list.add(view(e.getAsJsonObject()));
                }
            }
            return StubServer.ok(list);
        });
        // Registers a card of the given type for the member, with a new card number.
        s.route("POST", "/v1/cards", r -> {
            JsonObject m = s.member(r);
            JsonObject type = s.find("cardTypes", "type", r.query.getOrDefault("type", ""));
            if (type == null) {
                throw new StubServer.Reply(404, "No such card type");
            }
            JsonObject card = type.deepCopy();
            int n = s.table("cards").size() + 1;
            card.addProperty("id", "card" + n);
            card.addProperty("cardNo", String.format("60090000%08d", n));
            card.addProperty("customerId", text(m, "customerId"));
            s.table("cards").add(card);
            return StubServer.ok(view(card));
        });
        s.route("POST", "/v1/notifications", r -> StubServer.ok(notifications(s, s.member(r))));
        s.route("PUT", "/v1/notifications/{id}/read", r -> {
            JsonObject m = s.member(r);
            notification(s, m, r.params.get("id")).addProperty("read", true);
            return StubServer.ok(notifications(s, m));
        });
        s.route("DELETE", "/v1/notifications/{id}", r -> {
            JsonObject m = s.member(r);
            s.table("notifications").remove(notification(s, m, r.params.get("id")));
            return StubServer.ok(notifications(s, m));
        });
    }

    /** The member's notifications, newest first. */
    static JsonArray notifications(StubServer s, JsonObject member) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("notifications")) {
            if (text(e.getAsJsonObject(), "memberId").equals(text(member, "id"))) {
                list.add(e);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newest.add(list.get(i));
        }
        return newest;
    }

    static JsonObject notification(StubServer s, JsonObject member, String id) {
        for (JsonElement e : notifications(s, member)) {
            if (text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Reply(404, "No such notification");
    }

    /** A card with its QR code and barcode (of the card number) as PNG data URLs. */
    static JsonObject view(JsonObject card) {
        JsonObject v = card.deepCopy();
        v.addProperty("qrUrl", png(card, BarcodeFormat.QR_CODE, 240, 240));
        v.addProperty("barcodeUrl", png(card, BarcodeFormat.CODE_128, 480, 120));
        return v;
    }

    static String png(JsonObject card, BarcodeFormat format, int width, int height) {
        return RewardRoutes.image(text(card, "cardNo"), format, width, height);
    }
}

/*
 * Part of the stub backend server (see StubServer): the member's history (vouchers = their coupons, points),
 * reservations (list, detail, cancel) and the stores nearest a place. A reservation row of the state:
 * {id (the booking number), memberId, shopCode, date, guestCount, name, phone, email, specialRequest,
 * occasions [{name}], status pending|accepted|cancelled|completed}; its branch and call number come from its store.
 */
package server;

import static server.StubServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class BookingRoutes {
    static void register(StubServer s) {
        s.route("GET", "/v1/history/vouchers", r -> {
            String id = s.member(r).get("id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("coupons")) {
                JsonObject c = RewardRoutes.withStatus(e.getAsJsonObject());
                if (c.get("memberId").getAsString().equals(id)) {
                    String status = c.get("status").getAsString();
                    list.add(item(c.get("id").getAsString(), "voucher", text(c, "title"), "Code " + text(c, "couponNo"),
                            "Valid until " + text(c, "expiry").replaceFirst("T.*", ""), status.toLowerCase(), status));
                }
            }
            return StubServer.ok(list);
        });
        // The balance, then what each redeemed reward cost.
        s.route("GET", "/v1/history/points", r -> {
            JsonObject m = s.member(r);
            JsonArray list = new JsonArray();
            list.add(item("balance", "point", "Point balance", RewardRoutes.points(m) + " points", "", "", ""));
            for (JsonElement e : s.table("coupons")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject reward = s.find("promotions", "id", text(c, "rewardId"));
                if (c.get("memberId").getAsString().equals(m.get("id").getAsString()) && reward != null) {
                    list.add(item(c.get("id").getAsString(), "point", "Redeemed " + text(c, "title"),
                            "-" + reward.get("point").getAsInt() + " points", "", "", ""));
                }
            }
            return StubServer.ok(list);
        });
        s.route("GET", "/v1/reservations", r -> {
            String id = s.member(r).get("id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("reservations")) {
                JsonObject b = booking(s, e.getAsJsonObject());
                if (text(e.getAsJsonObject(), "memberId").equals(id)) {
                    JsonObject item = item(text(b, "id"), "reservation", text(b, "branch"), text(b, "guestCount") + " guests",
                            text(b, "date"), text(b, "status"), text(b, "statusText"));
                    item.addProperty("bookingNo", text(b, "id"));
                    list.add(item);
                }
            }
            return StubServer.ok(list);
        });
        s.route("GET", "/v1/reservations/{id}", r -> StubServer.ok(booking(s, reservation(s, r))));
        s.route("POST", "/v1/reservations/{id}/cancel", r -> {
            JsonObject row = reservation(s, r);
            String status = text(row, "status");
            if (!status.equals("pending") && !status.equals("accepted")) {
                throw new StubServer.Reply(400, "This booking is " + status + " and cannot be cancelled");
            }
            row.addProperty("status", "cancelled");
            return StubServer.ok(booking(s, row));
        });
        // Every store with its distance from (lat, lng), nearest first.
        s.route("GET", "/v1/stores", r -> {
            double lat = Double.parseDouble(r.query.get("lat"));
            double lng = Double.parseDouble(r.query.get("lng"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.table("stores")) {
                JsonObject store = e.getAsJsonObject().deepCopy();
                double km = km(lat, lng, store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble());
                store.addProperty("km", km);
                store.addProperty("distance", String.format(java.util.Locale.ROOT, "%.1f km", km));
                list.add(store);
            }
            list.sort(Comparator.comparingDouble(o -> o.get("km").getAsDouble()));
            return StubServer.ok(list);
        });
    }

    static JsonObject item(String id, String type, String title, String detail, String date, String status, String statusText) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("type", type);
        item.addProperty("title", title);
        item.addProperty("detail", detail);
        item.addProperty("date", date);
        item.addProperty("status", status);
        item.addProperty("statusText", statusText);
        item.addProperty("color", color(status));
        return item;
    }

    static String color(String status) {
        switch (status) {
            case "pending": return "#F57C00";
            case "accepted": case "available": return "#2E7D32";
            case "cancelled": case "expired": return "#C62828";
            default: return "#424242";
        }
    }

    /** The member's reservation named in the path; 404 for anyone else's. */
    static JsonObject reservation(StubServer s, StubServer.Request r) {
        JsonObject row = s.find("reservations", "id", r.params.get("id"));
        if (row == null || !text(row, "memberId").equals(s.member(r).get("id").getAsString())) {
            throw new StubServer.Reply(404, "No such booking");
        }
        return row;
    }

    /** The reservation as the app shows it: with its status text and colour, branch and call number. */
    static JsonObject booking(StubServer s, JsonObject row) {
        JsonObject b = row.deepCopy();
        b.remove("memberId");
        String status = text(row, "status");
        b.addProperty("statusText", status.isEmpty() ? "" : Character.toUpperCase(status.charAt(0)) + status.substring(1));
        b.addProperty("color", color(status));
        JsonObject store = s.find("stores", "shopCode", text(row, "shopCode"));
        b.addProperty("branch", store == null ? "" : text(store, "name"));
        b.addProperty("callNumber", store == null ? "" : text(store, "phone"));
        return b;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

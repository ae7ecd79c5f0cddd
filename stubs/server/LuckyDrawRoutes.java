/*
 * Part of the stub backend server (see StubServer): the lucky-draw endpoints.
 * State: "campaigns" (seed: id, name, bannerUrl, content = terms HTML, hidePrizes, announcement,
 * prizes [{id, name, options [{title, description, redeemType}]}]); "luckydraw_registrations"
 * {campaignId, memberId} (terms accepted); "luckydraw_submissions" {id, campaignId, prizeId, memberId,
 * type "code"|"slip", title, code | imageName + purchaseDate + purchaseAt, draws, createdAt}.
 * A member's draws left in a campaign = the sum of the draws of its submissions there.
 */
package server;

import static server.StubServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LuckyDrawRoutes {
    static void register(StubServer s) {
        s.route("GET", "/v1/luckydraw/campaigns", r -> {
            String member = s.member(r).get("id").getAsString();
            JsonArray campaigns = new JsonArray();
            JsonArray banners = new JsonArray();
            for (JsonElement e : s.table("campaigns")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                String id = c.get("id").getAsString();
                c.remove("prizes");
                c.remove("announcement");
                boolean registered = registered(s, id, member);
                c.addProperty("registered", registered);
                c.addProperty("termsAccepted", registered);
                c.addProperty("drawsLeft", drawsLeft(s, id, member));
                if (c.has("bannerUrl")) {
                    banners.add(c.get("bannerUrl"));
                }
                campaigns.add(c);
            }
            JsonObject data = new JsonObject();
            data.add("campaigns", campaigns);
            data.add("banners", banners);
            return StubServer.ok(data);
        });
        s.route("POST", "/v1/luckydraw/campaigns/{id}/register", r -> {
            String member = s.member(r).get("id").getAsString();
            JsonObject c = campaign(s, r.params.get("id"));
            String id = c.get("id").getAsString();
            if (!registered(s, id, member)) {
                JsonObject row = new JsonObject();
                row.addProperty("campaignId", id);
                row.addProperty("memberId", member);
                s.table("luckydraw_registrations").add(row);
            }
            JsonObject body = StubServer.ok(c);
            body.addProperty("message", "You are registered for " + c.get("name").getAsString());
            return body;
        });
        s.route("GET", "/v1/luckydraw/prizes", r -> {
            s.member(r);
            JsonObject c = campaign(s, r.query.get("campaignId"));
            return StubServer.ok(c.has("prizes") ? c.get("prizes") : new JsonArray());
        });
        s.route("GET", "/v1/luckydraw/history", r -> {
            String member = s.member(r).get("id").getAsString();
            String id = campaign(s, r.query.get("campaignId")).get("id").getAsString();
            JsonArray entries = new JsonArray();
            for (JsonElement e : s.table("luckydraw_submissions")) {
                JsonObject row = e.getAsJsonObject();
                if (id.equals(row.get("campaignId").getAsString()) && member.equals(row.get("memberId").getAsString())) {
                    entries.add(row);
                }
            }
            return StubServer.ok(entries);
        });
        s.route("POST", "/v1/luckydraw/announcement", r -> {
            s.member(r);
            JsonObject body = r.json();
            JsonObject c = campaign(s, body.has("campaignId") ? body.get("campaignId").getAsString() : null);
            if (!c.has("announcement") || c.get("announcement").getAsString().isEmpty()) {
                throw new StubServer.Reply(404, "No data");
            }
            return StubServer.ok(c.get("announcement"));
        });
        // codes and slips: "luckydraw_codes" (seed: code, campaignId, draws, usedBy once redeemed),
        // "luckydraw_places" (where a slip may come from), "luckydraw_slips" {imageName, campaignId,
        // prizeId, memberId, fileName, size, confirmed}
        s.route("POST", "/v1/luckydraw/codes/check", r -> {
            s.member(r);
            JsonObject body = r.json();
            String id = campaign(s, body.get("campaignId").getAsString()).get("id").getAsString();
            JsonArray out = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("codes")) {
                JsonObject c = code(s, id, e.getAsString());
                String status = c == null ? "unknown" : c.has("usedBy") ? "used" : "valid";
                JsonObject row = new JsonObject();
                row.addProperty("code", e.getAsString());
                row.addProperty("status", status);
                row.addProperty("valid", status.equals("valid"));
                out.add(row);
            }
            return StubServer.ok(out);
        });
        s.route("POST", "/v1/luckydraw/codes/submit", r -> {
            String member = s.member(r).get("id").getAsString();
            JsonObject body = r.json();
            String id = campaign(s, body.get("campaignId").getAsString()).get("id").getAsString();
            JsonArray out = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("codes")) {
                JsonObject c = code(s, id, e.getAsString());
                if (c == null || c.has("usedBy")) {
                    continue;
                }
                c.addProperty("usedBy", member);
                JsonObject sub = submission(s, id, body.get("prizeId").getAsString(), member, "code", text(body, "title"));
                sub.addProperty("code", e.getAsString());
                sub.addProperty("draws", c.get("draws").getAsInt());
                JsonObject row = new JsonObject();
                row.addProperty("code", e.getAsString());
                row.addProperty("drawsLeft", drawsLeft(s, id, member));
                out.add(row);
            }
            if (out.size() == 0) {
                throw new StubServer.Reply(400, "No valid code");
            }
            return StubServer.ok(out);
        });
        s.route("POST", "/v1/luckydraw/slips", r -> {
            String member = s.member(r).get("id").getAsString();
            Map<String, String> parts = parts(r);
            if (parts.get("file") == null || parts.get("file").isEmpty()) {
                throw new StubServer.Reply(400, "No slip picture");
            }
            JsonObject slip = new JsonObject();
            slip.addProperty("imageName", "slip" + (s.table("luckydraw_slips").size() + 1));
            slip.addProperty("campaignId", campaign(s, parts.get("luckyDrawId")).get("id").getAsString());
            slip.addProperty("prizeId", parts.get("prizeId"));
            slip.addProperty("memberId", member);
            slip.addProperty("fileName", parts.get("file.filename"));
            slip.addProperty("size", parts.get("file").length());
            slip.addProperty("confirmed", false);
            s.table("luckydraw_slips").add(slip);
            return StubServer.ok(slip);
        });
        s.route("GET", "/v1/luckydraw/slips/{id}", r -> {
            JsonObject slip = slip(s, r).deepCopy();
            slip.add("sources", s.table("luckydraw_places"));
            return StubServer.ok(slip);
        });
        s.route("POST", "/v1/luckydraw/slips/{id}/confirm", r -> {
            JsonObject slip = slip(s, r);
            if (slip.get("confirmed").getAsBoolean()) {
                throw new StubServer.Reply(409, "This slip was already sent");
            }
            JsonObject body = r.json();
            slip.addProperty("confirmed", true);
            String id = slip.get("campaignId").getAsString();
            String member = slip.get("memberId").getAsString();
            JsonObject sub = submission(s, id, slip.get("prizeId").getAsString(), member, "slip", text(body, "title"));
            sub.add("imageName", slip.get("imageName"));
            sub.add("purchaseDate", body.get("purchaseDate"));
            sub.add("purchaseAt", body.get("purchaseAt"));
            sub.addProperty("draws", 1);
            JsonObject data = slip.deepCopy();
            data.addProperty("drawsLeft", drawsLeft(s, id, member));
            return StubServer.ok(data);
        });
    }

    static JsonObject campaign(StubServer s, String id) {
        JsonObject c = id == null ? null : s.find("campaigns", "id", id);
        if (c == null) {
            throw new StubServer.Reply(404, "Campaign not found");
        }
        return c;
    }

    static boolean registered(StubServer s, String campaignId, String memberId) {
        for (JsonElement e : s.table("luckydraw_registrations")) {
            JsonObject row = e.getAsJsonObject();
            if (campaignId.equals(row.get("campaignId").getAsString()) && memberId.equals(row.get("memberId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    static int drawsLeft(StubServer s, String campaignId, String memberId) {
        int draws = 0;
        for (JsonElement e : s.table("luckydraw_submissions")) {
            JsonObject row = e.getAsJsonObject();
            if (campaignId.equals(row.get("campaignId").getAsString()) && memberId.equals(row.get("memberId").getAsString())) {
                draws += row.has("draws") ? row.get("draws").getAsInt() : 0;
            }
        }
        return draws;
    }

    static JsonObject code(StubServer s, String campaignId, String code) {
        for (JsonElement e : s.table("luckydraw_codes")) {
            JsonObject row = e.getAsJsonObject();
            if (code.equals(row.get("code").getAsString()) && campaignId.equals(row.get("campaignId").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** The member's slip named in the path; 404 for another's or an unknown one. */
    static JsonObject slip(StubServer s, StubServer.Request r) {
        String member = s.member(r).get("id").getAsString();
        JsonObject slip = s.find("luckydraw_slips", "imageName", r.params.get("id"));
        if (slip == null || !member.equals(slip.get("memberId").getAsString())) {
            throw new StubServer.Reply(404, "Slip not found");
        }
        return slip;
    }

    static JsonObject submission(StubServer s, String campaignId, String prizeId, String memberId, String type, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("id", "sub" + (s.table("luckydraw_submissions").size() + 1));
        row.addProperty("campaignId", campaignId);
        row.addProperty("prizeId", prizeId);
        row.addProperty("memberId", memberId);
        row.addProperty("type", type);
        row.addProperty("title", title);
        row.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        s.table("luckydraw_submissions").add(row);
        return row;
    }

    /** The parts of a multipart/form-data body: name → content (bytes as ISO-8859-1); a file's name under name + ".filename". */
    static Map<String, String> parts(StubServer.Request r) {
        String type = r.header("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, String> parts = new HashMap<>();
        for (String part : new String(r.bytes, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(part);
            if (end < 0 || !name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, end));
            if (file.find()) {
                parts.put(name.group(1) + ".filename", file.group(1));
            }
            parts.put(name.group(1), part.substring(end + 4, part.length() - 2));
        }
        return parts;
    }
}

/* Part of the stub backend server (see StubServer): reward categories, promotions and rewards, redeeming for points, the member's coupons and using one. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;

import javax.imageio.ImageIO;

final class RewardRoutes {
    static final SecureRandom random = new SecureRandom();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    static void register(StubServer s) {
        // The categories, with the member's points beside them.
        s.route("GET", "/v1/rewards/categories", r -> {
            JsonObject body = StubServer.ok(s.table("reward_categories"));
            body.addProperty("point", points(s.member(r)));
            return body;
        });
        s.route("GET", "/v1/rewards/categories/{id}/rewards", r -> {
            s.member(r);
            if (s.find("reward_categories", "id", r.params.get("id")) == null) {
                throw new StubServer.Reply(404, "No such category");
            }
            return StubServer.ok(promotions(s, r.params.get("id")));
        });
        // Plain promotions: those of no category.
        s.route("GET", "/v1/promotions", r -> StubServer.ok(promotions(s, null)));
        // Redeeming takes the reward's points from the member and gives a coupon.
        s.route("POST", "/v1/rewards/{id}/redeem", r -> {
            JsonObject m = s.member(r);
            JsonObject reward = s.find("promotions", "id", r.params.get("id"));
            if (reward == null || !reward.has("categoryId")) {
                throw new StubServer.Reply(404, "No such reward");
            }
            int cost = reward.get("point").getAsInt();
            if (points(m) < cost) {
                throw new StubServer.Reply(400, "Not enough points: this reward needs " + cost + ", you have " + points(m));
            }
            m.addProperty("point", points(m) - cost);
            JsonObject category = s.find("reward_categories", "id", reward.get("categoryId").getAsString());
            String couponNo = String.format("%010d", random.nextInt(Integer.MAX_VALUE));
            JsonObject c = new JsonObject();
            c.addProperty("id", "cp" + (s.table("coupons").size() + 1));
            c.add("memberId", m.get("id"));
            c.add("rewardId", reward.get("id"));
            c.add("title", reward.get("title"));
            c.add("discountDetail", reward.get("detail"));
            c.addProperty("couponNo", couponNo);
            c.addProperty("serialNo", "SN" + couponNo.substring(4));
            c.addProperty("category", "0");
            c.addProperty("colorCode", "0");
            JsonObject type = new JsonObject();
            type.add("name", category.get("name"));
            type.add("description", reward.get("detail"));
            c.add("type", type);
            c.addProperty("terms", "One use only. Show the code at the counter.");
            c.addProperty("expiry", ISO.format(Instant.now().plus(30, ChronoUnit.DAYS)));
            c.addProperty("barcodeUrl", image(couponNo, BarcodeFormat.CODE_128, 300, 80));
            c.addProperty("qrUrl", image(couponNo, BarcodeFormat.QR_CODE, 160, 160));
            s.table("coupons").add(c);
            return StubServer.ok(withStatus(c));
        });
        s.route("GET", "/v1/coupons", r -> {
            String id = s.member(r).get("id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("coupons")) {
                if (e.getAsJsonObject().get("memberId").getAsString().equals(id)) {
                    list.add(withStatus(e.getAsJsonObject()));
                }
            }
            return StubServer.ok(list);
        });
        // Using a coupon marks it used.
        s.route("POST", "/v1/coupons/{id}/use", r -> {
            JsonObject m = s.member(r);
            JsonObject c = s.find("coupons", "id", r.params.get("id"));
            if (c == null || !c.get("memberId").getAsString().equals(m.get("id").getAsString())) {
                throw new StubServer.Reply(404, "No such coupon");
            }
            String status = withStatus(c).get("status").getAsString();
            if (!status.equals("Available")) {
                throw new StubServer.Reply(400, status.equals("Used") ? "This coupon has already been used" : "This coupon has expired");
            }
            Instant now = Instant.now();
            c.addProperty("usedAt", ISO.format(now));
            c.addProperty("receiptDate", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneOffset.UTC).format(now));
            return StubServer.ok(withStatus(c));
        });
    }

    static int points(JsonObject member) {
        return member.has("point") ? member.get("point").getAsInt() : 0;
    }

    static JsonArray promotions(StubServer s, String categoryId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("promotions")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            String category = p.has("categoryId") ? p.get("categoryId").getAsString() : null;
            if (categoryId == null ? category == null : categoryId.equals(category)) {
                p.addProperty("shareUrl", "bevfood://promotion?=" + p.get("id").getAsString());
                list.add(p);
            }
        }
        return list;
    }

    /** A copy of the coupon with its status now: Used, Expired or Available. */
    static JsonObject withStatus(JsonObject coupon) {
        JsonObject c = coupon.deepCopy();
        boolean expired = Instant.from(ISO.parse(c.get("expiry").getAsString())).isBefore(Instant.now());
        c.addProperty("status", c.has("usedAt") ? "Used" : expired ? "Expired" : "Available");
        return c;
    }

    /** The code drawn as a PNG data URL. */
    static String image(String text, BarcodeFormat format, int width, int height) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
            BufferedImage picture = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    picture.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", out);
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

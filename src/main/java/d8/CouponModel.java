/*
 * Holds the coupon list reply: a message plus Coupon records, each a flat set of text fields with
 * a nested TypeInfo, and every getter returns its field unchanged. Nothing here parses dates,
 * colors or links; expiry, receiptDate, colorCode, barcodeUrl and qrUrl stay text for the screens
 * to interpret.
 */
package d8;

import java.util.ArrayList;

/** The member's coupons (reply of ApiService.getMyCoupons). */
public final class CouponModel {
    public String message;
    /**
     * Starts as an empty list, so a CouponModel built in code without data yields no coupons
     * instead of null.
     */
    public ArrayList<Coupon> data = new ArrayList<>();

    public static final class Coupon {
        public String id;
        public String status;
        public String discountDetail;
        public String couponNo;
        public String receiptNo;
        public String shopName;
        public String serialNo;
        public String receiptDate;
        public String category;
        /**
         * A nested object, not a string; its getter is getTypeInfo, not getType.
         */
        public TypeInfo type;
        public String colorCode;
        public String title;
        public String expiry;
        public String terms;
        public String barcodeUrl;
        public String qrUrl;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getDiscountDetail() {
            return discountDetail;
        }

        public String getCouponNo() {
            return couponNo;
        }

        public String getReceiptNo() {
            return receiptNo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public String getReceiptDate() {
            return receiptDate;
        }

        public String getCategory() {
            return category;
        }

        public TypeInfo getTypeInfo() {
            return type;
        }

        public String getColorCode() {
            return colorCode;
        }

        public String getTitle() {
            return title;
        }

        public String getExpiry() {
            return expiry;
        }

        public String getTerms() {
            return terms;
        }

        public String getBarcodeUrl() {
            return barcodeUrl;
        }

        public String getQrUrl() {
            return qrUrl;
        }
    }

    /**
     * The name and description of a coupon's kind, read through getTypeInfo.
     */
    public static final class TypeInfo {
        public String name;
        public String description;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}

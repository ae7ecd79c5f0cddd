/*
 * Wraps a member profile: the user object holds the profile fields and getInfo() returns it. Only
 * some fields have getters; passportId, gender, address2, picture, consent and point are read as
 * public fields.
 */
package d8;

/* The member as the server sends it and as it is stored under "Member" (one class for every screen). */
public class MemberData {
    /**
     * getInfo() returns this field, which is null if the reply has no user.
     */
    public MemberInfo user;

    public MemberInfo getInfo() { return user; }

    public static class MemberInfo {
        /**
         * The primitive id, member and point read as 0 or false when missing, so a missing value
         * cannot be told apart from a real zero.
         */
        public int id;
        public String customerId;
        public boolean member;
        public String title;
        public String firstName;
        public String lastName;
        public String idCard;
        public String passportId;
        public String gender;
        public String birthDate;
        public String email;
        public String tel;
        public String nationality;
        public String address1;
        public String address2;
        public String city;
        public String province;
        public String zipCode;
        public String country;
        public String picture;
        /**
         * Boxed, unlike point, so a missing consent stays null.
         */
        public Integer consent;
        public int point;

        public int getId() { return id; }
        public String getCustomerId() { return customerId; }
        public boolean isMember() { return member; }
        public String getTitle() { return title; }
        public String getFirstName() { return firstName; }
        public String getLastName() { return lastName; }
        public String getIdCard() { return idCard; }
        public String getBirthDate() { return birthDate; }
        public String getEmail() { return email; }
        public String getTel() { return tel; }
        public String getNationality() { return nationality; }
        public String getAddress1() { return address1; }
        public String getCity() { return city; }
        public String getProvince() { return province; }
        public String getZipCode() { return zipCode; }
        public String getCountry() { return country; }
    }
}

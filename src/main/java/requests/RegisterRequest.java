/*
 * Immutable member update body whose fields copy the constructor's arguments one for one. The
 * encoded PIN is the fourth argument, between firstName and lastName. Callers must keep that
 * order, because every argument except id is a String and a swap would not be caught.
 */
package requests;

/** Member update body (the member's fields with a new encoded PIN). */
public final class RegisterRequest {
    public final int id;
    public final String country;
    public final String firstName;
    public final String pin;
    public final String lastName;
    public final String tel;
    public final String province;
    public final String email;
    public final String birthDate;
    public final String address2;
    public final String title;
    public final String nationality;
    public final String zipCode;
    public final String address1;
    public final String city;
    public final String image;

    public RegisterRequest(int id, String country, String firstName, String passCode, String lastName, String tel,
            String province, String email, String birthDate, String address2, String title, String nationality,
            String zipCode, String address1, String city, String image) {
        this.id = id;
        this.country = country;
        this.firstName = firstName;
        // The argument named passCode is stored as pin, so the body carries it under that name.
        this.pin = passCode;
        this.lastName = lastName;
        this.tel = tel;
        this.province = province;
        this.email = email;
        this.birthDate = birthDate;
        this.address2 = address2;
        this.title = title;
        this.nationality = nationality;
        this.zipCode = zipCode;
        this.address1 = address1;
        this.city = city;
        this.image = image;
    }
}

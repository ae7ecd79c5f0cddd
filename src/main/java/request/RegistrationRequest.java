/*
 * Immutable body of registerUser, holding the new member's details as passed to the constructor.
 * newsSubscription is an int, not a boolean, so the caller picks the number sent for the opt-in.
 */
package request;

/** Body of registerUser; pin is already encoded. */
public final class RegistrationRequest {
    public final String email;
    public final String pin;
    public final String firstName;
    public final String lastName;
    public final String gender;
    public final String birthDate;
    public final String idCard;
    public final String tel;
    public final int newsSubscription;

    public RegistrationRequest(String email, String pin, String firstName, String lastName, String gender, String birthDate, String idCard, String tel, int newsSubscription) {
        this.email = email;
        this.pin = pin;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.birthDate = birthDate;
        this.idCard = idCard;
        this.tel = tel;
        this.newsSubscription = newsSubscription;
    }
}

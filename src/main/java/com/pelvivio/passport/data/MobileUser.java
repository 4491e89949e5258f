/*
 * Holds a user's first name, last name and e-mail as plain mutable properties; Jackson fills it
 * through the setters when reading the user JSON, and any field the JSON lacks stays null.
 */
package com.pelvivio.passport.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The signed-in user as the mobile user endpoint returns it; cached with the session as JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MobileUser {

    private String firstName;
    private String lastName;
    private String email;

    /**
     * Jackson needs this no-argument constructor to create the object before it calls the setters.
     */
    public MobileUser() {
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * A missing field prints as firstName='null'.
     */
    @Override
    public String toString() {
        return "MobileUser{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}

/*
 * A Jackson bean: the no-argument constructor and setters let Jackson build it from JSON, and
 * unknown fields in that JSON are ignored rather than failing.
 */
package com.pelvivio.passport.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The Facebook account read from the Graph "me" request; cached with the session as JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FacebookUser {

    private String id;
    private String name;
    private String email;

    public FacebookUser() {
    }

    /**
     * Leaves email null when it is not given.
     */
    public FacebookUser(String id, String name) {
        this(id, name, null);
    }

    public FacebookUser(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

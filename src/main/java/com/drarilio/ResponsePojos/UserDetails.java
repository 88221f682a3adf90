/*
 * Plain holder that Gson fills from JSON and writes back to JSON by matching keys to these field
 * names. Renaming a field therefore changes the JSON key it reads and writes.
 */
package com.drarilio.ResponsePojos;

/** A logged-in user as returned by the server and stored in preferences. */
public class UserDetails {

    private String user_id;
    private String first_name;
    private String last_name;
    private String email;
    private String phone;
    private String user_level;
    private String device_id;
    private String authToken;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}

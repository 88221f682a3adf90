/*
 * Holds app-wide constants: a user-facing no-network message, request tag strings, request timing
 * values, and one static field that holds about-us data.
 */
package com.drarilio.ApplicationController;

import com.drarilio.ResponsePojos.AboutUsData;

public class ApplicationConstants {

    /**
     * Text shown to the user, not a tag or key.
     */
    public static final String NO_INTERNET = "Please turn on your internet";
    /**
     * Each tag is a distinct string, so requests of different kinds can be told apart by tag.
     */
    public static final String REQUEST_TAG_SEND_OTP = "REQUEST_TAG_SEND_OTP";
    public static final String REQUEST_TAG_REGISTRATION = "REGISTRATION";

    public static final String REQUEST_TAG_FORM_DATA_SUBMIT = "FORM_DATA";

    public static final String REQUEST_TAG_LOGIN = "LOGIN_CALL";

    public static final String REQUEST_TAG_PRODUCT_LIST = "PRODUCT_LIST";

    public static final String REQUEST_TAG_ABOUT_US = "REQUEST_TAG_ABOUT_US";

    public static final String REQUEST_TAG_CONTACT_US = "CONTACT_US";

    public static final String REQUEST_TAG_CATEGORY = "CATEGORY_CALL";

    public static final String REQUEST_TAG_LIKE_DISLIKE = "LIKE_DISLIKE";

    public static final String REQUEST_TAG_LOGOUT = "LOGOUT";

    public static final int MY_SOCKET_TIMEOUT_MS = 10000;//10 seconds
    public static final int MY_RETRY_COUNT = 2;
    public static final int MY_RETRY = 3;

    /**
     * Mutable static shared by the whole process; it starts null, so readers must handle null
     * until something assigns it.
     */
    public static AboutUsData sABOUT_US_DATA = null;
}

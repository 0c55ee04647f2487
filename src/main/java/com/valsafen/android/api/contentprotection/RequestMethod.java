package com.valsafen.android.api.contentprotection;

/**
 * The HTTP method of a content protection request; the constant's name is the HTTP verb.
 */
public enum RequestMethod {
    /**
     * name() is the verb sent, so the constants must stay uppercase HTTP verbs.
     */
    GET,
    HEAD,
    POST,
    PUT,
    DELETE,
    OPTIONS
}

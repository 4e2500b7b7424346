// Stands in for the Facebook SDK's Response (plain sign-in stand-in): the answer of a request; it carries nothing here.
package com.facebook;

public class Response {
    Response() {
    }
}

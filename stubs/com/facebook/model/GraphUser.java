// Stands in for the Facebook SDK's GraphUser (plain sign-in stand-in): the signed-in user; the game reads none of its fields.
package com.facebook.model;

public interface GraphUser {
}

/*
 * Two modes of phone authentication: signing in or updating a number.
 */
package fr.torrolix.ticket.service.login.phone.firebaseui;

public enum PhoneAuthMode {
  SIGN_IN,
  UPDATE,
}

/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package app.checkout;

public abstract class InstallmentOption {

}

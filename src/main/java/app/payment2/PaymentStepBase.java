/*
 * Empty abstract type used as the fragment's render state parameter.
 */
package app.payment2;

public abstract class PaymentStepBase {}

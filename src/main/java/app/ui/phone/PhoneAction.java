/*
 * Actions sent from the phone screen; PhoneNumberAction carries a number reported by
 * PhoneResponseHandler's onPhoneOnly callback and is queued through addAction.
 */
package app.ui.phone;

public abstract class PhoneAction {

    public PhoneAction() {
        super();
    }

    public static final class PhoneNumberAction extends PhoneAction {
        public final String phoneNumber;

        public PhoneNumberAction(String phoneNumber) {
            super();
            this.phoneNumber = phoneNumber;
        }

        public final String getPhoneNumber() {
            return phoneNumber;
        }
    }
}

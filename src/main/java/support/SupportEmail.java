package support;

import java.io.File;

/**
 * An e-mail to the support, built by AppUtils.sendSupportEmail: the address and the default subject
 * from the app's strings, the device details as the body (HTML) and an optional file to attach.
 */
public final class SupportEmail {
    public final String email;
    public final String subject;
    public final String body;
    /**
     * May be null: there is then nothing to attach.
     */
    public final File attachment;

    public SupportEmail(String email, String subject, String body, File attachment) {
        this.email = email;
        this.subject = subject;
        this.body = body;
        this.attachment = attachment;
    }

    public String getEmail() {
        return email;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    /**
     * Null when there is nothing to attach.
     */
    public File getAttachment() {
        return attachment;
    }
}

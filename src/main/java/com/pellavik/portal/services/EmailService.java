/*
 * Declares sending a PDF by mail to a recipient with a subject; the new-hire variant also takes
 * four image files.
 */
package com.pellavik.portal.services;

import java.io.File;
import java.io.IOException;

public interface EmailService {
    void sendMessage(String to, String subject, String pdf, String portalUserEmail) throws IOException;

    void sendMessageNewHire(String to, String subject, String pdf, File idBadge, File govIdFront, File govIdRear, File ssnCard, String portalUserEmail) throws IOException;
}

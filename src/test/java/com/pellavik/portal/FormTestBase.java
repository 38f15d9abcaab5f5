/*
 * Holds shared setup and checks for the form submit tests. These post a form as a district
 * manager, then inspect the HTTP answer, the mail caught by GreenMail, the PDF written under the
 * cbm.pdfFiles folder, and the row count of the form's table. Before each test, the DM account and
 * two stores are looked up or created, so later tests reuse them. submitForm posts a form twice
 * and returns the PDF's text for the subclass's own assertions.
 */
package com.pellavik.portal;

import com.fasterxml.jackson.databind.JsonNode;
import com.pellavik.portal.domains.DepartmentEmails;
import com.pellavik.portal.domains.PortalUser;
import com.pellavik.portal.domains.Store;
import com.pellavik.portal.repositories.PortalUserRepository;
import com.pellavik.portal.repositories.StoreRepository;

import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.StreamSupport;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Form jobs as a district manager sends them: the answer, the one mail to the department, the PDF and the saved row.
 */
abstract class FormTestBase extends PortalTestBase {
    /**
     * Each submitted form must copy this address on its mail, and the DM account is registered
     * with it.
     */
    protected static final String DM_EMAIL = "formdm@company.example";
    /**
     * Passed as the sig field of forms that take a signature image.
     */
    protected static final String SIGNATURE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    /**
     * Employee number 1001 picks the PDF folder of several forms, such as uniform/1001/ and
     * wt/1001/.
     */
    protected static final Map<String, Object> EMPLOYEE = Map.of("employeeFirst", "Eva", "employeeLast", "Stone",
            "employeeSecondLast", "Ruiz", "employeeNumber", 1001);

    @Autowired
    protected PortalUserRepository portalUserRepository;
    @Autowired
    protected StoreRepository storeRepository;
    /**
     * Root folder of the written PDFs. pdfText joins it to relative paths by plain string
     * concatenation, so it has to end with a separator.
     */
    @Value("${cbm.pdfFiles}")
    protected String pdfFiles;

    /**
     * Set before each test: the DM's bearer token, a JSON-ready map of the DM as portalUser, and
     * two store maps that forms use as locations.
     */
    protected String dmToken;
    protected Map<String, Object> dm;
    protected Map<String, Object> appleValley;
    protected Map<String, Object> eagan;

    @BeforeEach
    void signInDistrictManager() throws Exception {
        // The account is registered only if no user of that name exists yet, so every test after
        // the first reuses it.
        if (portalUserRepository.findPortalUserByUserName("formdm").isEmpty()) {
            call(post("/api/v1/auth/register"), Map.of("userName", "formdm", "password", "pw", "userFirst", "Dale",
                    "userLast", "Mann", "email", DM_EMAIL), null);
        }
        PortalUser user = portalUserRepository.findPortalUserByUserName("formdm").orElseThrow();
        // Mirrors the saved user as the portalUser object that forms carry; expectMailFailure
        // blanks its email.
        dm = Map.of("id", user.getId(), "userName", "formdm", "userFirst", "Dale", "userLast", "Mann", "email", DM_EMAIL);
        dmToken = bearer("formdm", "pw");
        appleValley = store("1375", "Apple Valley");
        eagan = store("12", "Eagan");
    }

    /**
     * Finds a store by store number among all stores, or saves a new one. Only the id comes from
     * the database; the other fields in the returned map echo the arguments, even for an existing
     * store.
     */
    private Map<String, Object> store(String storeNum, String name) {
        Store store = StreamSupport.stream(storeRepository.findAll().spliterator(), false)
                .filter(s -> storeNum.equals(s.getStoreNum())).findFirst()
                .orElseGet(() -> storeRepository.save(new Store("Target", name, null, storeNum, "Eagan", "MN")));
        return Map.of("id", store.getId(), "storeNum", storeNum, "name", name, "city", "Eagan", "state", "MN");
    }

    /** Posts the JSON form twice, checks the job after the first post and that both are saved; answers the PDF's text. */
    protected String submitForm(String path, Object form, DepartmentEmails department, String pdfFolder, String table) throws Exception {
        // A plain JSON post to the path, expecting one attachment, the PDF.
        return submitForm(() -> post(path), form, department, pdfFolder, table, 1);
    }

    /**
     * The Callable gives each of the two posts a fresh request builder. attachments counts every
     * part of the mail that has a file name.
     */
    protected String submitForm(Callable<MockHttpServletRequestBuilder> request, Object form, DepartmentEmails department,
                                String pdfFolder, String table, int attachments) throws Exception {
        long saved = rows(table);
        // The mail checks run between the two posts, while onlyMail still sees a single sent
        // message.
        assertTrue(call(request.call(), form, dmToken).get("success").asBoolean());
        MimeMessage mail = onlyMail();
        // The first TO recipient must be the department's address, and the DM must be among the CC
        // recipients.
        assertEquals(department.getEmail(), mail.getRecipients(Message.RecipientType.TO)[0].toString());
        assertTrue(Arrays.stream(mail.getRecipients(Message.RecipientType.CC)).anyMatch(cc -> cc.toString().equals(DM_EMAIL)));
        List<String> files = attachmentNames(mail);
        assertEquals(attachments, files.size());
        // Each post adds exactly one row. Counts are taken from the starting total (saved+1 and
        // then saved+2), so rows left by other tests do not matter.
        assertEquals(saved + 1, rows(table));

        JsonNode again = call(request.call(), form, dmToken);
        assertTrue(again.get("success").asBoolean());
        assertEquals(saved + 2, rows(table));
        // The first attachment is taken to be the PDF, found at the form's folder plus its name,
        // for example termination/2001/ followed by that name.
        return pdfText(pdfFolder + files.get(0));
    }

    protected void expectMissingField(String path, Object form) throws Exception {
        mvc.perform(post(path).header("Authorization", dmToken).contentType("application/json")
                        .content(mapper.writeValueAsString(form)))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.apiError.errorMessage").value("Please fill in every field that has an * next to it."));
    }

    /** The form from a DM whose email is blank: the mail cannot go out, so the form fails with 500 and is not saved. */
    protected void expectMailFailure(String path, Map<String, Object> form, String table) throws Exception {
        // Copies are made before changing anything, because dm and the caller's form may be
        // immutable Map.of maps.
        Map<String, Object> user = new HashMap<>(dm);
        user.put("email", "");
        Map<String, Object> blankEmail = new HashMap<>(form);
        blankEmail.put("portalUser", user);
        long saved = rows(table);
        mvc.perform(post(path).header("Authorization", dmToken).contentType("application/json")
                        .content(mapper.writeValueAsString(blankEmail)))
                .andExpect(status().isInternalServerError())
                .andExpect(jsonPath("$.success").value(false));
        assertEquals(saved, rows(table));
    }

    protected MimeMessage onlyMail() throws Exception {
        MimeMessage[] received = greenMail.getReceivedMessages();
        // A mail with TO and CC recipients is received once per recipient. Counting distinct
        // Message-IDs checks that all copies come from one sent message, and the first copy stands
        // for it.
        assertEquals(1, Arrays.stream(received).map(this::messageId).distinct().count());
        return received[0];
    }

    /**
     * Wraps the checked exception so the lookup can serve as a stream mapping function.
     */
    private String messageId(MimeMessage message) {
        try {
            return message.getMessageID();
        } catch (Exception exc) {
            throw new IllegalStateException(exc);
        }
    }

    protected List<String> attachmentNames(MimeMessage mail) throws Exception {
        // Assumes a multipart mail. Parts with a file name count as attachments, and parts without
        // one, such as a text body, are skipped.
        MimeMultipart parts = (MimeMultipart) mail.getContent();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < parts.getCount(); i++) {
            if (parts.getBodyPart(i).getFileName() != null) {
                names.add(parts.getBodyPart(i).getFileName());
            }
        }
        return names;
    }

    protected String pdfText(String pdfPath) throws Exception {
        // The path is relative to pdfFiles. A missing file fails with its full path as the
        // message.
        File pdf = new File(pdfFiles + pdfPath);
        assertTrue(pdf.isFile(), pdf.getPath());
        // try-with-resources closes the loaded document once its text is extracted.
        try (PDDocument document = Loader.loadPDF(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    protected long rows(String table) {
        // The table name is pasted into the SQL, so callers pass a literal table name.
        return jdbc.queryForObject("SELECT count(*) FROM " + table, Long.class);
    }
}

/*
 * Submits each HR and finance form as the district manager through the FormTestBase helpers. It
 * checks which department gets the mail, the attachments, the saved rows and the wording of the
 * PDF. Most tests end with expectMailFailure, which shows a form is not saved when its mail cannot
 * go out. Text fields carry angle brackets to show that the PDF prints them literally. The
 * assertions also pin how coded values, such as sizes, positions and kinds of work, are written
 * out.
 */
package com.pellavik.portal;

import com.pellavik.portal.domains.DepartmentEmails;
import com.pellavik.portal.domains.PS;
import com.pellavik.portal.repositories.PSRepository;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class HrAndFinanceFormsTest extends FormTestBase {
    @Autowired
    PSRepository psRepository;

    /**
     * The employee number picks the folder termination/<number>/, so each test uses its own number
     * and reads its own PDF. warningsGiven and eligibleRehire are always true here, so only
     * termType changes what the PDF shows.
     */
    private Map<String, Object> termination(String termType, int employeeNumber) {
        return Map.of("portalUser", dm, "employee", Map.of("employeeFirst", "Eva", "employeeLast", "Stone",
                        "employeeSecondLast", "Ruiz", "employeeNumber", employeeNumber),
                "quitReason", "Moved away <north>", "lastDayWorked", "2025-01-09", "eligibleRehire", true,
                "twoWeeksGiven", true, "warningsGiven", true, "termType", termType);
    }

    /**
     * A fresh HashMap on each call, so a test can drop or change fields. Map.ofEntries is used
     * because Map.of takes at most ten pairs, and the ticket has thirteen.
     */
    private Map<String, Object> workTicket() {
        return new HashMap<>(Map.ofEntries(Map.entry("portalUser", dm), Map.entry("employee", EMPLOYEE),
                Map.entry("currentLocation", appleValley), Map.entry("projectLocation", eagan),
                Map.entry("typeOfWork", "Annual_Strip"), Map.entry("isBillable", "No"), Map.entry("notes", "Night work, ask <Sam>"),
                Map.entry("equipmentNeeded", "Scrubber <large>"), Map.entry("supplyOrderDate", "2025-01-05"),
                Map.entry("projectStartDate", "2025-01-10"), Map.entry("projectEndDate", "2025-01-12"),
                Map.entry("orderNumber", "SO-1"), Map.entry("supplyOrderSubmitted", true)));
    }

    @Test
    void terminationGoesToTerminations() throws Exception {
        String pdf = submitForm("/api/v1/hr/terminationSubmit", termination("quit", 2001), DepartmentEmails.Terminations,
                "termination/2001/", "termination");

        assertTrue(pdf.contains("Eva") && pdf.contains("Stone"));
        // With termType quit, warnings print as N/A even though warningsGiven is true, while the
        // rehire answer prints as Yes.
        assertTrue(pdf.contains("Eligible for rehire: Yes"), pdf);
        assertTrue(pdf.contains("Warnings given: N/A"), pdf);
        // The angle brackets reach the PDF text unchanged.
        assertTrue(pdf.contains("Reason employee quit: Moved away <north>"), pdf);
        // The same form with the DM's email blanked must fail with 500 and save nothing.
        expectMailFailure("/api/v1/hr/terminationSubmit", termination("quit", 2001), "termination");
    }

    @Test
    void terminationShowsWarningsOnlyForOtherAndNoQuitReasonForANoShow() throws Exception {
        // These posts use call rather than submitForm, so only the PDF is checked. The mail's
        // first attachment names the PDF in each folder.
        call(post("/api/v1/hr/terminationSubmit"), termination("Other", 2002), dmToken);
        String other = pdfText("termination/2002/" + attachmentNames(onlyMail()).get(0));
        assertTrue(other.contains("Warnings given: Yes"), other);

        // Purged so that onlyMail sees just the second form's mail.
        greenMail.purgeEmailFromAllMailboxes();
        call(post("/api/v1/hr/terminationSubmit"), termination("noShowFirstDay", 2003), dmToken);
        String noShow = pdfText("termination/2003/" + attachmentNames(onlyMail()).get(0));
        // For noShowFirstDay the quit reason prints as N/A. Of the three types tried, only Other
        // prints the warnings answer.
        assertTrue(noShow.contains("Reason employee quit: N/A"), noShow);
        assertTrue(noShow.contains("Warnings given: N/A"), noShow);
    }

    @Test
    void uniformShowsTotalAndSize() throws Exception {
        // the employee has no second address line
        Map<String, Object> uniform = Map.of("portalUser", dm, "employee", Map.of(
                        "employeeFirst", "Eva", "employeeLast", "Stone", "employeeNumber", 1001, "address", Map.of(
                                "address1", "1 Main St", "city", "Eagan", "state", "MN", "zip", "55121")),
                "quantity", 2, "total", 40.0, "size", "X_Large", "sig", SIGNATURE);
        // A total of 40.0 prints as $40.0 and size X_Large as XL. The mail goes to Payroll, and
        // the PDF is filed under uniform/1001/.
        String pdf = submitForm("/api/v1/hr/uniformSubmit", uniform, DepartmentEmails.Payroll, "uniform/1001/", "uniform");

        assertTrue(pdf.contains("Eva") && pdf.contains("Stone"));
        assertTrue(pdf.contains("$40.0"), pdf);
        assertTrue(pdf.contains("Size: XL"), pdf);
        expectMailFailure("/api/v1/hr/uniformSubmit", uniform, "uniform");
    }

    /** The new hire as the front end sends it: the form as JSON and four phone photos that share one name. */
    private MockMultipartHttpServletRequestBuilder newHire(Map<String, Object> portalUser) throws Exception {
        // Map.ofEntries again, because both the form and its employee have more than ten fields.
        // The portal user is a parameter so the blank-email case can reuse the whole form.
        Map<String, Object> newHire = Map.ofEntries(Map.entry("portalUser", portalUser), Map.entry("employee", Map.ofEntries(
                        Map.entry("employeeFirst", "Nia"), Map.entry("employeeMiddle", "J"), Map.entry("employeeLast", "Hale"),
                        Map.entry("employeeSecondLast", ""), Map.entry("phone1", "555-0100"), Map.entry("phone2", ""),
                        Map.entry("ssn", "123-45-6789"), Map.entry("dob", "1990-05-01"), Map.entry("gender", "Female"),
                        Map.entry("email", "nia@example.com"), Map.entry("address", Map.of("address1", "9 Elm St",
                                "city", "Eagan", "state", "MN", "zip", "55121")))),
                Map.entry("store", appleValley), Map.entry("hireType", "New"), Map.entry("numWorkDays", 5),
                Map.entry("payRate", 17.5), Map.entry("numOfHours", "40"), Map.entry("preferredLanguage", "English"),
                Map.entry("comments", "Starts Monday <ask Sam>"), Map.entry("position", "Production_Specialist"),
                Map.entry("positionNum", "2"), Map.entry("firstDayWorked", "2025-01-13"), Map.entry("documentTitle", "Passport"),
                Map.entry("documentNumber", "X98765"), Map.entry("aNumber", "A-1"), Map.entry("documentExp", "2030-01-01"));
        byte[] image = {(byte) 0x89, 'P', 'N', 'G'};
        // The form travels as a JSON file part named newHireInfoJSON. The four image parts keep
        // the part names that the saved file names are built from.
        return multipart("/api/v1/hr/newHireSubmit")
                .file(new MockMultipartFile("newHireInfoJSON", "", "application/json", mapper.writeValueAsBytes(newHire)))
                .file(new MockMultipartFile("idBadge", "photo 1", "image/png", image))
                .file(new MockMultipartFile("govIdFront", "photo 1", "image/png", image))
                .file(new MockMultipartFile("govIdRear", "photo 1", "image/png", image))
                .file(new MockMultipartFile("ssnCard", "photo 1", "image/png", image));
    }

    @Test
    @ExtendWith(OutputCaptureExtension.class)
    void newHireSavesAndAttachesTheFourImages(CapturedOutput output) throws Exception {
        // The form argument is null because the JSON travels inside the multipart request. Five
        // attachments means the PDF plus four images, and the folder name is built from the new
        // hire's first and last name.
        String pdf = submitForm(() -> newHire(dm), null, DepartmentEmails.NewHires, "newHire/Nia-Hale/", "new_hire", 5);

        assertTrue(pdf.contains("Nia") && pdf.contains("Hale") && pdf.contains("9 Elm St"), pdf);
        assertTrue(pdf.contains("Production Specialist 2"), pdf);
        assertTrue(pdf.contains("Starts Monday <ask Sam>"), pdf);
        // The shared original name photo 1 becomes, for example, idBadge-photo-1.png: the part
        // name is prefixed, the space becomes a hyphen and .png is added. As a result, the four
        // files do not overwrite each other.
        for (String name : List.of("idBadge-photo-1.png", "govIdFront-photo-1.png", "govIdRear-photo-1.png", "ssnCard-photo-1.png")) {
            assertTrue(new File(pdfFiles + "newHire/Nia-Hale/image/" + name).isFile(), name);
        }
        // The mail's five attachment names must also all differ.
        assertEquals(5, attachmentNames(greenMail.getReceivedMessages()[0]).stream().distinct().count());
        // Neither the SSN nor the document number may appear in the console output captured during
        // the submit.
        assertFalse(output.getAll().contains("123-45-6789") || output.getAll().contains("X98765"));

        // Done by hand because expectMailFailure posts JSON, not multipart. A blank DM email must
        // give 500 and leave new_hire unchanged.
        Map<String, Object> blankEmail = new HashMap<>(dm);
        blankEmail.put("email", "");
        long saved = rows("new_hire");
        mvc.perform(newHire(blankEmail).header("Authorization", dmToken)).andExpect(status().isInternalServerError());
        assertEquals(saved, rows("new_hire"));
    }

    @Test
    void workTicketShowsTheOrderAndTypeOfWork() throws Exception {
        // Work tickets go to Finance and are filed under wt/<employee number>/.
        String pdf = submitForm("/api/v1/finance/workTicketSubmit", workTicket(), DepartmentEmails.Finance, "wt/1001/", "work_ticket");

        assertTrue(pdf.contains("Eva Stone"));
        // True prints as Yes, and Annual_Strip prints as Annual Strip, with the underscore turned
        // into a space.
        assertTrue(pdf.contains("Supply order submitted: Yes"), pdf);
        assertTrue(pdf.contains("Annual Strip"), pdf);
        assertTrue(pdf.contains("Night work, ask <Sam>") && pdf.contains("Scrubber <large>"), pdf);

        // With no supply order date and supplyOrderSubmitted false, the ticket is still accepted.
        Map<String, Object> noSupplyOrder = workTicket();
        noSupplyOrder.remove("supplyOrderDate");
        noSupplyOrder.put("supplyOrderSubmitted", false);
        assertTrue(call(post("/api/v1/finance/workTicketSubmit"), noSupplyOrder, dmToken).get("success").asBoolean());
        expectMailFailure("/api/v1/finance/workTicketSubmit", workTicket(), "work_ticket");
    }

    @Test
    void hotelNamesBothPsWhenThereIsNoNewPs() throws Exception {
        // Two PS rows owned by the DM are saved directly, so the hotel form can refer to them by
        // id as ps1 and ps2.
        PS first = new PS();
        first.setPortalUser(portalUserRepository.findPortalUserByUserName("formdm").orElseThrow());
        first.setFirstName("Anna");
        first.setLastName("Lind");
        PS second = new PS();
        second.setPortalUser(first.getPortalUser());
        second.setFirstName("Ben");
        second.setLastName("Berg");
        long firstId = psRepository.save(first).getId();
        long secondId = psRepository.save(second).getId();

        // newPS is blank, so the PDF must name both existing PS. The PDF is filed under hotel/<DM
        // user name>/ rather than under an employee number.
        Map<String, Object> hotel = Map.ofEntries(Map.entry("portalUser", dm),
                Map.entry("store", appleValley), Map.entry("checkIn", "2025-01-10"), Map.entry("checkOut", "2025-01-12"),
                Map.entry("numOfRooms", 1), Map.entry("numOfBeds", 2), Map.entry("newPS", ""),
                Map.entry("ps1", Map.of("id", firstId, "firstName", "Anna", "lastName", "Lind")),
                Map.entry("ps2", Map.of("id", secondId, "firstName", "Ben", "lastName", "Berg")),
                Map.entry("hotelReason", "Training"), Map.entry("workTicket", "WT-7"), Map.entry("comments", "Near store <west side>"));
        String pdf = submitForm("/api/v1/finance/hotelSubmit", hotel, DepartmentEmails.Finance, "hotel/formdm/", "hotel");

        assertTrue(pdf.contains("Anna Lind") && pdf.contains("Ben Berg"), pdf);
        assertTrue(pdf.contains("Training") && pdf.contains("Near store <west side>"), pdf);
        expectMailFailure("/api/v1/finance/hotelSubmit", hotel, "hotel");
    }

    @Test
    void perDiemListsEachTrip() throws Exception {
        Map<String, Object> perDiem = Map.of("portalUser", dm, "employee", EMPLOYEE,
                "store", eagan, "firstHotelNight", "2025-01-10", "lastHotelNight", "2025-01-11",
                "arrivalDate", "2025-01-10", "departureDate", "2025-01-12", "reasonPayMissed", "Late <form>",
                "mileageDates", List.of(
                        Map.of("date", "2025-01-10", "location1", appleValley, "location2", eagan, "rt_ow", "OW"),
                        Map.of("date", "2025-01-12", "location1", eagan, "location2", appleValley, "rt_ow", "OW"),
                        Map.of("date", "2025-01-13", "location1", eagan, "rt_ow", "OW")));
        String pdf = submitForm("/api/v1/finance/perDiemSubmit", perDiem, DepartmentEmails.Finance, "perDiem/1001/", "per_diem");

        assertTrue(pdf.contains("Eva Stone") && pdf.contains("Late <form>"), pdf);
        // Each trip prints as the date, the first store's number and name, the second store's
        // number and name, then OW or RT. The second trip here gives 2025-01-12 12 Eagan 1375
        // Apple Valley OW.
        assertTrue(pdf.contains("2025-01-12 12 Eagan 1375 Apple Valley OW"), pdf);
        // A trip without location2 prints just the one store.
        assertTrue(pdf.contains("2025-01-13 12 Eagan OW"), pdf);
        expectMailFailure("/api/v1/finance/perDiemSubmit", perDiem, "per_diem");
    }

    @Test
    void nonMnMileageListsEachTripWithRoundTripOrOneWay() throws Exception {
        Map<String, Object> mileage = Map.of("portalUser", dm, "employee", EMPLOYEE,
                "comments", "Wisconsin <job>", "mileageDates", List.of(
                        Map.of("date", "2025-01-10", "location1", appleValley, "location2", eagan, "rt_ow", "RT"),
                        Map.of("date", "2025-01-11", "location1", eagan, "location2", appleValley, "rt_ow", "OW"),
                        Map.of("date", "2025-01-12", "location1", eagan, "rt_ow", "OW")));
        String pdf = submitForm("/api/v1/finance/nonMnMileageSubmit", mileage, DepartmentEmails.Finance,
                "nonMnMileage/1001/", "non_mn_mileage");

        assertTrue(pdf.contains("Eva Stone") && pdf.contains("Wisconsin <job>"), pdf);
        // This list prints dates month first, so 2025-01-10 becomes 01-10-2025, whereas the per
        // diem list keeps the year first.
        assertTrue(pdf.contains("01-10-2025 1375 Apple Valley 12 Eagan RT"), pdf);
        assertTrue(pdf.contains("01-11-2025 12 Eagan 1375 Apple Valley OW"), pdf);
        assertTrue(pdf.contains("01-12-2025 12 Eagan OW"), pdf);
        expectMailFailure("/api/v1/finance/nonMnMileageSubmit", mileage, "non_mn_mileage");
    }

    @Test
    void formsWithoutARequiredFieldAreRefused() throws Exception {
        // Copied into a HashMap because termination returns an immutable Map.of map.
        Map<String, Object> noTermType = new HashMap<>(termination("quit", 2004));
        noTermType.remove("termType");
        // Leaving out termType, or typeOfWork below, gives a 400 with the required-field message.
        expectMissingField("/api/v1/hr/terminationSubmit", noTermType);
        Map<String, Object> noTypeOfWork = workTicket();
        noTypeOfWork.remove("typeOfWork");
        expectMissingField("/api/v1/finance/workTicketSubmit", noTypeOfWork);
    }
}

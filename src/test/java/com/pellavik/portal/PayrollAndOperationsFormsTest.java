/*
 * Drives each payroll and operations form endpoint through submitForm, then searches the returned
 * text for names, per-row figures and user text that holds angle brackets. Each form test except
 * the last then replays the same body through expectMailFailure under the same form name. The
 * target order test also reads the stores list back to check the saved orders and how deep their
 * JSON goes. The last test strips required fields and expects the forms refused.
 */
package com.pellavik.portal;

import com.fasterxml.jackson.databind.JsonNode;
import com.pellavik.portal.domains.DepartmentEmails;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

class PayrollAndOperationsFormsTest extends FormTestBase {

    /**
     * Builds a fresh, mutable back pay body on each call, so a test may remove keys without
     * touching another test's copy. Its three days cover a full lunch, no lunch at all, and a
     * lunch that was left but never returned from.
     */
    private Map<String, Object> backPay() {
        // the front end sends a day without lunch with both lunch times null
        Map<String, Object> noLunch = new HashMap<>(Map.of("date", "2025-01-11", "punchIn", "2025-01-11T09:00:00",
                "punchOut", "2025-01-11T13:15:00"));
        // Map.of refuses null values, so the null lunch times are put into the HashMap copy
        // afterwards.
        noLunch.put("left_lunch", null);
        noLunch.put("return_lunch", null);
        Map<String, Object> lunchNotEnded = new HashMap<>(Map.of("date", "2025-01-12", "punchIn", "2025-01-12T10:00:00",
                "punchOut", "2025-01-12T14:00:00", "left_lunch", "2025-01-12T12:00:00"));
        // Same reason: the missing return time can only be added as null after the copy is made.
        lunchNotEnded.put("return_lunch", null);
        Map<String, Object> form = new HashMap<>(Map.of("portalUser", dm, "employee", EMPLOYEE, "store", appleValley,
                "payMissed", "Clock broke", "sig", SIGNATURE, "backPayDates", List.of(
                        Map.of("date", "2025-01-10", "punchIn", "2025-01-10T08:00:00", "punchOut", "2025-01-10T16:30:00",
                                "left_lunch", "2025-01-10T12:00:00", "return_lunch", "2025-01-10T12:30:00"),
                        noLunch, lunchNotEnded)));
        return form;
    }

    @Test
    void targetOrderGoesToSupply() throws Exception {
        Map<String, Object> order = Map.of("portalUser", dm, "store", appleValley,
                "comments", "Before Friday", "targetOrderItems", List.of(Map.of("name", "Mop", "quantity", 3),
                        Map.of("name", "Wax", "quantity", 2)));
        String pdf = submitForm("/api/v1/ops/targetOrderSubmit", order, DepartmentEmails.Supply, "targetOrder/formdm/", "target_order");

        assertTrue(pdf.contains("Dale Mann"));
        // Items are expected as name and quantity side by side in the text, as Mop 3 for the first
        // item.
        assertTrue(pdf.contains("Mop 3"), pdf);
        expectMailFailure("/api/v1/ops/targetOrderSubmit", order, "target_order");

        // the store lists its orders, and an order's store does not list them again
        JsonNode store = StreamSupport.stream(call(get("/api/stores/v1/getStores"), null, dmToken).spliterator(), false)
                .filter(s -> s.get("id").asLong() == (Long) appleValley.get("id")).findFirst().orElseThrow();
        // The store is picked out of getStores by comparing its id as a long with the Long in
        // appleValley's map; it must hold exactly two orders, and the first must carry this test's
        // comment.
        assertEquals(2, store.get("targetOrderList").size());
        assertEquals("Before Friday", store.at("/targetOrderList/0/comments").asText());
        // The check is on the key itself, so even an empty targetOrderList inside the nested store
        // would fail it.
        assertFalse(store.at("/targetOrderList/0/store").has("targetOrderList"));
    }

    @Test
    void backPayShowsNetHoursPerDay() throws Exception {
        String pdf = submitForm("/api/v1/payroll/backPaySubmit", backPay(), DepartmentEmails.Payroll, "backpay/1001/", "back_pay");

        assertTrue(pdf.contains("Eva Stone"));
        // The first day runs 08:00 to 16:30, eight and a half hours, less the 30-minute lunch from
        // 12:00 to 12:30, giving 8.00.
        assertTrue(pdf.contains("8.00 hrs"), pdf);
        // The second day runs 09:00 to 13:15 with no lunch, giving 4.25.
        assertTrue(pdf.contains("4.25 hrs"), pdf);
        // No Time is expected where a day has a lunch time left empty.
        assertTrue(pdf.contains("No Time"), pdf);
        // The third day runs 10:00 to 14:00, which is four hours.
        assertTrue(pdf.contains("4.00 hrs"), pdf);
        // backPay() is called again so the mail failure case gets its own copy of the body.
        expectMailFailure("/api/v1/payroll/backPaySubmit", backPay(), "back_pay");
    }

    @Test
    void bonusListsEachBonus() throws Exception {
        Map<String, Object> bonus = Map.of("portalUser", dm, "employee", EMPLOYEE,
                "comments", "Great work", "sig", SIGNATURE, "bonuses", List.of(
                        Map.of("date", "2025-01-10", "store", appleValley, "bonus", 50.0),
                        Map.of("date", "2025-01-12", "store", eagan, "bonus", 25.5)));
        String pdf = submitForm("/api/v1/payroll/bonusSubmit", bonus, DepartmentEmails.Payroll, "bonus/1001/", "bonus");

        assertTrue(pdf.contains("Eva Stone"));
        // The first bonus must show appleValley's rendered store name, and the second bonus's 25.5
        // must appear.
        assertTrue(pdf.contains("1375 Apple Valley") && pdf.contains("25.5"), pdf);
        expectMailFailure("/api/v1/payroll/bonusSubmit", bonus, "bonus");
    }

    @Test
    void mileageListsEachTrip() throws Exception {
        Map<String, Object> mileage = Map.of("portalUser", dm, "employee", EMPLOYEE,
                "comments", "Covering for Bob <bob@store.example>", "mileageDates", List.of(
                        Map.of("date", "2025-01-10", "location1", appleValley, "location2", eagan),
                        Map.of("date", "2025-01-11", "location1", eagan, "location2", appleValley),
                        Map.of("date", "2025-01-12", "location1", appleValley)));
        String pdf = submitForm("/api/v1/payroll/mileageSubmit", mileage, DepartmentEmails.Payroll, "mileage/1001/", "mileage");

        // The angle brackets in the comment must survive into the PDF text, so the address stays
        // text and is not lost as markup.
        assertTrue(pdf.contains("Eva Stone") && pdf.contains("Covering for Bob <bob@store.example>"), pdf);
        // Each trip is one row: the date as MM-dd-yyyy, then the first and the second location.
        assertTrue(pdf.contains("01-10-2025 1375 Apple Valley 12 Eagan"), pdf);
        // The third trip has only a first location and still yields a row with the date and that
        // store.
        assertTrue(pdf.contains("01-12-2025 1375 Apple Valley"), pdf);
        expectMailFailure("/api/v1/payroll/mileageSubmit", mileage, "mileage");
    }

    @Test
    void ptoShowsTheDepartmentAndHours() throws Exception {
        Map<String, Object> pto = Map.of("portalUser", dm, "employee", EMPLOYEE,
                "absenceFrom", "2025-02-01", "absenceTo", "2025-02-02", "hours", 16.0, "department", "Floor_Care",
                "comments", "Trip", "sig", SIGNATURE);
        String pdf = submitForm("/api/v1/payroll/ptoSubmit", pto, DepartmentEmails.Payroll, "pto/1001/", "pto");

        // First and last name are checked apart, so the PTO form may place them separately.
        assertTrue(pdf.contains("Eva") && pdf.contains("Stone"));
        // Floor_Care is sent and Floor Care expected, so the underscore must become a space on the
        // form.
        assertTrue(pdf.contains("Floor Care"), pdf);
        // The 16.0 hours sent for the two days must appear unchanged.
        assertTrue(pdf.contains("16.0"), pdf);
        expectMailFailure("/api/v1/payroll/ptoSubmit", pto, "pto");
    }

    @Test
    void timeAdjustmentShowsAdjustedHoursPerBreak() throws Exception {
        // Each break row is expected as worked, break and adjusted hours; the second day, 07:00 to
        // 12:00 less 0.25, would give 4.75 but is not checked.
        Map<String, Object> timeAdjustment = Map.of("portalUser", dm, "employee", EMPLOYEE,
                "reasonMissed", "Forgot <badge>", "employeeSig", SIGNATURE, "managerSig", SIGNATURE, "breaks", List.of(
                        Map.of("date", "2025-01-10", "punchIn", "2025-01-10T08:00:00", "punchOut", "2025-01-10T16:30:00", "breakAmount", 0.5),
                        Map.of("date", "2025-01-11", "punchIn", "2025-01-11T07:00:00", "punchOut", "2025-01-11T12:00:00", "breakAmount", 0.25)));
        String pdf = submitForm("/api/v1/payroll/timeAdjustmentSubmit", timeAdjustment, DepartmentEmails.Payroll,
                "timeAdjust/1001/", "time_adjustment");

        // Angle brackets in the reason must also come through as literal text.
        assertTrue(pdf.contains("Eva Stone") && pdf.contains("Forgot <badge>"), pdf);
        // 08:00 to 16:30 is eight and a half hours
        assertTrue(pdf.contains("8.5 hrs 0.5 hrs 8.0 hrs"), pdf);
        expectMailFailure("/api/v1/payroll/timeAdjustmentSubmit", timeAdjustment, "time_adjustment");
    }

    @Test
    void formsWithoutARequiredFieldAreRefused() throws Exception {
        // Removing the employee relies on the mutable HashMap that backPay() returns.
        Map<String, Object> noEmployee = backPay();
        noEmployee.remove("employee");
        expectMissingField("/api/v1/payroll/backPaySubmit", noEmployee);
        // This order has only the user and its items, with no store and no comments.
        expectMissingField("/api/v1/ops/targetOrderSubmit", Map.of("portalUser", dm,
                "targetOrderItems", List.of(Map.of("name", "Mop", "quantity", 3))));
    }
}

/*
 * Covers stores per district, the state list, target items, the admin forms list and the PDF move
 * helper. Districts are inserted with plain SQL and only their ids are used; stores and target
 * items go through the endpoints. Where a test needs an exact count or an empty answer, it
 * truncates the table first.
 */
package com.pellavik.portal;

import com.fasterxml.jackson.databind.JsonNode;
import com.pellavik.portal.domains.NonMnMileage;
import com.pellavik.portal.domains.TimeAdjustment;
import com.pellavik.portal.repositories.NonMnMileageRepository;
import com.pellavik.portal.repositories.TimeAdjustmentRepository;
import com.pellavik.portal.utility.Utilities;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class CatalogAndAdminTest extends PortalTestBase {
    /**
     * These repositories save form rows directly, without going through a submit endpoint.
     */
    @Autowired
    TimeAdjustmentRepository timeAdjustmentRepository;
    @Autowired
    NonMnMileageRepository nonMnMileageRepository;

    /**
     * Takes the next value of district_sequence and gets the new id back through PostgreSQL's
     * RETURNING clause, so one statement both inserts and answers the id.
     */
    private long district(String name) {
        return jdbc.queryForObject("INSERT INTO district (id, district_name) VALUES (nextval('district_sequence'), ?) RETURNING id",
                Long.class, name);
    }

    @Test
    void storesAreListedPerDistrictSortedAndUpdated() throws Exception {
        String token = adminBearer();
        // CASCADE also clears the tables that reference store. With no stores left, the list
        // endpoint answers 404 rather than an empty list.
        jdbc.execute("TRUNCATE store CASCADE");
        mvc.perform(get("/api/stores/v1/getStores").header("Authorization", token)).andExpect(status().isNotFound());

        long north = district("North");
        long south = district("South");
        long empty = district("Empty");
        // The district's stores are created out of order, with numbers 2, 9 and 1, so that the
        // listing below shows its own sorting. One store goes to another district to test the
        // filter.
        JsonNode targetTwo = call(post("/api/stores/v1/createStore"), Map.of("banner", "Target", "storeNum", "2", "name", "Two",
                "district", Map.of("id", north)), token);
        call(post("/api/stores/v1/createStore"), Map.of("banner", "Cub", "storeNum", "9", "name", "Nine",
                "district", Map.of("id", north)), token);
        call(post("/api/stores/v1/createStore"), Map.of("banner", "Target", "storeNum", "1", "name", "One",
                "district", Map.of("id", north)), token);
        call(post("/api/stores/v1/createStore"), Map.of("banner", "Cub", "storeNum", "5", "name", "Five",
                "district", Map.of("id", south)), token);
        assertEquals(4, call(get("/api/stores/v1/getStores"), null, token).size());

        List<String> numbers = new ArrayList<>();
        // The body is a JSON array of district references. The three stores come back ordered by
        // banner and then by store number, not in insertion order.
        call(post("/api/stores/v1/getDistrictStores"), List.of(Map.of("id", north)), token)
                .forEach(store -> numbers.add(store.get("banner").asText() + store.get("storeNum").asText()));
        assertEquals(List.of("Cub9", "Target1", "Target2"), numbers);

        // A district with no stores also answers 404.
        mvc.perform(post("/api/stores/v1/getDistrictStores").header("Authorization", token)
                        .contentType(MediaType.APPLICATION_JSON).content("[{\"id\":" + empty + "}]"))
                .andExpect(status().isNotFound());

        // The update sends the whole store, district included, and the answer shows the new name.
        JsonNode renamed = call(put("/api/stores/v1/updateStore"), Map.of("id", targetTwo.get("id").asLong(), "banner", "Target",
                "storeNum", "2", "name", "Two Renamed", "district", Map.of("id", north)), token);
        assertEquals("Two Renamed", renamed.get("name").asText());
    }

    @Test
    void statesShipWithTheService() throws Exception {
        // The states exist without any setup. One is looked up by its short name with a JsonPath
        // filter.
        mvc.perform(get("/api/v1/statecity/getStates").header("Authorization", adminBearer()))
                .andExpect(jsonPath("$.length()").value(51))
                .andExpect(jsonPath("$[?(@.stateShortName == 'MN')].stateName").value("Minnesota"));
    }

    @Test
    void targetItemsAreCreatedAndListed() throws Exception {
        String token = adminBearer();
        // With the table empty, the list still answers, with an empty array plus an error message;
        // apiError turns null once items exist.
        jdbc.execute("TRUNCATE target_item");
        JsonNode none = call(get("/api/v1/ops/getTargetItems"), null, token);
        assertEquals(0, none.get("targetItems").size());
        assertEquals("No items were found.", none.at("/apiError/errorMessage").asText());

        call(post("/api/v1/ops/createTargetItem"), Map.of("itemName", "Mop", "itemType", "Tool"), token);
        call(post("/api/v1/ops/createTargetItem"), Map.of("itemName", "Wax", "itemType", "Chemical"), token);
        JsonNode two = call(get("/api/v1/ops/getTargetItems"), null, token);
        assertEquals(2, two.get("targetItems").size());
        assertTrue(two.get("apiError").isNull());
    }

    @Test
    void getFormsListsTimeAdjustmentsAndNonMnMileage() throws Exception {
        // Each row is saved with only one field set. The test only needs each list to be
        // non-empty.
        TimeAdjustment timeAdjustment = new TimeAdjustment();
        timeAdjustment.setReasonMissed("forgot");
        timeAdjustmentRepository.save(timeAdjustment);
        NonMnMileage mileage = new NonMnMileage();
        mileage.setComments("trip");
        nonMnMileageRepository.save(mileage);

        JsonNode forms = call(get("/api/v1/admin/forms/getForms"), null, adminBearer());

        assertFalse(forms.get("timeAdjustmentList").isEmpty());
        assertFalse(forms.get("nonMnMileageList").isEmpty());
    }

    @Test
    void movePdfToEmpFolderCreatesTheFolder(@TempDir Path dir) throws Exception {
        File pdf = Files.writeString(dir.resolve("form.pdf"), "pdf").toFile();
        File folder = dir.resolve("employees/42").toFile();

        Utilities.movePdfToEmpFolder(folder, pdf, "form.pdf");

        assertTrue(new File(folder, "form.pdf").exists());
        assertFalse(pdf.exists());
    }
}

/*
 * Drives the login, registration, token-check and admin user endpoints through MockMvc requests
 * and asserts on the JSON answers. Each test creates the accounts it needs, through the register
 * or admin endpoints, under user names no other test uses. The last test adds PS rows for two
 * owners and checks that the per-user listing keeps them apart.
 */
package com.pellavik.portal;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.fasterxml.jackson.databind.JsonNode;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class AuthAndUsersTest extends PortalTestBase {

    @Test
    void registeredDmLogsInWithAnyCaseOfTheUserName() throws Exception {
        // Registering needs no token. The user name is mixed case so that the login below can use
        // a different casing.
        call(post("/api/v1/auth/register"), Map.of("userName", "DMReg", "password", "pw1", "userFirst", "Dana"), null);

        JsonNode answer = login("dmREG", "pw1");

        assertTrue(answer.get("jwtStatus").asBoolean());
        assertFalse(answer.get("jwt").asText().isEmpty());
        // The answer spells the name all lower case, so names match regardless of case and come
        // back lower-cased. A user made through register carries the DM authority.
        assertEquals("dmreg", answer.at("/user/userName").asText());
        assertEquals("DM", answer.at("/user/authorities/0/authority").asText());
    }

    @Test
    void loginRefusesEmptyFieldsAndWrongPasswords() throws Exception {
        // An empty password gets a 400 with a fill-in message. The wrong password below still gets
        // an answer, with jwtStatus false.
        mvc.perform(post("/api/v1/auth/login").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"userName\":\"admin\",\"password\":\"\"}"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.apiError.errorMessage").value("Please fill in every field."));

        JsonNode wrong = login("admin", "not-the-password");
        assertFalse(wrong.get("jwtStatus").asBoolean());
        assertEquals("Bad credentials", wrong.at("/apiError/errorMessage").asText());
    }

    @Test
    void validateTokenAnswersTheUserOfALiveToken() throws Exception {
        String jwt = login("admin", adminPassword).get("jwt").asText();

        mvc.perform(get("/api/v1/auth/validateToken").param("token", jwt))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.jwtStatus").value(true))
                .andExpect(jsonPath("$.user.userName").value("admin"));

        // This token is well formed and unexpired but signed with a different HMAC secret.
        // Rejecting it shows that validation checks the signature, not just the subject and
        // expiry.
        String otherKey = JWT.create().withSubject("admin").withExpiresAt(Instant.now().plusSeconds(3600))
                .sign(Algorithm.HMAC256("another deployment's secret"));
        mvc.perform(get("/api/v1/auth/validateToken").param("token", otherKey))
                .andExpect(jsonPath("$.jwtStatus").value(false))
                .andExpect(jsonPath("$.user").isEmpty());
    }

    @Test
    void pathsNeedATokenAndAdminPathsTheAdminAuthority() throws Exception {
        // Without an Authorization header, even an ops path answers 401.
        mvc.perform(get("/api/v1/ops/getPS")).andExpect(status().isUnauthorized());

        call(post("/api/v1/auth/register"), Map.of("userName", "dmnoadmin", "password", "pw"), null);
        // A valid DM token still gets 403 on an admin path.
        mvc.perform(get("/api/v1/admin/getPortalUser").param("username", "admin")
                        .header("Authorization", bearer("dmnoadmin", "pw")))
                .andExpect(status().isForbidden());
    }

    @Test
    void adminCreatesFindsAndUpdatesAPortalUserWhoCanThenLogIn() throws Exception {
        String admin = adminBearer();
        // An admin-made user keeps the permission it was given, whereas a registered one gets DM.
        JsonNode created = call(post("/api/v1/admin/createPortalUser"),
                Map.of("userName", "office1", "password", "secret", "permission", "Office", "userFirst", "Olga"), admin);
        assertEquals("Office", created.get("permission").asText());

        assertTrue(login("office1", "secret").get("jwtStatus").asBoolean());

        mvc.perform(get("/api/v1/admin/getPortalUser").param("username", "office1").header("Authorization", admin))
                .andExpect(jsonPath("$.id").value(created.get("id").asLong()))
                .andExpect(jsonPath("$.userFirst").value("Olga"));

        // The update body has no password, and the answer leaves out the password field entirely.
        JsonNode updated = call(put("/api/v1/admin/updatePortalUser"), Map.of("id", created.get("id").asLong(),
                "userName", "office1", "userFirst", "Olivia", "email", "olivia@company.example"), admin);
        assertEquals("Olivia", updated.get("userFirst").asText());
        assertEquals("olivia@company.example", updated.get("email").asText());
        assertFalse(updated.has("password"));
    }

    @Test
    void psEmployeesAreSavedListedByPortalUserAndUpdated() throws Exception {
        String admin = adminBearer();
        // Two owners are registered so that the per-user listing below can be shown to leave out
        // the other owner's PS.
        JsonNode owner = call(post("/api/v1/auth/register"), Map.of("userName", "psowner", "password", "pw", "userFirst", "Pat"), null);
        JsonNode other = call(post("/api/v1/auth/register"), Map.of("userName", "psother", "password", "pw"), null);
        // This reference carries id, user name and first name. The update below sends only the id
        // and still gets the first name back, so the user is filled in from its id.
        Map<String, Object> ownerRef = Map.of("id", owner.get("id").asLong(), "userName", "psowner", "userFirst", "Pat");

        JsonNode first = call(post("/api/v1/admin/createPS"), Map.of("firstName", "Ana", "portalUser", ownerRef), admin);
        JsonNode second = call(post("/api/v1/admin/createPS"), Map.of("firstName", "Ben", "portalUser", ownerRef), admin);
        JsonNode foreign = call(post("/api/v1/admin/createPS"), Map.of("firstName", "Cy",
                "portalUser", Map.of("id", other.get("id").asLong())), admin);
        // A saved PS answers with a userSafeVO view of its portal user instead of a portalUser
        // field.
        assertEquals("psowner", first.at("/userSafeVO/userName").asText());
        assertFalse(first.has("portalUser"));

        // The full list may hold rows from other tests, so it is only checked to contain the three
        // new ones.
        List<Long> all = ids(mvc.perform(get("/api/v1/ops/getPS").header("Authorization", admin)).andReturn().getResponse().getContentAsString());
        assertTrue(all.containsAll(List.of(first.get("id").asLong(), second.get("id").asLong(), foreign.get("id").asLong())));

        List<Long> owned = ids(mvc.perform(get("/api/v1/ops/getPSByPortalUserId/" + owner.get("id").asLong())
                .header("Authorization", admin)).andReturn().getResponse().getContentAsString());
        // Comparing for equality checks both that the other owner's PS is left out and that the
        // two come back in creation order.
        assertEquals(List.of(first.get("id").asLong(), second.get("id").asLong()), owned);

        JsonNode updated = call(put("/api/v1/admin/updatePS"), Map.of("id", first.get("id").asLong(),
                "firstName", "Anna", "portalUser", Map.of("id", owner.get("id").asLong())), admin);
        assertEquals("Anna", updated.get("firstName").asText());
        assertEquals("Pat", updated.at("/userSafeVO/userFirst").asText());
    }

    /**
     * Collects the id of each element of a JSON array, in array order, so lists of ids can be
     * compared.
     */
    private List<Long> ids(String json) throws Exception {
        List<Long> ids = new ArrayList<>();
        mapper.readTree(json).forEach(ps -> ids.add(ps.get("id").asLong()));
        return ids;
    }
}

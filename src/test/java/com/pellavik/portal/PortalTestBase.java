/*
 * Starts the whole application under the test profile with MockMvc and gives subclasses helpers
 * for JSON requests and logins. login posts a user name and password and returns the parsed reply,
 * whatever its status. bearer takes the reply's jwt field and prefixes it with Bearer, and
 * adminBearer does the same with the admin password from configuration. call attaches an optional
 * body and token and insists on status 200.
 */
package com.pellavik.portal;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The whole application against the test database, with GreenMail as the SMTP server (port 3125, see application-test.properties).
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
public abstract class PortalTestBase {
    @RegisterExtension
    protected static GreenMailExtension greenMail = new GreenMailExtension(new ServerSetup(3125, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected ObjectMapper mapper;
    @Autowired
    protected JdbcTemplate jdbc;
    /**
     * Read from cbm.adminPassword so adminBearer can log in as admin.
     */
    @Value("${cbm.adminPassword}")
    protected String adminPassword;

    /** Performs the request with the JSON body and bearer token (each may be null), expects 200 and answers the JSON. */
    protected JsonNode call(MockHttpServletRequestBuilder request, Object body, String token) throws Exception {
        if (body != null) {
            request.contentType(MediaType.APPLICATION_JSON).content(mapper.writeValueAsString(body));
        }
        if (token != null) {
            request.header("Authorization", token);
        }
        // Any status other than 200 fails the test here, before the body is parsed.
        return mapper.readTree(mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
    }

    protected JsonNode login(String userName, String password) throws Exception {
        // Unlike call, no status is checked, so a refused login still returns its body for the
        // caller to inspect.
        String body = mvc.perform(post("/api/v1/auth/login").contentType(MediaType.APPLICATION_JSON)
                        .content(mapper.writeValueAsString(java.util.Map.of("userName", userName, "password", password))))
                .andReturn().getResponse().getContentAsString();
        return mapper.readTree(body);
    }

    protected String bearer(String userName, String password) throws Exception {
        // The jwt field of the login reply becomes the whole Authorization value.
        return "Bearer " + login(userName, password).get("jwt").asText();
    }

    protected String adminBearer() throws Exception {
        return bearer("admin", adminPassword);
    }
}

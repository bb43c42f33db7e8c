/*
 * Sets up the MockMvc tests of the example application and gives them helpers to post requests,
 * catch the exception a request ends in, and write a licence.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.util.FileSystemUtils;
import org.springframework.web.util.NestedServletException;

/**
 * The example application, each test with an empty licence folder and no authorizations or links.
 */
@SpringBootTest(properties = "licences.path=${java.io.tmpdir}/licence-test")
@AutoConfigureMockMvc
abstract class ExampleApplicationTest {

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 86_400_000L;

    @Autowired
    MockMvc mockMvc;

    @Value("${licences.path}")
    String licencePath;

    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * Test classes can share one cached Spring context, database and folder, so licence files and
     * rows from one test would otherwise reach the next.
     */
    @BeforeEach
    void emptyLicenceFolderAndTables() {
        FileSystemUtils.deleteRecursively(new File(licencePath));
        new File(licencePath).mkdirs();
        jdbcTemplate.update("DELETE FROM pcs_prc_product_authorization");
        jdbcTemplate.update("DELETE FROM pcs_prc_app_link");
    }

    ResultActions call(String url, String json) throws Exception {
        // Checks no status, so a caller can expect a failure or read the body itself.
        return mockMvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    ResultActions call(String url) throws Exception {
        // Posts an empty body, for endpoints that take query parameters, and requires 200.
        return call(url, "").andExpect(status().isOk());
    }

    /**
     * The exception that the call ends in.
     */
    Throwable failure(String url, String json) {
        // MockMvc wraps an exception the handler throws in NestedServletException; its cause is
        // the application's own exception, with its code.
        return assertThrows(NestedServletException.class, () -> call(url, json)).getCause();
    }

    /**
     * Writes licence.lic of app "demo" through /licence/create, in force from start to end (days
     * from now).
     */
    ResultActions create(long startDays, long endDays, int userNum) throws Exception {
        long now = System.currentTimeMillis();
        // For example, create(-1, 30, 5) sets expiryTime to now minus one day and issuedTime to
        // now plus 30 days, for 5 users.
        return call("/licence/create", "{\"code\":\"demo\",\"version\":\"v2\",\"userName\":\"acme\",\"userId\":\"9\","
                + "\"expiryTime\":" + (now + startDays * DAY) + ",\"issuedTime\":" + (now + endDays * DAY)
                + ",\"userNum\":" + userNum + "}");
    }
}

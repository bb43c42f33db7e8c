/*
 * Runs the example as the enterprise edition.
 */
package example;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;

/**
 * ee makes getVersion report release 2.
 */
@TestPropertySource(properties = "app.version=ee")
class EnterpriseVersionTest extends ExampleApplicationTest {

    @Test
    void enterpriseEditionIsRelease2AndExpiredWithoutLicenceInUse() throws Exception {
        // Expired, as no licence is in use yet.
        call("/version/getVersion").andExpect(jsonPath("$.data.release").value(2)).andExpect(jsonPath("$.data.expired").value(true));
        call("/licence/tryLicence?userId=222222");
        // A trial licence in use clears the expired flag.
        call("/version/getVersion").andExpect(jsonPath("$.data.release").value(2)).andExpect(jsonPath("$.data.expired").value(false));
    }
}

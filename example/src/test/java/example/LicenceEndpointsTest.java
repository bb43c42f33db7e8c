/*
 * Exercises the /licence endpoints of the example application: creating, validating, importing and
 * listing licence files in the licence folder, the trial and free licences, the user check they
 * drive, and LicenceUtil's signed licence text. Each create rewrites licence.lic, so validation
 * sees the last one written.
 */
package example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import io.wellazo.core.exception.SystemException;
import io.wellazo.licence.appauth.service.CheckUserService;
import io.wellazo.licence.boot.starter.annotation.EnableLicenceServer;
import io.wellazo.licence.licence.model.GenRSAkey;
import io.wellazo.licence.licence.utils.LicenceUtil;
import io.wellazo.licence.licence.utils.RSAUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

class LicenceEndpointsTest extends ExampleApplicationTest {

    /**
     * Called directly as a bean, not over HTTP.
     */
    @Autowired
    CheckUserService checkUserService;

    @Test
    void exampleHasEveryPartOfTheLicenceServer() throws Exception {
        assertThat(ExampleApplication.class).hasAnnotation(EnableLicenceServer.class);
        call("/version/getVersion").andExpect(jsonPath("$.data.release").value(1));
        call("/appLink/findAllAppLink").andExpect(jsonPath("$.data").isArray());
        // The admin is listed first even with the authorization table emptied.
        call("/appAuthorization/findAllProductAuth").andExpect(jsonPath("$.data[0].user.name").value("admin"));
    }

    @Test
    void createdLicenceIsValidInItsWindowOnly() throws Exception {
        // In force from yesterday for 30 days; the response holds the public key and the licence
        // text.
        create(-1, 30, 5).andExpect(jsonPath("$.data.rsa_pub").isNotEmpty()).andExpect(jsonPath("$.data.lic").isNotEmpty());
        call("/licence/vaild").andExpect(jsonPath("$.data").value(true));
        create(-30, -1, 5);
        // Ended yesterday, so invalid.
        call("/licence/vaild").andExpect(jsonPath("$.data").value(false));
        create(1, 30, 5);
        // Starts tomorrow, so invalid too.
        call("/licence/vaild").andExpect(jsonPath("$.data").value(false));
    }

    @Test
    void licenceWithoutStartIsRefused() throws Exception {
        // No expiryTime is sent, and creation is not checked for a status.
        call("/licence/create", "{\"code\":\"demo\",\"version\":\"v2\",\"userName\":\"acme\",\"userId\":\"9\","
                + "\"issuedTime\":" + (System.currentTimeMillis() + DAY) + ",\"userNum\":5}");
        // Validation then fails with message expiryTime and code 6010.
        assertThat(failure("/licence/vaild", "")).hasMessage("expiryTime").hasFieldOrPropertyWithValue("code", 6010);
    }

    @Test
    void freeLicenceIsValid() throws Exception {
        // A free licence for project demo needs no dates from the caller and validates.
        call("/licence/createfree?projectName=demo").andExpect(jsonPath("$.data.lic").isNotEmpty());
        call("/licence/vaild").andExpect(jsonPath("$.data").value(true));
    }

    @Test
    void vaildWithoutLicenceFileFails() {
        // With no licence file, the failure carries the message shown.
        assertThat(failure("/licence/vaild", "")).hasMessage("文件不存在");
    }

    @Test
    void importStoresOnlyThisAppsLicence() throws Exception {
        create(-1, 30, 5);
        Path file = Paths.get(licencePath, "licence.lic");
        byte[] licence = Files.readAllBytes(file);
        // Removing licence.lic leaves the import as the only source of the licence.
        Files.delete(file);
        mockMvc.perform(multipart("/licence/import").file(new MockMultipartFile("file", "bought.lic", null, licence)))
                .andExpect(status().isOk());
        // The imported file, uploaded as bought.lic, is the one in use.
        call("/licence/findUseLicence").andExpect(jsonPath("$.data.userName").value("acme"));

        // A licence for app other, with times 1 and 2 ms after the epoch, replaces licence.lic,
        // which is then read back to be uploaded.
        call("/licence/create", "{\"code\":\"other\",\"version\":\"v2\",\"userName\":\"acme\",\"userId\":\"9\","
                + "\"expiryTime\":1,\"issuedTime\":2,\"userNum\":5}");
        byte[] otherApps = Files.readAllBytes(file);
        for (byte[] content : new byte[][] {otherApps, new byte[0]}) {
            Throwable failure = assertThrows(Exception.class, () -> mockMvc.perform(multipart("/licence/import")
                    .file(new MockMultipartFile("file", "x.lic", null, content)))).getCause();
            // Another app's licence and an empty file are both refused with code 6000.
            assertThat(failure).hasFieldOrPropertyWithValue("code", 6000);
        }
    }

    @Test
    void detailListsEveryLicenceFile() throws Exception {
        call("/licence/createfree?projectName=demo");
        call("/licence/tryLicence?userId=222222");
        // Two files give two entries: the free licence named after its project, demo, and alice's
        // trial.
        call("/licence/detail").andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[*].userName", org.hamcrest.Matchers.containsInAnyOrder("demo", "alice")));
    }

    @Test
    void licenceInForceIsTheFileThatEndsLast() throws Exception {
        call("/licence/tryLicence?userId=222222");
        create(1, 365, 5);
        // Even with the trial file present, only the acme licence is listed, in state 3 as it
        // starts tomorrow.
        call("/licence/findAllLicence").andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].userName").value("acme")).andExpect(jsonPath("$.data[0].state").value(3));
        // A licence not yet started is not in use.
        call("/licence/findUseLicence").andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void expiredLicenceHasState1() throws Exception {
        create(-30, -1, 5);
        // Ended yesterday gives state 1.
        call("/licence/findAllLicence").andExpect(jsonPath("$.data[0].state").value(1));
    }

    @Test
    void trialLicenceIsInUseForTheUser() throws Exception {
        call("/licence/findUseLicence").andExpect(jsonPath("$.data").doesNotExist());
        call("/licence/tryLicence?userId=222222");
        // The trial is in use in state 2, for alice, with userNum -1.
        call("/licence/findUseLicence").andExpect(jsonPath("$.data.state").value(2))
                .andExpect(jsonPath("$.data.userName").value("alice")).andExpect(jsonPath("$.data.userNum").value(-1));
        call("/licence/detail").andExpect(jsonPath("$.data[0].tryApply").value(true));
    }

    @Test
    void communityEditionIsRelease1() throws Exception {
        call("/licence/tryLicence?userId=222222");
        // The community edition reads expired even with a trial in use.
        call("/version/getVersion").andExpect(jsonPath("$.data.release").value(1)).andExpect(jsonPath("$.data.expired").value(true));
    }

    @Test
    void checkUserRefusesUnauthorizedUserOnlyWhileLicencesExist() throws Exception {
        // With no licence yet, an unauthorized user passes.
        checkUserService.checkUserInProduct("333333");
        call("/licence/tryLicence?userId=222222");
        // Once a trial licence exists, the same user is refused with code 3001 until authorized.
        assertThat(assertThrows(SystemException.class, () -> checkUserService.checkUserInProduct("333333")).getCode()).isEqualTo(3001);
        call("/appAuthorization/createProductAuthUser", "{\"user\":{\"id\":\"333333\"}}");
        checkUserService.checkUserInProduct("333333");
    }

    @Test
    void licenceRecordReadsBackAndRefusesTampering() throws Exception {
        GenRSAkey keys = RSAUtil.genKeyPair();
        LicenceUtil licenceUtil = new LicenceUtil();
        // setLicence signs the JSON with the private key; getLicense checks it with the public key
        // and reads back the fields.
        String lic = licenceUtil.setLicence("{\"code\":\"demo\",\"version\":\"v1\",\"userName\":\"acme\",\"userId\":\"9\","
                + "\"issuedTime\":20,\"expiryTime\":10,\"userNum\":3}", keys.getRsa_pri());
        assertThat(licenceUtil.getLicense(lic, keys.getRsa_pub())).hasFieldOrPropertyWithValue("userName", "acme")
                .hasFieldOrPropertyWithValue("issuedTime", 20L).hasFieldOrPropertyWithValue("userNum", 3);
        char c = lic.charAt(30);
        // Puts A at index 30, or B where A already stands, so the text always changes.
        String tampered = lic.substring(0, 30) + (c == 'A' ? 'B' : 'A') + lic.substring(31);
        // A changed character fails verification.
        assertThrows(RuntimeException.class, () -> licenceUtil.getLicense(tampered, keys.getRsa_pub()));
        // A public key from another pair refuses even the untouched text.
        assertThrows(RuntimeException.class, () -> licenceUtil.getLicense(lic, RSAUtil.genKeyPair().getRsa_pub()));
    }
}

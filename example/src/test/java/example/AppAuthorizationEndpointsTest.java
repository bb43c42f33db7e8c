/*
 * Exercises the /appAuthorization endpoints of the example application over MockMvc, against the
 * fixed users 111111 (admin), 222222 (alice) and 333333 (bob).
 */
package example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;

class AppAuthorizationEndpointsTest extends ExampleApplicationTest {

    /**
     * Authorizes a user by posting only the user's id nested in user, and returns the new
     * authorization's id from $.data.
     */
    String authorize(String userId) throws Exception {
        String body = call("/appAuthorization/createProductAuthUser", "{\"user\":{\"id\":\"" + userId + "\"}}")
                .andExpect(jsonPath("$.data").isNotEmpty()).andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.data");
    }

    @Test
    void createdAuthorizationIsFoundForItsUser() throws Exception {
        String id = authorize("333333");
        call("/appAuthorization/validUserInProduct?userId=333333").andExpect(jsonPath("$.data.id").value(id))
                .andExpect(jsonPath("$.data.user.name").value("bob"));
        // Alice has no authorization, so data is absent rather than an error.
        call("/appAuthorization/validUserInProduct?userId=222222").andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void findProdAuthUserTakesTheUserIdInTheBody() throws Exception {
        String id = authorize("222222");
        call("/appAuthorization/findProdAuthUser", "{\"userId\":\"222222\"}").andExpect(jsonPath("$.data.id").value(id))
                .andExpect(jsonPath("$.data.user.name").value("alice"));
    }

    @Test
    void deletedAuthorizationIsGone() throws Exception {
        String id = authorize("333333");
        // Deletion takes the authorization's id as a query parameter, not the user id.
        call("/appAuthorization/deleteProductAuthUser?id=" + id);
        call("/appAuthorization/validUserInProduct?userId=333333").andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void findAllListsAdminFirstThenUsersWithState() throws Exception {
        call("/licence/tryLicence?userId=222222");
        authorize("333333");
        // The admin comes first though never authorized here, and the trial licence does not add
        // its user alice to the list.
        call("/appAuthorization/findAllProductAuth").andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[0].user.id").value("111111"))
                .andExpect(jsonPath("$.data[1].user.name").value("bob")).andExpect(jsonPath("$.data[1].state").value(1));
    }

    @Test
    void userAlreadyAuthorizedIsRefusedWhileALicenceIsInUse() throws Exception {
        call("/licence/tryLicence?userId=222222");
        authorize("333333");
        // While a licence is in use, authorizing the same user again fails with code 5000.
        assertThat(failure("/appAuthorization/createProductAuthUser", "{\"user\":{\"id\":\"333333\"}}"))
                .hasFieldOrPropertyWithValue("code", 5000);
    }

    @Test
    void usersPastTheLicencesUserNumberAreRefused() throws Exception {
        // A licence started yesterday, ending in 30 days, with userNum 1; the third user asked
        // for, 444444, is refused with code 3001.
        create(-1, 30, 1);
        authorize("222222");
        authorize("333333");
        assertThat(failure("/appAuthorization/createProductAuthUser", "{\"user\":{\"id\":\"444444\"}}"))
                .hasFieldOrPropertyWithValue("code", 3001);
    }
}

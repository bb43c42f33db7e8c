/*
 * Exercises the /appLink endpoints over MockMvc: creation numbers links by sort and keeps one link
 * per type, and the list and page endpoints filter, order and page them.
 */
package example;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.Test;

class AppLinkEndpointsTest extends ExampleApplicationTest {

    String createLink(String appType) throws Exception {
        String body = call("/appLink/createAppLink", "{\"appType\":\"" + appType + "\",\"appUrl\":\"http://" + appType + "\"}")
                .andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.data");
    }

    @Test
    void newLinksGetTheNextSort() throws Exception {
        String first = createLink("git");
        String second = createLink("wiki");
        // Sorts follow creation order: git 1, then wiki 2.
        call("/appLink/findAppLink?id=" + first).andExpect(jsonPath("$.data.sort").value(1));
        call("/appLink/findAppLink?id=" + second).andExpect(jsonPath("$.data.sort").value(2))
                .andExpect(jsonPath("$.data.appUrl").value("http://wiki"));
    }

    @Test
    void secondLinkOfTheSameTypeUpdates() throws Exception {
        String id = createLink("git");
        // A second git link returns the first one's id: its URL is replaced, its sort stays 1 and
        // no new row appears.
        call("/appLink/createAppLink", "{\"appType\":\"git\",\"appUrl\":\"http://new\"}")
                .andExpect(jsonPath("$.data").value(id));
        call("/appLink/findAllAppLink").andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].appUrl").value("http://new")).andExpect(jsonPath("$.data[0].sort").value(1));
    }

    @Test
    void linkWithoutTypeLeavesTheOthers() throws Exception {
        String id = createLink("git");
        // A link with no type takes the next sort, 2, and leaves the git link alone.
        String other = JsonPath.read(call("/appLink/createAppLink", "{\"appUrl\":\"http://none\"}")
                .andReturn().getResponse().getContentAsString(), "$.data");
        call("/appLink/findAppLink?id=" + id).andExpect(jsonPath("$.data.appType").value("git"));
        call("/appLink/findAppLink?id=" + other).andExpect(jsonPath("$.data.sort").value(2));
    }

    @Test
    void updateChangesTheLink() throws Exception {
        String id = createLink("git");
        // Update writes the sort it is given, here 9, instead of numbering it.
        call("/appLink/updateAppLink", "{\"id\":\"" + id + "\",\"appType\":\"git\",\"appUrl\":\"http://moved\",\"sort\":9}");
        call("/appLink/findAppLink?id=" + id).andExpect(jsonPath("$.data.appUrl").value("http://moved"))
                .andExpect(jsonPath("$.data.sort").value(9));
    }

    @Test
    void deletedLinkIsGone() throws Exception {
        String id = createLink("git");
        createLink("wiki");
        call("/appLink/deleteAppLink?id=" + id);
        call("/appLink/findAppLink?id=" + id).andExpect(jsonPath("$.data").doesNotExist());
        // Only wiki remains.
        call("/appLink/findAllAppLink").andExpect(jsonPath("$.data[*].appType").value("wiki"));
    }

    @Test
    void listFiltersByTypeAndOrders() throws Exception {
        createLink("git");
        createLink("wiki");
        // Descending sort puts wiki (2) before git (1).
        call("/appLink/findAppLinkList", "{\"orderParams\":[{\"name\":\"sort\",\"orderType\":\"desc\"}]}")
                .andExpect(jsonPath("$.data[0].appType").value("wiki")).andExpect(jsonPath("$.data[1].appType").value("git"));
        call("/appLink/findAppLinkList", "{\"appType\":\"git\"}").andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].appType").value("git"));
    }

    @Test
    void pageHoldsItsShareOfTheOrderedLinks() throws Exception {
        createLink("git");
        createLink("wiki");
        createLink("ci");
        // Ordering by sort with no orderType gives git, wiki, ci; 3 links at 2 per page make 2
        // pages, and page 2 holds only ci.
        call("/appLink/findAppLinkPage", "{\"orderParams\":[{\"name\":\"sort\"}],\"pageParam\":{\"currentPage\":2,\"pageSize\":2}}")
                .andExpect(jsonPath("$.data.totalRecord").value(3)).andExpect(jsonPath("$.data.totalPage").value(2))
                .andExpect(jsonPath("$.data.dataList.length()").value(1)).andExpect(jsonPath("$.data.dataList[0].appType").value("ci"));
        // An empty query falls back to the default page, page 1, which holds all 3 links.
        call("/appLink/findAppLinkPage", "{}").andExpect(jsonPath("$.data.currentPage").value(1))
                .andExpect(jsonPath("$.data.dataList.length()").value(3));
    }
}

/*
 * Checks that role events the game submits through SDKHelper.doSubmitUserInfo become data reports
 * in SdkServer's records, each under a renamed event and a type number. report finds the first
 * record starting with "report " whose eventName matches, and reports counts all such records.
 */
package org.cocos2dx.javascript;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.stubserver.SdkServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The game's role data (SDKHelper.doSubmitUserInfo) reaches the server's data report. */
public class RoleDataTest extends AppTestBase {

    private static void submit(String event) {
        // Only the event name varies. Role 10086 at level 25 with vip 3 on server 7 is what the
        // field check below expects.
        SDKHelper.doSubmitUserInfo(event, "7", "七区", "勇者", "10086", "0", "3", "25", "0", "r1", "0", "", "0",
                "", "", "", "战士", "");
    }

    private static long reports() {
        return SdkServer.records().stream().filter(r -> r.startsWith("report ")).count();
    }

    private static String report(String event) {
        return SdkServer.records().stream().filter(r -> r.startsWith("report ") && r.contains("eventName=" + event))
                .findFirst().orElse(null);
    }

    @Test
    public void roleDataIsReported() {
        login("role01");
        // Read after login so that the report can be matched to the logged-in account's suid.
        String uid = ApiCenterFuse.getInstance().getToken().getSuid();
        // Role creation and the pay submission both come before enterGame, yet the count below is
        // one, so neither makes a report.
        SDKHelper.track_createRole("{}");
        submit("pay");
        submit("enterGame");
        String report = waitFor("enter_game report", () -> report("enter_game"));
        for (String field : new String[]{"dataType=3", "roleId=10086", "roleName=勇者", "roleLevel=25", "vip=3",
                "serverId=7", "serverName=七区", "uid=" + uid}) {
            assertTrue(field + " in " + report, report.contains(field));
        }
        // only the four events the game names go out, each with its type
        assertEquals(1, reports());
        submit("levelUp");
        submit("chooseServer");
        submit("exitGame");
        // levelUp gives level_up with type 4, chooseServer gives select_server with 1, and
        // exitGame gives exit_game with 5; enterGame above gave type 3.
        assertTrue(waitFor("level_up report", () -> report("level_up")).contains("dataType=4"));
        assertTrue(waitFor("select_server report", () -> report("select_server")).contains("dataType=1"));
        assertTrue(waitFor("exit_game report", () -> report("exit_game")).contains("dataType=5"));
    }
}

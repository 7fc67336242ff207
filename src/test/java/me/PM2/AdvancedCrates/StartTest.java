/*
 * Starts the plug-in on a fresh server and checks its enable message, the scoreboard team it
 * registers, and its disable message.
 */
package me.PM2.AdvancedCrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void enablesCreatesItsTeamAndDisables() throws Exception {
        ServerHarness h = new ServerHarness();
        String start = h.output();
        assertTrue(start.contains("[INFO] MonthlyCrate: Enabled in "), start);
        assertTrue(MonthlyCrate.getInstance().isEnabled());

        // The team is checked only after a tick passes, since the test expects it to exist by
        // then.
        h.run("wait 1");
        assertNotNull(Bukkit.getScoreboardManager().getMainScoreboard().getTeam("crateStands"));
        assertEquals(MonthlyCrate.crateTeam, Bukkit.getScoreboardManager().getMainScoreboard().getTeam("crateStands"));

        h.server.disablePlugin();
        assertTrue(h.output().contains("[INFO] MonthlyCrate: Disabled"));
        h.stop();
    }
}

/*
 * Runs the plugin on a fresh StandInServer for each scripted console session and compares all
 * printed text, player messages included. Two runs over the same temporary folder act as a server
 * restart, since each run enables the plugin anew against that folder.
 */
package pw.woa.FriendlyNotice;

import static org.junit.Assert.assertEquals;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.plugin.java.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    static final String NOTICE = "[B] \u00a7aPlease be kind to other players.\n[B] \u00a77Type /ignorenotice to hide this.\n";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    String run(String... lines) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        StandInServer server = new StandInServer();
        server.enable(getClass().getClassLoader(), folder.getRoot());
        // Without a stop line, the session ends with the input, and run then disables the plugin
        // before returning.
        server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        System.setOut(console);
        return printed.toString("UTF-8");
    }

    @Test
    public void noticeGoesToAffectedPlayersOnceAnInterval() throws Exception {
        assertEquals(NOTICE, run("join A", "join B fn.affected", "tick 1201"));
    }

    @Test
    public void ignoredPlayerStaysSkippedAfterRestart() throws Exception {
        // Only A's two replies appear, so the console's ignorenotice prints nothing, and the saved
        // players hold one entry though A ran the command twice.
        assertEquals("[A] \u00a77You will no longer see this.\n".repeat(2),
                run("join A", "as A ignorenotice", "as A ignorenotice", "ignorenotice"));
        assertEquals(1, Config.getPlayers(new File(folder.getRoot(), "plugins/FriendlyNotice")).size());
        assertEquals(NOTICE, run("join A fn.affected", "join B fn.affected", "tick"));
    }

    @Test
    public void unreadablePlayersDisablesThePlugin() throws Exception {
        Files.writeString(folder.newFolder("plugins", "FriendlyNotice").toPath().resolve("players.dat"), "text");
        // Only the first run's ignorenotice prints Unknown command, because the plugin is no
        // longer enabled; the second run prints nothing at all.
        assertEquals("Unknown command\n",
                run("join B fn.affected", "tick", "as B ignorenotice") + run("join B fn.affected", "tick"));
    }
}

// Stand-in for the Bukkit API: static access to the stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.StandInServer;

public final class Bukkit {
    private static StandInServer server;

    /**
     * This replaces any earlier server, whereas Bukkit throws on a second set.
     */
    public static void setServer(StandInServer server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static PluginManager getPluginManager() {
        return server;
    }
}

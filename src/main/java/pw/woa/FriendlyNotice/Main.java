package pw.woa.FriendlyNotice;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin {
    private String notice;
    private String ignoreNotice;
    private String ignoredNotice;
    private List<UUID> playerUUIDs;
    private double interval;
    private long previousNoticeTime = 0;
    /**
     * Interval is in hours, so 1.5 hours becomes 1.5 × 3,600,000 = 5,400,000 ms.
     */
    final long hoursInMillis = 1000 * 60 * 60;

    public void onEnable() {
        // Write the default config if not already generated
        saveDefaultConfig();
        // Read config values
        getConfigValues();
        // Monitor time since last notice sent
        monitorNotices();
        getLogger().info("[FriendlyNotice] Successfully started!");
    }

    public void onDisable() {
        if (playerUUIDs == null) {
            return;
        }
        try {
            Config.savePlayers(playerUUIDs);
            getLogger().info("[FriendlyNotice] Saved players");
        } catch (IOException e) {
            getLogger().severe("[FriendlyNotice] Could not save players");
            e.printStackTrace();
        }
    }

    public void monitorNotices() {
        // Check every 1200 ticks whether the interval has passed
        BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
        // 1200 ticks is about one minute at the normal 20 ticks per second, so a notice can arrive
        // up to a minute after the interval passes. The first check runs at once, and because
        // previousNoticeTime starts at 0 it always sends.
        scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                // Get current time, run if interval (in hours) is exceeded
                if (new Date().getTime() - previousNoticeTime > interval * hoursInMillis) {
                    // Send message to each online player with "fn.affected" who hasn't ignored notices
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        // Players who used /ignorenotice or lack fn.affected are skipped.
                        if (!playerUUIDs.contains(p.getUniqueId()) && p.hasPermission("fn.affected")) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', notice));
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', ignoreNotice));
                        }
                    }
                    // Reset interval timer
                    previousNoticeTime = new Date().getTime();
                }
            }
        }, 0L, 1200L);
    }

    /**
     * Always returns true, so the usage text is never shown. Senders that are not players get no
     * reply.
     */
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        // Check if command is appropriate
        if (cmd.getName().equalsIgnoreCase("ignorenotice")) {
            // Only players can ignore notices
            if (!(s instanceof Player)) {
                return true;
            }
            // Cast CommandSender instance as Player instance
            Player player = (Player) s;
            // Send ignored notice
            s.sendMessage(ChatColor.translateAlternateColorCodes('&', ignoredNotice));
            // Add player to the ignore list (ignore future notices)
            if (!playerUUIDs.contains(player.getUniqueId())) {
                playerUUIDs.add(player.getUniqueId());
            }
        }
        return true;
    }

    private void getConfigValues() {
        // Reload config
        reloadConfig();
        // Get config values
        notice = getConfig().getString("Notice");
        ignoreNotice = getConfig().getString("IgnoreNotice");
        ignoredNotice = getConfig().getString("IgnoredNotice");
        // With an Interval of 0, every check sends the notice.
        interval = getConfig().getDouble("Interval");
        try {
            // This also sets Config.dataFolder, which savePlayers depends on.
            playerUUIDs = Config.getPlayers(this.getDataFolder());
        } catch (ClassNotFoundException | IOException e) {
            e.printStackTrace();
            getLogger().severe("[FriendlyNotice] Could not get players, disabling plugin");
            Bukkit.getPluginManager().disablePlugin(this);
        }
    }
}

// Stand-in for a Minecraft server that runs plug-ins, driven by console lines.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final Set<Plugin> enabled = new HashSet<>();
    private final Map<Object, Plugin> commands = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private long tick;

    public StandInServer() {
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()), new File("."));
        }
        server.run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public void enable(ClassLoader loader, File folder) throws Exception {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(folder, "plugins/" + yml.get("name"));
        ((Map<?, ?>) yml.get("commands")).keySet().forEach(command -> commands.put(command, plugin));
        enabled.add(plugin);
        plugin.onEnable();
    }

    public void run(BufferedReader console) throws IOException {
        for (String line; (line = console.readLine()) != null && !line.equals("stop");) {
            String[] words = line.trim().split(" +");
            if (words[0].equals("join")) {
                UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes("UTF-8"));
                players.put(words[1], new OnlinePlayer(words[1], id, List.of(words).subList(2, words.length)));
            } else if (words[0].equals("tick")) {
                for (long n = words.length > 1 ? Long.parseLong(words[1]) : 1; n > 0; n--) {
                    tick++;
                    tasks.forEach(Runnable::run);
                }
            } else if (words[0].equals("as")) {
                command(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
            } else {
                command(System.out::println, words);
            }
        }
        List.copyOf(enabled).forEach(this::disablePlugin);
    }

    private void command(CommandSender sender, String[] words) {
        Plugin plugin = commands.get(words[0]);
        // A disabled owner's command prints Unknown command here, whereas Bukkit reports an error
        // for it; the onCommand result is also ignored, where Bukkit shows the usage text on
        // false.
        if (enabled.contains(plugin)) {
            plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            System.out.println("Unknown command");
        }
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    /**
     * This is a live view of the map, whereas Bukkit returns an unmodifiable collection.
     */
    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public void disablePlugin(Plugin plugin) {
        if (enabled.remove(plugin)) {
            plugin.onDisable();
        }
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        long first = tick + Math.max(delay, 1);
        tasks.add(() -> {
            // A period of zero throws ArithmeticException here on the first due tick, whereas
            // Bukkit treats it as one.
            if (enabled.contains(plugin) && tick >= first && (tick - first) % period == 0) {
                task.run();
            }
        });
        return tasks.size();
    }

    private record OnlinePlayer(String name, UUID getUniqueId, List<String> permissions) implements Player {
        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }
    }
}

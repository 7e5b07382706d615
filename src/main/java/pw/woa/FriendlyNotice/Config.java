/*
 * Stores a list of player UUIDs as a Java-serialized object in players.dat inside a data folder.
 * getPlayers must run before savePlayers, because it sets the shared static dataFolder that
 * savePlayers builds its path from. On first use it writes an empty list, then reads the file
 * back.
 */
package pw.woa.FriendlyNotice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Config {
    static File dataFolder;
    public static void savePlayers(List<UUID> players) throws IOException {
        try (FileOutputStream fout = new FileOutputStream(dataFolder + File.separator + "players.dat")) {
            ObjectOutputStream oos = new ObjectOutputStream(fout);
            oos.writeObject(players);
        }
    }
    public static List<UUID> getPlayers(File folder) throws IOException, ClassNotFoundException {
        // Initialise dataFolder variable
        dataFolder = folder;
        // Check if players.dat exists, if not, create it
        File f = new File(dataFolder + File.separator + "players.dat");
        if (!f.exists()) {
            // Writing an empty list gives the read below a valid serialized stream instead of a
            // missing file.
            savePlayers(new ArrayList<UUID>());
        }
        // Get list of players from players.dat
        try (FileInputStream fin = new FileInputStream(dataFolder + File.separator + "players.dat")) {
            ObjectInputStream ois = new ObjectInputStream(fin);
            // The cast is unchecked, so a file holding another type fails later, when elements are
            // used.
            return (ArrayList<UUID>) ois.readObject();
        }
    }

}

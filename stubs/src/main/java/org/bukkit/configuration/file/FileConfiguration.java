// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Objects;

/**
 * Only top-level keys are read; Bukkit follows dotted paths into sections.
 */
public class FileConfiguration extends HashMap<String, Object> {
    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }
}

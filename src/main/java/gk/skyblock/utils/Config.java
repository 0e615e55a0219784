/*
 * Wraps one YAML file under plugins/GKSkyblock/. The constructor loads it once, get and set work
 * on that in-memory copy, and nothing reaches the disk until save.
 */
package gk.skyblock.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    private final File file;
    private final FileConfiguration config;

    /**
     * @param path the file's path under plugins/GKSkyblock/, e.g. "playerData/&lt;uuid&gt;/data.yml"
     */
    public Config(String path) {
        this.file = new File("plugins/GKSkyblock/" + path);
        // A file that does not exist yet loads as an empty configuration, and save later creates
        // it.
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public Object get(String key) {
        return config.get(key);
    }

    public void set(String key, Object value) {
        config.set(key, value);
    }

    public void save() throws IOException {
        config.save(file);
    }
}

// Stand-in for the Bukkit API: a plug-in's plugin.yml (name, main, version, depend, softdepend, commands).
package org.bukkit.plugin;

import org.yaml.snakeyaml.Yaml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PluginDescriptionFile {
    private final String name, main, version;
    private final List<String> depend, softDepend;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Object loaded;
        try {
            loaded = new Yaml().load(stream);
        } catch (RuntimeException ex) {
            throw new InvalidDescriptionException(ex, "plugin.yml is not valid YAML");
        }
        if (!(loaded instanceof Map)) throw new InvalidDescriptionException(null, "plugin.yml is not a map");
        Map<?, ?> map = (Map<?, ?>) loaded;
        if (map.get("name") == null || map.get("main") == null)
            throw new InvalidDescriptionException(null, "plugin.yml needs name and main");
        // Bukkit also checks the name's characters and turns its spaces into underscores; this
        // stub keeps it as written.
        name = map.get("name").toString();
        main = map.get("main").toString();
        // A missing version becomes the text "null" here; Bukkit rejects such a plugin.yml with
        // InvalidDescriptionException.
        version = String.valueOf(map.get("version"));
        depend = names(map.get("depend"));
        softDepend = names(map.get("softdepend"));
        if (map.get("commands") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("commands")).entrySet()) {
                Map<String, Object> props = new LinkedHashMap<>();
                if (e.getValue() instanceof Map)
                    ((Map<?, ?>) e.getValue()).forEach((k, v) -> props.put(k.toString(), v));
                commands.put(e.getKey().toString(), props);
            }
        }
    }

    private static List<String> names(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof List) ((List<?>) o).forEach(x -> out.add(x.toString()));
        else if (o != null) out.add(o.toString());
        return out;
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getDepend() {
        return depend;
    }

    public List<String> getSoftDepend() {
        return softDepend;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}

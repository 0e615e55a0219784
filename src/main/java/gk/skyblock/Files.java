/*
 * Sets up the plugin's data folder under plugins/GKSkyblock at startup and holds the parsed YAML
 * configurations that other code reads through static fields. initFiles copies bundled resources
 * out of the plugin jar where the target file is missing, then loads ability files into abilityMap
 * and Main.abilityVariables, copies and parses pet files into PetTemplate, prepares the drops
 * config and logs folder, and finally re-reads the main configs from disk. The static
 * configuration fields are parsed when the class is loaded, before initFiles runs, so loadFiles
 * must refresh them once the defaults exist. The ability lookups by name depend on loadAbilities
 * having filled abilityMap first.
 */
package gk.skyblock;

import gk.skyblock.pets.PetTemplate;
import gk.skyblock.utils.Chat;
import gk.skyblock.utils.FileUtils;
import gk.skyblock.utils.datastructure.tuples.ImmutableDuplet;
import gk.skyblock.utils.datastructure.tuples.Tuple;
import gk.skyblock.utils.enums.Abilities;
import gk.skyblock.utils.enums.Attribute;
import gk.skyblock.utils.enums.Rarity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Files {

    /**
     * Path of the main config; the FileConfiguration below is parsed at class load, and Bukkit's
     * loadConfiguration gives an empty configuration if the file is not there yet, which is why
     * loadFiles reloads it later.
     */
    static File configFile = new File("plugins/GKSkyblock/config.yml");
    public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(configFile);

    public static File dragonConfigFile = new File("plugins/GKSkyblock/dragon-config.yml");
    public static FileConfiguration dcf = YamlConfiguration.loadConfiguration(dragonConfigFile);

    static File customItemsFile = new File("plugins/GKSkyblock/custom-items.yml");
    public static FileConfiguration itemsConfig = YamlConfiguration.loadConfiguration(customItemsFile);

    static File reforgeStoneFile = new File("plugins/GKSkyblock/reforge-stones.yml");
    public static FileConfiguration reforgeStoneConfig = YamlConfiguration.loadConfiguration(reforgeStoneFile);

    static File customMaterialsFile = new File("plugins/GKSkyblock/custom-materials.yml");
    public static FileConfiguration materialsConfig = YamlConfiguration.loadConfiguration(customMaterialsFile);

    static File anvilFile = new File("plugins/GKSkyblock/anvil.yml");
    public static FileConfiguration anvilConfig = YamlConfiguration.loadConfiguration(anvilFile);

    static File schematicFile = new File("plugins/GKSkyblock/private_island.schematic");

    /**
     * Runs the whole startup sequence in a fixed order: defaults are written first so that the
     * ability, pet and drops steps and the final loadFiles call find files on disk to read.
     */
    public static void initFiles() throws IOException, InvalidConfigurationException {
        // mkdir creates only this last folder, so the parent plugins folder has to exist already.
        if (!new File("plugins/GKSkyblock").exists()) {
            new File("plugins/GKSkyblock").mkdir();
        }
        // saveDefaultConfig writes the config.yml bundled in the jar; the existence check keeps
        // any edited copy on disk.
        if (!configFile.exists()) {
            Main.getInstance().saveDefaultConfig();
        }
        if (!dragonConfigFile.exists()) {
            loadFile(Main.getInstance().getResource("dragon-config.yml"), dragonConfigFile);
        }
        // Any failure while copying defaults is printed and swallowed, so startup goes on and
        // later steps read whatever files are present.
        try {
            //get all custom files, if nonexistent then create them
            if (!customItemsFile.exists()) {
                loadFile(Main.getInstance().getResource("custom-items.yml"), customItemsFile);
            }
            if (!customMaterialsFile.exists()) {
                loadFile(Main.getInstance().getResource("custom-materials.yml"), customMaterialsFile);
            }
            if (!anvilFile.exists()) {
                loadFile(Main.getInstance().getResource("anvil.yml"), anvilFile);
            }
            if (!schematicFile.exists()) {
                // The schematic is binary, so it is copied raw instead of through loadFile, which
                // would also try to parse it as YAML.
                FileUtils.copyInputStreamToFile(Main.getInstance().getResource("private_island.schematic"), schematicFile);
            }
            if (!reforgeStoneFile.exists()) {
                FileUtils.copyInputStreamToFile(Main.getInstance().getResource("reforge-stones.yml"), reforgeStoneFile);
            }
            if (!new File("plugins/GKSkyblock/skills.yml").exists()) {
                FileUtils.copyInputStreamToFile(Main.plugin.getResource("skills.yml"), new File("plugins/GKSkyblock/skills.yml"));
            }
            if (!new File("plugins/GKSkyblock/abilities/abilities.yml").exists()) {
                FileUtils.copyInputStreamToFile(Main.plugin.getResource("abilities/abilities.yml"), new File("plugins/GKSkyblock/abilities/abilities.yml"));
            }
            if (!new File("plugins/GKSkyblock/pets.yml").exists()) {
                FileUtils.copyInputStreamToFile(Main.plugin.getResource("pets.yml"), new File("plugins/GKSkyblock/pets.yml"));
            }
            // recipes.yml has no bundled default; it is created as an empty file.
            if(!new File("plugins/GKSkyblock/recipes.yml").exists()){
                new File("plugins/GKSkyblock/recipes.yml").createNewFile();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Needs abilities/abilities.yml from the block above, since that file lists every ability
        // file to load.
        loadAbilities();

        // Pets are copied out of the jar before loadPets scans the pets folder, so bundled pets
        // are registered on the first run too.
        copyPetsFromPlugin();
        loadPets();

        dragonSimFiles();

        // The playerData folder is created only when it is missing; existing contents are left
        // untouched.
        File playerData = new File("plugins/GKSkyblock/playerData");
        if (!playerData.exists()) {
            playerData.mkdir();
            playerData.createNewFile();
        }

        // Called last so the static configs parsed at class load are refreshed from the files
        // written above.
        loadFiles();
    }

    /**
     * Returns null until dragonSimFiles has assigned itemConfig.
     */
    public static FileConfiguration getItemCfg() {
        return itemConfig;
    }
    public static FileConfiguration itemConfig;

    /**
     * Copies drops.yml from the jar if missing, parses it into itemConfig and makes sure the logs
     * folder exists; copy errors are printed rather than thrown.
     */
    public static void dragonSimFiles() {
        File itemFile = new File("plugins/GKSkyblock/drops.yml");
        if (!itemFile.exists()) {
            try {
                loadFile(Main.getInstance().getResource("drops.yml"), itemFile);
            } catch (IOException | InvalidConfigurationException e) {
                e.printStackTrace();
            }
        }
        itemConfig = YamlConfiguration.loadConfiguration(itemFile);
        if (!new File("plugins/GKSkyblock/logs").exists()) {
            new File("plugins/GKSkyblock/logs").mkdir();
        }
    }


    //copies the pet and pet skin files listed in pets.yml out of the plugin jar
    public static void copyPetsFromPlugin() throws IOException, InvalidConfigurationException {
        // Each name in the "pets" and "petSkins" lists of pets.yml maps to the same relative path
        // in the jar and on disk, e.g. "wolf" becomes pets/wolf.yml; loadFile skips files that
        // already exist, so edited pet files are kept.
        Main.getMain().getLogger().log(Level.INFO, "Copying pets");
        File f = new File("plugins/GKSkyblock/pets.yml");
        for (String pet : YamlConfiguration.loadConfiguration(f).getStringList("pets")) {
            loadFile(Main.plugin.getResource("pets/" + pet + ".yml"), new File("plugins/GKSkyblock/pets/" + pet + ".yml"));
        }
        for (String skin : YamlConfiguration.loadConfiguration(f).getStringList("petSkins")) {
            loadFile(Main.plugin.getResource("pets/skins/" + skin + ".yml"), new File("plugins/GKSkyblock/pets/skins/" + skin + ".yml"));
        }
    }

    /**
     * Registers one PetTemplate entry per rarity per pet file. Only .yml files directly inside the
     * pets folder are read; the skins subfolder has no .yml suffix and is skipped. A file defining
     * common.lore and rare.lore therefore registers two templates.
     */
    public static void loadPets() throws IOException, InvalidConfigurationException {
        File directory = new File("plugins/GKSkyblock/pets");
        if (!directory.exists())
            directory.mkdirs();
        File dir = new File("plugins/GKSkyblock/pets");
        for (File f : dir.listFiles()) {
            if (f.getName().endsWith(".yml")) {
                FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
                for (Rarity rarity : Rarity.values()) {
                    // The rarity's lowercased name is the section key, so a rarity named "RARE"
                    // reads "rare.lore"; a rarity with no lore lines is treated as not defined for
                    // this pet.
                    if (fc.getStringList(rarity.getName().toLowerCase() + ".lore").size() != 0) {//if it's a stat of this rarity:
                        Set<Abilities> abilities = new HashSet<>();
                        // Holds, per ability, the list of (property, value) pairs stored for it.
                        List<ImmutableDuplet<Abilities, List<ImmutableDuplet<String, Double /*valueToStoreAtEachLevel*/>>>> upgradePerLevel = new ArrayList<>();
                        List<ImmutableDuplet<Attribute, Double>> statsUpgrade = new ArrayList<>();
                        if (fc.getConfigurationSection(rarity.getName().toLowerCase() + ".abilities") != null) {
                            // getKeys(false) gives only the direct children of
                            // "<rarity>.abilities", i.e. the ability names.
                            for (String ab : fc.getConfigurationSection(rarity.getName().toLowerCase() + ".abilities").getKeys(false)) {
                                Abilities ability = Abilities.get(ab);
                                // An unknown ability name logs a warning and is skipped, so the
                                // remaining abilities and the pet itself still load.
                                if (ability == null) {
                                    Chat.sendMessage("[GKSkyblock] Couldn't find Ability " + ab + "! Skipping...", Chat.ChatLevel.WARN);
                                    continue;
                                }
                                abilities.add(ability);
                                List<ImmutableDuplet<String, Double>> upgrades = new ArrayList<>();
                                // Every property in abilityProperties is tried for each ability;
                                // getDouble returns 0 for a missing key, so only nonzero values
                                // are kept. For example "rare.abilities.foo.strength: 5" stores
                                // ("strength", 5.0) for ability foo.
                                for (String key : abilityProperties) {

                                    double abilityValue = fc.getDouble(rarity.getName().toLowerCase() + ".abilities." + ab + "." + key);
                                    if (abilityValue != 0) {
                                        upgrades.add(Tuple.immutableOf(key, fc.getDouble(rarity.getName().toLowerCase() + ".abilities." + ab + "." + key)));
                                    }
                                    // Only keys that Attribute.get resolves are read from
                                    // "<rarity>.upgrade_per_level"; since this runs inside the
                                    // ability loop, stat upgrades are collected only when the
                                    // rarity has at least one recognised ability, and once for
                                    // each such ability.
                                    Attribute att = Attribute.get(key);
                                    if (att != null) {
                                        double value = fc.getDouble(rarity.getName().toLowerCase() + ".upgrade_per_level." + key);
                                        if (value != 0)
                                            statsUpgrade.add(Tuple.immutableOf(att, value));
                                    }
                                }
                                upgradePerLevel.add(Tuple.immutableOf(ability, upgrades));
                                upgradePerLevel.add(Tuple.immutableOf(ability, upgrades));

                            }
                        }
                        // Name and texture come from the file's root, so every rarity of one pet
                        // shares them while lore, abilities and upgrades differ.
                        PetTemplate.addPetToTemplate(
                                fc.getString("name"),
                                fc.getString("texture"),
                                rarity,
                                fc.getStringList(rarity.getName().toLowerCase() + ".lore"),
                                abilities,
                                upgradePerLevel,
                                statsUpgrade
                        );
                    }
                }
            }
        }
    }


    /**
     * Property keys looked up under each pet ability; being a HashSet, its iteration order and so
     * the order of entries in each upgrades list is not fixed.
     */
    private static final Set<String> abilityProperties = new HashSet<>();

    static {
        abilityProperties.add("strength");
        abilityProperties.add("intelligence");
        abilityProperties.add("speed");
        abilityProperties.add("defense");
        abilityProperties.add("health");
        abilityProperties.add("critChance");
        abilityProperties.add("critDamage");
        abilityProperties.add("x");
        abilityProperties.add("y");
    }

    /**
     * Re-reads each static config in place with load, so code already holding these
     * FileConfiguration objects sees the new contents. load throws if a file is missing or holds
     * invalid YAML, and the exception reaches the caller.
     */
    public static void loadFiles() throws IOException, InvalidConfigurationException {
        //adds the contents of the config file to memory

        Main.getMain().getLogger().log(Level.INFO, "Reading Files...");

        itemsConfig.load(customItemsFile);
        cfg.load(configFile);
        dcf.load(dragonConfigFile);
        materialsConfig.load(customMaterialsFile);
        anvilConfig.load(anvilFile);
        reforgeStoneConfig.load(reforgeStoneFile);


        //load all abilities
        for (ArrayList<Object> map : abilityMap.values()) {
            ((FileConfiguration) map.get(1)).load(((File) map.get(0)));
        }

        // The configurations built here are not kept; the only effect of parsing them is that
        // invalid YAML raises InvalidConfigurationException.
        File f = new File("plugins/GKSkyblock/pets.yml");
        YamlConfiguration.loadConfiguration(f).load(f);

        for (String pet : YamlConfiguration.loadConfiguration(f).getStringList("pets")) {
            // pets.yml already exists at this point, so loadFile copies nothing and only parses
            // pets.yml again.
            loadFile(Main.plugin.getResource("pets/" + pet + ".yml"), f);
        }
        for (String skin : YamlConfiguration.loadConfiguration(f).getStringList("petSkins")) {
            loadFile(Main.plugin.getResource("pets/skins/" + skin + ".yml"), f);
        }

        File abilityFile = new File("plugins/GKSkyblock/abilities/abilities.yml");
        FileConfiguration abilityFC = YamlConfiguration.loadConfiguration(abilityFile);
        abilityFC.load(abilityFile);



        // drops.yml is parsed again only to validate it; itemConfig keeps the copy read in
        // dragonSimFiles.
        File itemFile = new File("plugins/GKSkyblock/drops.yml");
        FileConfiguration itemFC = YamlConfiguration.loadConfiguration(itemFile);
        itemFC.load(itemFile);

        //load the skills file
        File skills = new File("plugins/GKSkyblock/skills.yml");
        FileConfiguration skillsFC = YamlConfiguration.loadConfiguration(skills);
        skillsFC.load(skills);
    }

    /**
     * Keyed by the ability file name listed in abilities.yml; each value holds the File at index 0
     * and its FileConfiguration at index 1, which is why the accessors cast element 1. A name
     * listed under two categories keeps the one loaded later.
     */
    public static HashMap<String, ArrayList<Object>> abilityMap = new HashMap<>();

    /**
     * abilityMap.get returns null for an unknown name, so each accessor here throws
     * NullPointerException in that case.
     */
    public static String getName(String name) {
        return ((FileConfiguration) abilityMap.get(name).get(1)).getString("name");
    }

    /**
     * Reads the "mana" key; getInt returns 0 when it is absent.
     */
    public static int getManaCost(String name) {
        return ((FileConfiguration) abilityMap.get(name).get(1)).getInt("mana");
    }

    /**
     * location is a dotted YAML path inside the ability's own file, such as "damage.base".
     */
    public static int getInt(String name, String location) {
        return ((FileConfiguration) abilityMap.get(name).get(1)).getInt(location);
    }

    public static double getDouble(String name, String location) {
        return ((FileConfiguration) abilityMap.get(name).get(1)).getDouble(location);
    }

    public static String getString(String name, String location) {
        return ((FileConfiguration) abilityMap.get(name).get(1)).getString(location);
    }

    /**
     * Walks six lists in abilities.yml, each mapped to its own folder; an entry "x" under
     * "abilities.armor.fullset" loads abilities/armor/fullset/x.yml, copying it from the same jar
     * path when missing.
     */
    private static void loadAbilities() throws IOException, InvalidConfigurationException {
        for (String s : org.bukkit.configuration.file.YamlConfiguration.loadConfiguration(new File("plugins/GKSkyblock/abilities/abilities.yml")).getStringList("abilities.items")) {
            File f = new File("plugins/GKSkyblock/abilities/items/" + s + ".yml");
            FileConfiguration fC = YamlConfiguration.loadConfiguration(f);
            if (!f.exists()) {
                loadFile(Main.getInstance().getResource("abilities/items/" + s + ".yml"), f);
            }

            // File and configuration are stored together so loadFiles can later reload each entry
            // in place.
            abilityMap.put(s, new ArrayList<>(Arrays.asList(f, fC)));


            // Copies the file's top-level keys into Main.abilityVariables under the ability's
            // display "name"; nested sections are stored as section objects, not flattened.
            HashMap<String, Object> keys = new HashMap<>();
            for (String thing : fC.getKeys(false)) {
                keys.put(thing, fC.get(thing));
            }
            Main.abilityVariables.put(fC.getString("name"), keys);
        }
        for (String s : org.bukkit.configuration.file.YamlConfiguration.loadConfiguration(new File("plugins/GKSkyblock/abilities/abilities.yml")).getStringList("abilities.specialbonus")) {
            File f = new File("plugins/GKSkyblock/abilities/items/specialbonus/" + s + ".yml");
            FileConfiguration fC = YamlConfiguration.loadConfiguration(f);
            if (!f.exists()) {
                loadFile(Main.getInstance().getResource("abilities/items/specialbonus/" + s + ".yml"), f);
            }
            abilityMap.put(s, new ArrayList<>(Arrays.asList(f, YamlConfiguration.loadConfiguration(f))));

            HashMap<String, Object> keys = new HashMap<>();
            for (String thing : fC.getKeys(false)) {
                keys.put(thing, fC.get(thing));
            }
            Main.abilityVariables.put(fC.getString("name"), keys);
        }
        for (String s : org.bukkit.configuration.file.YamlConfiguration.loadConfiguration(new File("plugins/GKSkyblock/abilities/abilities.yml")).getStringList("abilities.bonusability")) {
            File f = new File("plugins/GKSkyblock/abilities/items/bonusability/" + s + ".yml");
            FileConfiguration fC = YamlConfiguration.loadConfiguration(f);
            if (!f.exists()) {
                loadFile(Main.getInstance().getResource("abilities/items/bonusability/" + s + ".yml"), f);
            }

            abilityMap.put(s, new ArrayList<>(Arrays.asList(f, YamlConfiguration.loadConfiguration(f))));

            HashMap<String, Object> keys = new HashMap<>();
            for (String thing : fC.getKeys(false)) {
                keys.put(thing, fC.get(thing));
            }
            Main.abilityVariables.put(fC.getString("name"), keys);
        }

        for (String s : org.bukkit.configuration.file.YamlConfiguration.loadConfiguration(new File("plugins/GKSkyblock/abilities/abilities.yml")).getStringList("abilities.armor.extrabonus")) {
            File f = new File("plugins/GKSkyblock/abilities/armor/extrabonus/" + s + ".yml");
            FileConfiguration fC = YamlConfiguration.loadConfiguration(f);
            if (!f.exists()) {
                loadFile(Main.getInstance().getResource("abilities/armor/extrabonus/" + s + ".yml"), f);
            }
            abilityMap.put(s, new ArrayList<>(Arrays.asList(f, YamlConfiguration.loadConfiguration(f))));

            HashMap<String, Object> keys = new HashMap<>();
            for (String thing : fC.getKeys(false)) {
                keys.put(thing, fC.get(thing));
            }
            Main.abilityVariables.put(fC.getString("name"), keys);
        }
        for (String s : YamlConfiguration.loadConfiguration(new File("plugins/GKSkyblock/abilities/abilities.yml")).getStringList("abilities.armor.piecebonus")) {
            File f = new File("plugins/GKSkyblock/abilities/armor/piecebonus/" + s + ".yml");
            FileConfiguration fC = YamlConfiguration.loadConfiguration(f);
            if (!f.exists()) {
                loadFile(Main.getInstance().getResource("abilities/armor/piecebonus/" + s + ".yml"), f);
            }
            abilityMap.put(s, new ArrayList<>(Arrays.asList(f, YamlConfiguration.loadConfiguration(f))));

            HashMap<String, Object> keys = new HashMap<>();
            for (String thing : fC.getKeys(false)) {
                keys.put(thing, fC.get(thing));
            }
            Main.abilityVariables.put(fC.getString("name"), keys);
        }
        for (String s : YamlConfiguration.loadConfiguration(new File("plugins/GKSkyblock/abilities/abilities.yml")).getStringList("abilities.armor.fullset")) {
            File f = new File("plugins/GKSkyblock/abilities/armor/fullset/" + s + ".yml");
            FileConfiguration fC = YamlConfiguration.loadConfiguration(f);
            if (!f.exists()) {
                loadFile(Main.getInstance().getResource("abilities/armor/fullset/" + s + ".yml"), f);
            }
            abilityMap.put(s, new ArrayList<>(Arrays.asList(f, YamlConfiguration.loadConfiguration(f))));

            HashMap<String, Object> keys = new HashMap<>();
            for (String thing : fC.getKeys(false)) {
                keys.put(thing, fC.get(thing));
            }
            Main.abilityVariables.put(fC.getString("name"), keys);
        }
    }

    /**
     * Copies the stream to the file only when the file is missing, then parses it to check it; the
     * parsed result is thrown away and invalid YAML raises InvalidConfigurationException.
     */
    public static void loadFile(InputStream inputStream, File file) throws IOException, InvalidConfigurationException {
        if (!file.exists())
            FileUtils.copyInputStreamToFile(inputStream, file);
        YamlConfiguration.loadConfiguration(file).load(file);
    }

}

/*
 * Runs one dragon fight per world. summon spawns a named dragon above an altar centre, records its
 * DragonFight in worldMap and links every player in that world to it. end removes the fight,
 * clears its boss bar and reports each linked player's damage. DragonListener checks worldMap to
 * refuse more eyes and to route damage and death events.
 */
package gk.skyblock.dragonsimulator;

import com.cryptomorin.xseries.XSound;

import gk.skyblock.PClass;
import gk.skyblock.slayer.SlayerBossType;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Animation {

    //worlds with a running dragon fight
    public static final Map<World, DragonFight> worldMap = new HashMap<>();
    private static final Map<World, BossBar> bossBars = new HashMap<>();

    /**
     * summon picks one of these prefixes at random and adds " Dragon".
     */
    private static final String[] DRAGONS = {"Protector", "Old", "Wise", "Unstable", "Young", "Strong", "Superior"};

    //the eighth Summoning Eye was placed: the dragon rises above the altar
    public static void summon(String altar) {
        Location center = Altar.getCenter(altar);
        World world = center.getWorld();
        // The eyes are cleared first, so the altar's count starts again from zero for the next
        // summon.
        Altar.clearEyes(altar);
        String dragonName = DRAGONS[new Random().nextInt(DRAGONS.length)] + " Dragon";

        // The dragon spawns 15 blocks above the altar centre.
        EnderDragon dragon = (EnderDragon) world.spawnEntity(center.clone().add(0, 15, 0), EntityType.ENDER_DRAGON);
        dragon.setCustomName(ChatColor.RED + dragonName);
        DragonFight fight = new DragonFight(dragon, dragonName);
        worldMap.put(world, fight);

        for (Player p : world.getPlayers()) {
            PClass pS = PClass.getPlayer(p);
            if (pS != null) {
                pS.dragonBattle = dragon;
                // Resetting the counter keeps damage from an earlier fight out of this one.
                pS.damageDealt = 0;
            }
            p.playSound(p.getLocation(), XSound.ENTITY_ENDER_DRAGON_GROWL.parseSound(), 1f, 1f);
            p.sendMessage(ChatColor.DARK_PURPLE + "\u262C " + ChatColor.LIGHT_PURPLE + ChatColor.BOLD + "The " + ChatColor.RED + ChatColor.BOLD + dragonName + ChatColor.LIGHT_PURPLE + ChatColor.BOLD + " has spawned!");
        }

        BossBar bar = fight.getBossBar();
        // Kept so end can remove every player from the bar.
        if (bar != null) bossBars.put(world, bar);
    }

    //the dragon died: the fight ends and every fighter is told his damage
    public static void end(World world) {
        DragonFight fight = worldMap.remove(world);
        // A second end for the same world stops here, because the first call already removed the
        // fight.
        if (fight == null) return;
        BossBar bar = bossBars.remove(world);
        if (bar != null) bar.removeAll();

        for (Player p : Bukkit.getOnlinePlayers()) {
            PClass pS = PClass.getPlayer(p);
            // All online players are scanned and matched by dragon UUID, so fighters who have left
            // the world still get their report.
            if (pS == null || pS.dragonBattle == null || !pS.dragonBattle.getUniqueId().equals(fight.getEnderDragon().getUniqueId())) continue;
            p.sendMessage("  " + ChatColor.GOLD + ChatColor.BOLD + fight.dragonName.toUpperCase() + " DOWN!");
            p.sendMessage("   " + ChatColor.YELLOW + "Your Damage: " + ChatColor.GREEN + SlayerBossType.commaify(pS.damageDealt));
            pS.dragonBattle = null;
            pS.damageDealt = 0;
        }
    }
}

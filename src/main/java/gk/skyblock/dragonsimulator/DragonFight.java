/*
 * Wraps one already-spawned EnderDragon in Bukkit's DragonBattle interface so callers can get the
 * dragon and a boss bar for it. The bar is built fresh on each request, based on the server's
 * version package. The other battle operations return null or false, or do nothing.
 */
package gk.skyblock.dragonsimulator;

import bossbarhelper.class13.Bar;

import gk.skyblock.Main;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.boss.BossBar;
import org.bukkit.boss.DragonBattle;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DragonFight implements DragonBattle {

    EnderDragon ed;
    String dragonName;

    public DragonFight(EnderDragon ednd, String dn){
        ed = ednd;
        dragonName = dn;
    }

    @Nullable
    @Override
    public EnderDragon getEnderDragon() {
        return ed;
    }

    @NotNull
    @Override
    public BossBar getBossBar() {
        String delimeter = ".";
        // Takes the last segment of the server implementation's package name, such as v1_16_R3.
        // Pattern.quote is needed because split takes a regex, and a bare dot would match every
        // character.
        final String[] mcversion = Main.getInstance().getServer().getClass().getPackage().getName().split(Pattern.quote(delimeter));
        // Boss bars are only built for v1_1x servers newer than v1_12
        if (mcversion[mcversion.length - 1].startsWith("v1_8") || mcversion[mcversion.length - 1].startsWith("v1_9")
                || mcversion[mcversion.length - 1].startsWith("v1_10") || !mcversion[mcversion.length - 1].startsWith("v1_1")
                || mcversion[mcversion.length - 1].startsWith("v1_11")|| mcversion[mcversion.length - 1].startsWith("v1_12")) {
            // For example, v1_12_R1 starts with v1_12, and v1_8_R3 does not start with v1_1, so
            // both end here and callers on those servers get null.
            return null;
        } else {
            // Each call makes a new bar for the players in the dragon's world at that moment, and
            // getBar is read only after createBar has run.
            Bar bat = new Bar(ed, Main.getInstance(), (ArrayList<Player>) ed.getWorld().getPlayers());
            bat.createBar();
            return bat.getBar();
        }
    }

    @Nullable
    @Override
    public Location getEndPortalLocation() {
        return null;
    }

    @Override
    public boolean generateEndPortal(boolean b) {
        return false;
    }

    @Override
    public boolean hasBeenPreviouslyKilled() {
        return false;
    }

    @Override
    public void initiateRespawn() {

    }

    @NotNull
    @Override
    public RespawnPhase getRespawnPhase() {
        return null;
    }

    @Override
    public boolean setRespawnPhase(@NotNull RespawnPhase respawnPhase) {
        return false;
    }

    @Override
    public void resetCrystals() {

    }
}

// Stand-in for the Bukkit API: the kinds of potion effect that the plug-in applies.
package org.bukkit.potion;

public final class PotionEffectType {

    public static final PotionEffectType SLOW = new PotionEffectType("SLOW");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "PotionEffectType[" + name + "]";
    }
}

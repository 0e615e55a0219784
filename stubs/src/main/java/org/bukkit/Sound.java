// Stand-in for the Bukkit API: the sounds that XSound resolves for the plug-in (by name, through Sound.values()).
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_PLACE,
    BLOCK_ANVIL_USE,
    BLOCK_NOTE_BLOCK_PLING,
    ENTITY_ARROW_HIT_PLAYER,
    ENTITY_ENDERMAN_TELEPORT,
    ENTITY_ENDER_DRAGON_GROWL,
    ENTITY_EXPERIENCE_ORB_PICKUP,
    ENTITY_GENERIC_EXPLODE
}

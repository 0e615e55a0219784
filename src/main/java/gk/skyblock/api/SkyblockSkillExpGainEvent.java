/*
 * Carries a skill experience gain as a Bukkit event: the player's PClass, the SkillType and the
 * amount of experience, all fixed when it is built. The static getHandlerList beside getHandlers
 * is what Bukkit needs to register listeners for it.
 */
package gk.skyblock.api;

import gk.skyblock.PClass;
import gk.skyblock.utils.enums.SkillType;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class SkyblockSkillExpGainEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final PClass pS;
    private final SkillType skill;
    private final double xp;

    public SkyblockSkillExpGainEvent(PClass pS, SkillType skill, double xp) {
        this.pS = pS;
        this.skill = skill;
        this.xp = xp;
    }

    public PClass getPlayerClass() {
        return pS;
    }

    public SkillType getSkill() {
        return skill;
    }

    public double getXp() {
        return xp;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}

/*
 * Which scoreboard layout a player is shown: the default one or the slayer quest one.
 */
package gk.skyblock.utils.enums;

public enum PlayerScoreboardState {
    DEFAULT,
    SLAYER_QUEST
}

/*
 * Lists the ways an ability can be triggered, as plain constants.
 */
package gk.skyblock.utils.enums;

public enum AbilityActivation {
 RIGHT_CLICK,LEFT_CLICK,FLIGHT,SHOOT,EQUIP,FULLSET, DAMAGE, HOLD;
}

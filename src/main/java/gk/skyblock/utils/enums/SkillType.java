/*
 * Skills with display names; BASE's display name is "Your Skills" rather than a skill's name.
 */
package gk.skyblock.utils.enums;

public enum SkillType {

    BASE("Your Skills"),
    MINING("Mining"),
    FORAGING("Foraging");

    private final String name;

    SkillType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

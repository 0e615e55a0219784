// Stand-in server: the meta of a player head; its game profile (skin texture) sits in the field "profile", as plug-ins expect.
package standin.v1_16_R3.inventory;

import java.util.Objects;

import org.bukkit.inventory.meta.SkullMeta;

import com.mojang.authlib.GameProfile;

public class StandInSkullMeta extends StandInItemMeta implements SkullMeta {

    private GameProfile profile;

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && profile == null;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(profile, ((StandInSkullMeta) o).profile);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + Objects.hashCode(profile);
    }

    @Override
    public String toString() {
        return profile == null ? super.toString() : super.toString() + "+profile" + profile;
    }
}

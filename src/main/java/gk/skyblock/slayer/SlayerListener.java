package gk.skyblock.slayer;

import gk.skyblock.PClass;
import gk.skyblock.customitems.RightClick;
import gk.skyblock.entity.SEntity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

public class SlayerListener implements Listener {

    //a custom mob died: its killer, or the player whose ability dealt the lethal damage, gets the kill
    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {
        Entity entity = e.getEntity();
        Player killer = e.getEntity().getKiller();
        Player abilityKiller = RightClick.killerMap.remove(entity);
        SEntity.handleDeath(entity, killer != null ? killer : abilityKiller);
    }

    //dying during a slayer quest fails it
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
        PClass pS = PClass.getPlayer(e.getEntity());
        if (pS == null || pS.getSlayerQuest() == null || pS.getSlayerQuest().getKilled() != 0) return;
        pS.failSlayerQuest();
    }
}

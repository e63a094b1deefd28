// Stand-in for Forge.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class MobSpawnEvent {
    public static class FinalizeSpawn extends LivingEvent {
        public FinalizeSpawn(LivingEntity mob) { super(mob); }
    }
}

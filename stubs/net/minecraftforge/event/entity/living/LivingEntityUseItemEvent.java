// Stand-in for Forge.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Start drops its stack argument; Forge's event keeps it for getItem.
 */
public class LivingEntityUseItemEvent {
    public static class Start extends LivingEvent {
        private int duration;

        public Start(LivingEntity entity, ItemStack stack, int duration) {
            super(entity);
            this.duration = duration;
        }

        public int getDuration() { return duration; }
        public void setDuration(int duration) { this.duration = duration; }
    }
}

/*
 * Enchantment accepted for every slot in EquipmentSlot.values(), with category BREAKABLE, which
 * ModEvents.onPlayerTick uses to repair stacks while isActuallyRaining holds. Each override
 * returns a constant whatever the level, and m_6081_ uses the same m_41763_ test as the first half
 * of ModEvents.repairItem's condition.
 */
package com.example.rainbowcatcher.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class RainMendingEnchantment extends Enchantment {
    public RainMendingEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.BREAKABLE, EquipmentSlot.values());
    }

    @Override
    public int m_6183_(int level) {
        return 20;
    }

    @Override
    public int m_6175_(int level) {
        return 40;
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6591_() {
        return true;
    }

    // Проверяем, что предмет может получать повреждения
    @Override
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41763_();
    }
}

/*
 * Enchantment tied to the CHEST slot only. ModEvents.isWearingRainbowCatcher reads only the stack
 * returned for EquipmentSlot.CHEST, so every rainbow effect depends on that one slot.
 */
package com.example.rainbowcatcher.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class RainbowCatcherEnchantment extends Enchantment {
    public RainbowCatcherEnchantment() {
        super(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST});
    }

    @Override
    public int m_6183_(int level) {
        return 30;
    }

    @Override
    public int m_6175_(int level) {
        return 50;
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6591_() {
        return true;
    }

    /**
     * Accepts only ArmorItem instances whose m_266204_() equals ArmorItem.Type.CHESTPLATE. Any
     * other item, armor or not, gives false.
     */
    @Override
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41720_() instanceof ArmorItem armor && armor.m_266204_() == ArmorItem.Type.CHESTPLATE;
    }
}

/*
 * Declares a very rare armour enchantment that may sit in any of the four armour slots. It
 * overrides two boolean flag methods of Enchantment so both always return true. Beyond these fixed
 * settings the class holds no state or logic.
 */
package com.example.rainbowcatcher.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class CurseOfRainEnchantment extends Enchantment {
    public CurseOfRainEnchantment() {
        // Worn armour only. ModEvents looks for it in the four armor slots.
        super(Rarity.VERY_RARE, EnchantmentCategory.ARMOR, new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET});
    }

    @Override
    public boolean m_6591_() {
        return true;
    }

    @Override
    public boolean m_6589_() {
        return true;
    }
}

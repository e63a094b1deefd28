// Stand-in for Minecraft.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

public enum EnchantmentCategory {
    ARMOR, ARMOR_CHEST, BREAKABLE;

    public boolean m_7454_(Item item) {
        return switch (this) {
            case ARMOR -> item instanceof ArmorItem;
            case ARMOR_CHEST -> item instanceof ArmorItem armor && armor.m_266204_() == ArmorItem.Type.CHESTPLATE;
            case BREAKABLE -> item.maxDamage > 0;
        };
    }
}

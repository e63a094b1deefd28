// Stand-in for Minecraft.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item(0); // air
    public static final Item f_42616_ = new Item(0); // emerald
    public static final Item f_42517_ = new Item(0); // book
    public static final Item f_42690_ = new Item(0); // enchanted book
    public static final Item f_42747_ = new Item(0); // totem of undying
}

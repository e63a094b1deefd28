// Stand-in for Minecraft.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect(); // speed
    public static final MobEffect f_19605_ = new MobEffect(); // regeneration
    public static final MobEffect f_19607_ = new MobEffect(); // fire resistance
    public static final MobEffect f_19617_ = new MobEffect(); // absorption
}

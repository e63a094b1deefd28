// Stand-in for Minecraft.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    public boolean cold;

    /**
     * Ignores pos, unlike Minecraft.
     */
    public boolean m_198904_(BlockPos pos) { return cold; }
}

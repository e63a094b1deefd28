/*
 * Keeps one RainbowCatcherData object per provider and hands it out through Forge's capability
 * lookup under RAINBOW_CATCHER_DATA. Saving writes into a fresh CompoundTag through the data
 * object's saveNBT, and loading calls loadNBT on that same object. Because of this, callers that
 * already hold the capability see the loaded values without fetching it again.
 */
package com.example.rainbowcatcher.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

/**
 * Holds one player's RainbowCatcherData and hands it to the host to save and load as NBT.
 */
public class RainbowCatcherDataProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
    /**
     * Looked up from CapabilityManager by its type token; getCapability compares against this
     * exact instance by identity.
     */
    public static final Capability<RainbowCatcherData> RAINBOW_CATCHER_DATA = CapabilityManager.get(new CapabilityToken<>() {});

    private final RainbowCatcherData data = new RainbowCatcherData();
    /**
     * Built once, so every successful lookup yields the same data object instead of a copy.
     */
    private final LazyOptional<RainbowCatcherData> optional = LazyOptional.of(() -> data);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Any other capability, including null, gives an empty optional, and side is ignored; the
        // unchecked cast is sound only because cap matched.
        return cap == RAINBOW_CATCHER_DATA ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        // A new tag is made on each call, so earlier results are not changed by later saves.
        CompoundTag nbt = new CompoundTag();
        data.saveNBT(nbt);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Loads into the existing object rather than replacing it, keeping the LazyOptional above
        // pointing at current data.
        data.loadNBT(nbt);
    }
}

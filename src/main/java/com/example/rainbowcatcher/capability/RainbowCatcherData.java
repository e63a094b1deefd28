/*
 * Per-player state for the rainbow effect. Damage withheld by ModEvents.onLivingHurt adds up here
 * and is drained by onPlayerTick, and wasActive holds the effect state from the latest tick.
 */
package com.example.rainbowcatcher.capability;

import net.minecraft.nbt.CompoundTag;

public class RainbowCatcherData {
    private float accumulatedDamage = 0f;
    private boolean wasActive = false;

    // Методы изменения данных
    public void addAccumulatedDamage(float amount) { this.accumulatedDamage += amount; }
    public float getAccumulatedDamage() { return accumulatedDamage; }
    public void clearAccumulatedDamage() { this.accumulatedDamage = 0f; }

    public boolean wasActive() { return wasActive; }
    public void setActive(boolean active) { this.wasActive = active; }

    // Метод для переноса данных при смерти
    public void copyFrom(RainbowCatcherData source) {
        this.accumulatedDamage = source.accumulatedDamage;
        this.wasActive = source.wasActive;
    }

    // Сохранение/Загрузка в NBT
    public void saveNBT(CompoundTag nbt) {
        nbt.m_128350_("accumulated_damage", accumulatedDamage);
        nbt.m_128379_("was_active", wasActive);
    }

    public void loadNBT(CompoundTag nbt) {
        this.accumulatedDamage = nbt.m_128457_("accumulated_damage");
        this.wasActive = nbt.m_128471_("was_active");
    }
}

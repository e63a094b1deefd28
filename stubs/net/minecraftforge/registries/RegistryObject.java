// Stand-in for Forge.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Throws IllegalStateException when unregistered; Forge's get throws NullPointerException.
 */
public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, T> registry;

    RegistryObject(ResourceLocation name, Map<ResourceLocation, T> registry) {
        this.name = name;
        this.registry = registry;
    }

    @Override
    public T get() {
        T value = registry.get(name);
        if (value == null) throw new IllegalStateException("Registry Object not present: " + name);
        return value;
    }
}

// Stand-in for Minecraft's EntityDataSerializers: the serializers the mod defines data with.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>() {
    };

    private EntityDataSerializers() {
    }
}

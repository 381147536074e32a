package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

// Stand-in for Minecraft 1.21.1: yaw 0 faces +z, -90 faces +x; entities look level.
public class Entity {
    public float yRot;
    public Vec3 position = Vec3.ZERO;
    protected float bbHeight = 1.0F;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private Vec3 deltaMovement = Vec3.ZERO;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    /**
     * Shares the level's generator, whereas each Minecraft entity has its own.
     */
    public Random getRandom() {
        return level.random;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /**
     * Always succeeds and leaves the entity among an earlier vehicle's passengers, whereas
     * Minecraft refuses some mounts and dismounts first.
     */
    public boolean startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        return vehicle.passengers.add(this);
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public List<Entity> getPassengers() {
        return passengers;
    }

    /**
     * Returns the first passenger here; a plain Minecraft entity returns null.
     */
    public Entity getControllingPassenger() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
    }

    public float getBbHeight() {
        return bbHeight;
    }

    public float distanceTo(Entity other) {
        return (float) position.distanceTo(other.position);
    }
}

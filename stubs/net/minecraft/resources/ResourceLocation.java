package net.minecraft.resources;

// Stand-in for Minecraft 1.21.1.
public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    /**
     * Unlike Minecraft, checks no characters and never throws.
     */
    public static ResourceLocation parse(String id) {
        String[] parts = id.contains(":") ? id.split(":", 2) : new String[] { "minecraft", id };
        return new ResourceLocation(parts[0], parts[1]);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}

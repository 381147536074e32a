package net.minecraft.client.gui;

import java.util.*;

// Stand-in for Minecraft 1.21.1: keeps what is drawn.
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    /**
     * Stores the text without rendering it; Minecraft's version returns an int.
     */
    public void drawString(Object font, String text, int x, int y, int color, boolean dropShadow) {
        drawn.add(String.format("\"%s\" at (%d, %d), colour %06X%s", text, x, y, color, dropShadow ? ", with shadow" : ""));
    }
}

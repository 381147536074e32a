package net.neoforged.fml.event;

// Stand-in for NeoForge 21.1.
public interface IModBusEvent {
}

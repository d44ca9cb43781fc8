package net.neoforged.neoforge.event;

import net.minecraft.server.ReloadableServerResources;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's AddReloadListenerEvent: posted as a data-pack reload starts. */
public class AddReloadListenerEvent extends Event {

    /**
     * Unlike NeoForge's event, this one offers no addListener for reload listeners.
     */
    private final ReloadableServerResources serverResources;

    public AddReloadListenerEvent(ReloadableServerResources serverResources) {
        this.serverResources = serverResources;
    }

    public ReloadableServerResources getServerResources() { return serverResources; }
}

package jeb;

import jeb.accessor.MyAdvHelper;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entry point, constructed by NeoForge.
 */
@Mod(Jeb.MODID)
public class Jeb {

    public static final String MODID = "jeb";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public Jeb() {
        // Each data-pack reload hands its recipe manager on to the advancement mixin.
        NeoForge.EVENT_BUS.addListener(AddReloadListenerEvent.class,
                event -> MyAdvHelper.lastLoadedRecipeManager = event.getServerResources().getRecipeManager());
    }
}

package jeb;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entry point, constructed by NeoForge.
 */
@Mod(Jeb.MODID)
public class Jeb {

    public static final String MODID = "jeb";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);
}

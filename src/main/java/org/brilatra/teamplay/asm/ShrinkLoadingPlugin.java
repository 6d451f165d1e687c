package org.brilatra.teamplay.asm;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * Core plug-in named in the jar's manifest. Sorted after Forge's deobfuscation (index above 1000),
 * so the transformer sees SRG method names.
 */
@IFMLLoadingPlugin.Name("TeamPlayCore")
@IFMLLoadingPlugin.MCVersion("1.12.2")
@IFMLLoadingPlugin.SortingIndex(1001)
@IFMLLoadingPlugin.TransformerExclusions("org.brilatra.teamplay.asm")
public class ShrinkLoadingPlugin implements IFMLLoadingPlugin {

    @Override
    public String[] getASMTransformerClass() {
        return new String[] {"org.brilatra.teamplay.asm.ShrinkTransformer"};
    }

    /**
     * The jar holds an ordinary @Mod as well, so no container of its own.
     */
    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {}

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}

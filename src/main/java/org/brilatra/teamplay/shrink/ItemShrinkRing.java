/*
 * Defines a ring-type Baubles item, registered as "shrink_ring" with a translation key prefixed by
 * "teamplay.", one item per stack, and a client-only hook that binds its inventory model.
 */
package org.brilatra.teamplay.shrink;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Shrink Ring - a Baubles ring item.
 */
public class ItemShrinkRing extends Item implements IBauble {

    public static final String NAME = "shrink_ring";

    public ItemShrinkRing() {
        setRegistryName(NAME);
        func_77655_b("teamplay." + NAME);
        func_77637_a(CreativeTabs.field_78040_i);
        func_77625_d(1);
    }

    @Override
    public BaubleType getBaubleType(ItemStack itemstack) {
        // Reporting RING makes Baubles offer this item only in its ring slots.
        return BaubleType.RING;
    }

    @Override
    public void onUnequipped(ItemStack itemstack, EntityLivingBase player) {}

    /**
     * ModItems.registerModels calls this on the client; it maps metadata 0 to the registry name
     * with the "inventory" variant.
     */
    @SideOnly(Side.CLIENT)
    public void registerItemModel() {
        ModelLoader.setCustomModelResourceLocation(
            this, 0,
            new ModelResourceLocation(getRegistryName(), "inventory")
        );
    }
}

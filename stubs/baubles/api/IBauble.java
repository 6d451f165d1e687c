// Stand-in for the Baubles API's IBauble (host interface, not part of the mod).
package baubles.api;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public interface IBauble {
	BaubleType getBaubleType(ItemStack itemstack);
	default void onUnequipped(ItemStack itemstack, EntityLivingBase player) {}
}

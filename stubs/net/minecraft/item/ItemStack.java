// Stand-in for Minecraft's ItemStack (host class, not part of the mod).
package net.minecraft.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;

public final class ItemStack {
	public static final ItemStack field_190927_a = new ItemStack((Item) null, 0);
	private final Item item;
	public int count, damage;
	public String displayName;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}
	public ItemStack(NBTTagCompound tag) {
		String id = tag.func_74779_i("id");
		item = id.isEmpty() ? null : Item.REGISTRY.get(new ResourceLocation(id));
		count = tag.func_74762_e("Count");
		damage = tag.func_74762_e("Damage");
	}
	public boolean func_190926_b() { return item == null || count <= 0; }
	public Item func_77973_b() { return item; }
	public String func_82833_r() { return displayName != null ? displayName : item.getRegistryName().toString(); }
	public NBTTagCompound func_77955_b(NBTTagCompound tag) {
		tag.func_74778_a("id", item.getRegistryName().toString());
		tag.func_74768_a("Count", count);
		tag.func_74768_a("Damage", damage);
		return tag;
	}
	/**
	 * Unlike the game, which skips creative players and undamageable or unbreakable items and
	 * rolls Unbreaking, this stub always adds the damage.
	 */
	public void func_77972_a(int amount, EntityLivingBase entity) {
		damage += amount;
		if (item.maxDamage > 0 && damage > item.maxDamage) {
			count--;
			damage = 0;
		}
	}
}

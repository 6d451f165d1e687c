// Stand-in for Forge's SimpleNetworkWrapper (host class, not part of the mod): every message crosses as bytes.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
	public static class Registration {
		public final IMessageHandler<IMessage, ? extends IMessage> handler;
		public final Class<?> type;
		public final int discriminator;
		public final Side side;

		Registration(IMessageHandler<IMessage, ? extends IMessage> handler, Class<?> type, int discriminator, Side side) {
			this.handler = handler;
			this.type = type;
			this.discriminator = discriminator;
			this.side = side;
		}
	}

	public final String name;
	public final List<Registration> registrations = new ArrayList<>();

	public SimpleNetworkWrapper(String name) { this.name = name; }

	@SuppressWarnings("unchecked")
	public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> message, int discriminator, Side side) {
		try {
			registrations.add(new Registration((IMessageHandler<IMessage, ? extends IMessage>) handler.getConstructor().newInstance(), message, discriminator, side));
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}
	public void sendToServer(IMessage message) {
		EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
		EntityPlayerMP sender = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(client.func_110124_au());
		deliver(message, Side.SERVER, new MessageContext(new NetHandlerPlayServer(sender), Side.SERVER));
	}
	/**
	 * Rather than sending, this stores a decoded copy on the player and runs the handler only for
	 * a matching local client.
	 */
	public void sendTo(IMessage message, EntityPlayerMP player) {
		player.received.add(deliver(message, Side.CLIENT, null));
		EntityPlayer client = Minecraft.func_71410_x().field_71439_g;
		if (client != null && client.func_110124_au().equals(player.func_110124_au())) deliver(message, Side.CLIENT, new MessageContext(null, Side.CLIENT));
	}
	/**
	 * Forge targets players tracking the entity; this stub takes every other EntityPlayerMP in
	 * entity.field_70170_p.field_73010_i.
	 */
	public void sendToAllTracking(IMessage message, Entity entity) {
		for (EntityPlayer player : new ArrayList<>(entity.field_70170_p.field_73010_i)) {
			if (player != entity && player instanceof EntityPlayerMP) sendTo(message, (EntityPlayerMP) player);
		}
	}

	/** Encodes the message, decodes a fresh copy and, given a context, hands it to the receiving side's handler. */
	private IMessage deliver(IMessage message, Side side, MessageContext context) {
		for (Registration registration : registrations) {
			if (registration.type != message.getClass() || registration.side != side) continue;
			try {
				ByteBuf buf = Unpooled.buffer();
				message.toBytes(buf);
				IMessage copy = (IMessage) registration.type.getConstructor().newInstance();
				copy.fromBytes(buf);
				// Unlike Forge, this runs the handler on the calling thread and drops its reply.
				if (context != null) registration.handler.onMessage(copy, context);
				return copy;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(message.getClass() + " is not registered for " + side + " on " + name);
	}
}

// Stand-in for Forge's ByteBufUtils (host class, not part of the mod): VarInt and UTF-8 string codecs.
package net.minecraftforge.fml.common.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public class ByteBufUtils {
	/**
	 * Unlike this stub, Forge rejects maxBytes outside 1 to 5.
	 */
	public static int readVarInt(ByteBuf buf, int maxBytes) {
		int value = 0;
		for (int i = 0; i < maxBytes; i++) {
			byte b = buf.readByte();
			value |= (b & 0x7F) << (7 * i);
			if ((b & 0x80) == 0) return value;
		}
		throw new IllegalArgumentException("VarInt longer than " + maxBytes + " bytes");
	}
	/**
	 * Forge checks the size first; this stub can throw mid-write.
	 */
	public static void writeVarInt(ByteBuf buf, int value, int maxBytes) {
		for (int i = 0; i < maxBytes; i++) {
			if ((value & ~0x7F) == 0) {
				buf.writeByte(value);
				return;
			}
			buf.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		throw new IllegalArgumentException("VarInt does not fit in " + maxBytes + " bytes");
	}
	public static String readUTF8String(ByteBuf buf) {
		byte[] bytes = new byte[readVarInt(buf, 2)];
		buf.readBytes(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
	public static void writeUTF8String(ByteBuf buf, String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		writeVarInt(buf, bytes.length, 2);
		buf.writeBytes(bytes);
	}
}

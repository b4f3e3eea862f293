// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import java.nio.*;

public class FriendlyByteBuf {
	/**
	 * Holds a fixed 1024 bytes, whereas Minecraft's buffer grows as it is written.
	 */
	private final ByteBuffer buffer = ByteBuffer.allocate(1024);
	private int readerIndex;

	public void writeBoolean(boolean value) {
		buffer.put((byte) (value ? 1 : 0));
	}

	public void writeDouble(double value) {
		buffer.putDouble(value);
	}

	public boolean readBoolean() {
		return buffer.get(readerIndex++) != 0;
	}

	public double readDouble() {
		readerIndex += 8;
		return buffer.getDouble(readerIndex - 8);
	}
}

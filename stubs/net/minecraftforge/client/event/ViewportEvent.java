// Stand-in for Forge's ViewportEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.*;
import net.minecraftforge.eventbus.api.*;

public class ViewportEvent extends Event {
	private final Camera camera;

	public ViewportEvent(Camera camera) {
		this.camera = camera;
	}

	public Camera getCamera() {
		return camera;
	}

	public static class ComputeFogColor extends ViewportEvent {
		public float red, green, blue;

		public ComputeFogColor(Camera camera, float red, float green, float blue) {
			super(camera);
			this.red = red;
			this.green = green;
			this.blue = blue;
		}

		public void setRed(float red) {
			this.red = red;
		}

		public void setGreen(float green) {
			this.green = green;
		}

		public void setBlue(float blue) {
			this.blue = blue;
		}
	}
}

// Stand-in for Minecraft's Camera.
package net.minecraft.client;

import net.minecraft.world.entity.*;

public class Camera {
	private final Entity entity;

	/**
	 * The entity is given here, whereas Minecraft's Camera gets it in setup.
	 */
	public Camera(Entity entity) {
		this.entity = entity;
	}

	public Entity m_90592_() {
		return entity;
	}
}

// Stand-in for Mojang's GameProfile.
package com.mojang.authlib;

import java.util.*;

public class GameProfile {
	private final UUID id;

	/**
	 * Takes no name, unlike authlib's GameProfile(UUID, String).
	 */
	public GameProfile(UUID id) {
		this.id = id;
	}

	public UUID getId() {
		return id;
	}
}

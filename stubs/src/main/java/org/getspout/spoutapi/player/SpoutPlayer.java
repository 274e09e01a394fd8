// Stand-in for Spout's SpoutPlayer: skins an entity for this one player.
package org.getspout.spoutapi.player;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.getspout.spoutapi.SpoutManager;

public class SpoutPlayer
{
	private final Player player;

	public SpoutPlayer(Player player)
	{
		this.player = player;
	}

	/**
	 * Records a line only; Spout sends this to the client.
	 */
	public void setEntitySkin(LivingEntity entity, String url, EntitySkinType type)
	{
		SpoutManager.request(player.getName() + " sees " + entity + " " + type + ": " + url);
	}

	public void resetEntitySkin(LivingEntity entity)
	{
		SpoutManager.request(player.getName() + " sees " + entity + ": original texture");
	}
}

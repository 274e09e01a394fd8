// Stand-in for Spout's appearance manager: skins an entity for every player at once.
package org.getspout.spoutapi.player;

import org.bukkit.entity.LivingEntity;
import org.getspout.spoutapi.SpoutManager;

public class AppearanceManager
{
	public void setGlobalEntitySkin(LivingEntity entity, String url, EntitySkinType type)
	{
		SpoutManager.request("everyone sees " + entity + " " + type + ": " + url);
	}

	public void resetEntitySkin(LivingEntity entity)
	{
		SpoutManager.request("everyone sees " + entity + ": original texture");
	}
}

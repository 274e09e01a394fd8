// Stand-in for Bukkit's CommandSender: whoever sent a command (the console or a player).
package org.bukkit.command;

public interface CommandSender
{
	void sendMessage(String message);
}

// Stand-in for Bukkit's Location: where an entity stands. No coordinates are simulated.
package org.bukkit;

public class Location
{
}

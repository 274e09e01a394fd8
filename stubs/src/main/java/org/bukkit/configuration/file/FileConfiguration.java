// Stand-in for Bukkit's FileConfiguration: a YAML file read and written through SnakeYAML, with
// defaults (the plug-in jar's config.yml) for the values that the file does not hold.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<String, Object> root;
	private final FileConfiguration defaults;

	public class Options
	{
		/**
		 * On, the defaults missing from the file are copied in, so that they are listed and saved.
		 */
		public Options copyDefaults(boolean value)
		{
			if (value && defaults != null)
				merge(defaults.root, root);
			return this;
		}
	}

	/**
	 * Reads the YAML (none when the stream is null); the defaults may be null.
	 */
	public FileConfiguration(InputStream in, FileConfiguration defaults)
	{
		Map<String, Object> map = in == null ? null : new Yaml().<Map<String, Object>>load(in);
		this.root = map == null ? new LinkedHashMap<String, Object>() : map;
		this.defaults = defaults;
	}

	public Options options()
	{
		return new Options();
	}

	public boolean getBoolean(String path)
	{
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	public int getInt(String path)
	{
		Object value = get(path);
		// A numeric string gives 0 here, while Bukkit parses it, so "5" gives 5.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@SuppressWarnings("rawtypes")
	public List getList(String path)
	{
		Object value = get(path);
		return value instanceof List ? (List) value : null;
	}

	public boolean isConfigurationSection(String path)
	{
		return get(path) instanceof Map;
	}

	/**
	 * Full dotted paths, in file order; deep lists the paths inside each section after it.
	 */
	public Set<String> getKeys(boolean deep)
	{
		Set<String> keys = new LinkedHashSet<String>();
		addKeys(root, "", deep, keys);
		return keys;
	}

	public void save(File file) throws IOException
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Unlike Bukkit's save, this does not create the parent folder, and a missing one throws
		// IOException.
		try (Writer out = Files.newBufferedWriter(file.toPath()))
		{
			new Yaml(options).dump(root, out);
		}
	}

	private Object get(String path)
	{
		Object value = root;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	private static void addKeys(Map<?, ?> section, String prefix, boolean deep, Set<String> keys)
	{
		for (Map.Entry<?, ?> entry : section.entrySet())
		{
			String path = prefix + entry.getKey();
			keys.add(path);
			if (deep && entry.getValue() instanceof Map)
				addKeys((Map<?, ?>) entry.getValue(), path + ".", true, keys);
		}
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> from, Map<String, Object> to)
	{
		for (Map.Entry<String, Object> entry : from.entrySet())
		{
			Object mine = to.get(entry.getKey());
			if (mine == null)
				to.put(entry.getKey(), entry.getValue());
			else if (mine instanceof Map && entry.getValue() instanceof Map)
				merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) mine);
		}
	}
}

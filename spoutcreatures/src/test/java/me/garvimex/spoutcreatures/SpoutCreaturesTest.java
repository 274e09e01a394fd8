package me.garvimex.spoutcreatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.getspout.spoutapi.SpoutManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Starts the plug-in as the stand-in server does, from its plugin.yml in a temporary plugins folder,
 * and reads what Spout was asked, what was logged and what was written.
 */
public class SpoutCreaturesTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Holds only each record's message text, without level or exception, so tests match whole
	 * messages such as "[SpoutCreatures] Enabled".
	 */
	private final List<String> log = new CopyOnWriteArrayList<String>();
	private final Handler logHandler = new Handler()
	{
		@Override
		public void publish(LogRecord record)
		{
			log.add(record.getMessage());
		}

		@Override
		public void flush()
		{
		}

		@Override
		public void close()
		{
		}
	};
	private StandInServer server;
	private File configFile;

	@Before
	public void setUp()
	{
		Logger.getLogger("minecraft").addHandler(logHandler);
		// The request list is static and outlives each server, so it is emptied here to hold only
		// this test's requests.
		SpoutManager.requests().clear();
		configFile = new File(folder.getRoot(), "SpoutCreatures/config.yml");
	}

	@After
	public void tearDown()
	{
		// Every test calls start, so server is set; a second stop, as in disableSavesTheConfig,
		// does nothing because disablePlugin skips a plug-in that is no longer enabled.
		server.stop();
		// The logger is global, so the handler is taken off to keep it from outliving this test.
		Logger.getLogger("minecraft").removeHandler(logHandler);
	}

	/**
	 * Writes the lines, if any, as the plug-in's config.yml, then starts a server with the plug-in.
	 */
	private Plugin start(boolean spout, String... config) throws Exception
	{
		// With no lines no file is written, so the plug-in sees only the defaults of the
		// config.yml on the class path.
		if (config.length > 0)
			write(config);
		server = new StandInServer(folder.getRoot(), spout);
		// The test's own class loader supplies plugin.yml and the plug-in's classes; load enables
		// the plug-in before returning it.
		return server.load(getClass().getClassLoader());
	}

	private void write(String... config) throws IOException
	{
		configFile.getParentFile().mkdirs();
		Files.write(configFile.toPath(), Arrays.asList(config));
	}

	private String written() throws IOException
	{
		return new String(Files.readAllBytes(configFile.toPath()), "UTF-8");
	}

	/**
	 * The skins that Spout was asked to show, oldest first.
	 */
	private List<String> skins()
	{
		List<String> skins = new ArrayList<String>();
		// A line with " sees " comes from a skin or a reset, for one player or for everyone; cache
		// lines are left out.
		for (String request : SpoutManager.requests())
			if (request.contains(" sees "))
				skins.add(request);
		return skins;
	}

	/**
	 * Runs that many ticks of the server's main thread, on this thread.
	 */
	private void ticks(int count)
	{
		// Each heartbeat adds one to the scheduler's tick and runs every task due by then.
		for (int i = 0; i < count; i++)
			server.getScheduler().mainThreadHeartbeat();
	}

	@Test
	public void enableWritesTheDefaultConfigAndCachesNoPlaceholder() throws Exception
	{
		start(true);
		assertTrue(written().contains("skin-delay-world: 3"));
		assertTrue(written().contains("Zombie: false"));
		// The default config yields no URL, so the pre-login cache is asked for with an empty
		// list.
		assertEquals(Arrays.asList("pre-login cache for SpoutCreatures: []"), SpoutManager.requests());
		assertTrue(log.contains("[SpoutCreatures] Enabled"));
	}

	@Test
	public void enableMergesDefaultsAndCachesTheUrlsOfEveryLayerWithoutNulls() throws Exception
	{
		// The cache lists only cow1.png and tame.png: the null entry and the "<link here>" entry
		// are both left out, and the Wolf's nested Tame layer is still reached.
		start(true, "General: {debug-mode: true}", "Skins: {Cow: [cow1.png, null, <link here>], Wolf: {Tame: [tame.png]}}");
		assertEquals(Arrays.asList("pre-login cache for SpoutCreatures: [cow1.png, tame.png]"), SpoutManager.requests());
		assertTrue(written().contains("Zombie: false"));
		assertTrue(log.contains("[SpoutCreatures] Enabled - Debug Mode Activated (SpC v1.0)"));
	}

	@Test
	public void withoutSpoutThePluginDisablesItselfAndSkinsNothing() throws Exception
	{
		Plugin plugin = start(false, "Creatures: {Cow: true}", "Skins: {Cow: [cow1.png]}");
		server.console("join alice");
		server.console("spawn Cow");
		assertTrue(log.contains("[SpoutCreatures] Spout not found. Disabling..."));
		assertFalse(server.getPluginManager().isPluginEnabled(plugin));
		assertEquals(Collections.emptyList(), SpoutManager.requests());
	}

	@Test
	public void aSpawnGetsASkinPerLayerForEachPlayer() throws Exception
	{
		start(true, "Creatures: {Wolf: true, Cow: true}", "Skins: {Cow: [cow1.png], Wolf: {Base: [base.png], Angry: [angry.png], Tame: [tame.png]}}");
		server.console("join alice");
		server.console("join bob");
		server.console("spawn Wolf");
		server.console("spawn Cow");
		// Requests go layer by layer, and within a layer to each player in join order.
		assertEquals(Arrays.asList(
				"alice sees CraftWolf DEFAULT: base.png", "bob sees CraftWolf DEFAULT: base.png",
				"alice sees CraftWolf WOLF_ANGRY: angry.png", "bob sees CraftWolf WOLF_ANGRY: angry.png",
				"alice sees CraftWolf WOLF_TAMED: tame.png", "bob sees CraftWolf WOLF_TAMED: tame.png",
				"alice sees CraftCow DEFAULT: cow1.png", "bob sees CraftCow DEFAULT: cow1.png"), skins());
	}

	@Test
	public void aCreatureSwitchedOffOrWithNoLinkIsLeftAlone() throws Exception
	{
		// None of these gets a skin: Cow's list is empty, Sheep's holds only null and "<link
		// here>", Chicken's value is no list, and Pig is not switched on under Creatures.
		start(true, "General: {original-textures: true}", "Creatures: {Cow: true, Sheep: true, Chicken: true}",
				"Skins: {Cow: [], Sheep: {Base: [null, <link here>]}, Chicken: chicken.png, Pig: {Base: [pig.png]}}");
		server.console("join alice");
		server.console("spawn Cow");
		server.console("spawn Sheep");
		server.console("spawn Chicken");
		server.console("spawn Pig");
		assertEquals(Collections.emptyList(), skins());
		// callEvent logs this when a listener throws, so its absence shows that the odd entries
		// caused no exception.
		assertFalse(log.toString().contains("Could not pass event"));
	}

	@Test
	public void originalTexturesAreOneMoreChoiceUnlessOptedOut() throws Exception
	{
		start(true, "General: {original-textures: true}", "Creatures: {Cow: true, Wolf: true}",
				"Skins: {Cow: [cow1.png], Wolf: {Base: [base.png], Angry: [angry.png], Tame: [tame.png]}}");
		server.console("join alice");
		// Bob holds only the node for Cow's default choice, so he is never reset but is still
		// skinned.
		server.console("join bob spc.disable.Cow.default");
		String skin = "alice sees CraftCow DEFAULT: cow1.png";
		String original = "alice sees CraftCow: original texture";
		// The pick is random, so Cow is spawned until alice has had both the skin and the reset,
		// at most 200 times.
		for (int i = 0; i < 200 && !(skins().contains(skin) && skins().contains(original)); i++)
			server.console("spawn Cow");
		assertTrue(skins().contains(skin));
		assertTrue(skins().contains(original));
		assertTrue(skins().contains("bob sees CraftCow DEFAULT: cow1.png"));
		assertFalse(skins().contains("bob sees CraftCow: original texture"));
		// Only the base layer may reset the creature, before any of its layers got a skin.
		for (int i = 0; i < 50; i++)
		{
			SpoutManager.requests().clear();
			server.console("spawn Wolf");
			// toString joins the entries with ", ", so this finds a reset that directly follows a
			// request ending in .png.
			assertFalse(skins().toString().contains(".png, alice sees CraftWolf: original texture"));
		}
	}

	@Test
	public void eachDisableNodeOptsAPlayerOutOnItsOwn() throws Exception
	{
		start(true, "Creatures: {Cow: true}", "Skins: {Cow: [cow1.png]}");
		server.console("join alice");
		// hasPermission matches names exactly, so each of these three nodes on its own opts its
		// player out.
		server.console("join bob spc.disable.Cow.*");
		server.console("join carol spc.disable.*");
		server.console("join dave spc.disable.Cow.skin0");
		server.console("spawn Cow");
		assertEquals(Arrays.asList("alice sees CraftCow DEFAULT: cow1.png"), skins());
	}

	@Test
	public void creaturesOfALoadedChunkOrWorldAreSkinnedOnTheServerThreadAfterItsDelay() throws Exception
	{
		// A chunk delay of 1 gives 20 ticks and a world delay of 3 gives 60, so the skin appears
		// on the 20th and the 60th tick; Item is a plain entity and is never skinned.
		start(true, "General: {debug-mode: true, skin-delay-chunk: 1, skin-delay-world: 3}", "Creatures: {Cow: true}", "Skins: {Cow: [cow1.png]}");
		server.console("join alice");
		server.console("chunk Cow Item");
		ticks(19);
		assertEquals(Collections.emptyList(), skins());
		ticks(1);
		assertEquals(Arrays.asList("alice sees CraftCow DEFAULT: cow1.png"), skins());
		server.console("world Item Cow");
		ticks(59);
		assertEquals(1, skins().size());
		ticks(1);
		assertEquals(Arrays.asList("alice sees CraftCow DEFAULT: cow1.png", "alice sees CraftCow DEFAULT: cow1.png"), skins());
		assertFalse(log.toString().contains("Could not pass event"));
	}

	@Test
	public void reloadRereadsTheFileAndCachesItsUrls() throws Exception
	{
		start(true, "Skins: {Cow: [cow1.png]}");
		write("Skins: {Cow: [cow2.png]}");
		List<String> messages = new ArrayList<String>();
		// The method reference serves as the command sender and gathers what the command replies.
		server.command(messages::add, "spcreload", new String[0]);
		assertEquals(Arrays.asList("[SpoutCreatures] Configuration reloaded"), messages);
		// After a reload the URLs go to the ordinary cache, not the pre-login one; only the latest
		// request is checked.
		assertEquals("cache for SpoutCreatures: [cow2.png]", SpoutManager.requests().get(SpoutManager.requests().size() - 1));
	}

	@Test
	public void disableSavesTheConfig() throws Exception
	{
		start(true);
		// The file is gone before stop, so finding it afterwards shows that onDisable saved the
		// config.
		assertTrue(configFile.delete());
		server.stop();
		assertTrue(configFile.exists());
		assertTrue(log.contains("[SpoutCreatures] Disabled"));
	}
}

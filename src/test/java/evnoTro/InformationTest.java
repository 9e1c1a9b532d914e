/*
 * Tests a plug-in by loading it into the stub Server inside a fresh temporary folder before each
 * test, typing console lines through dispatch and comparing the replies. Some tests rewrite
 * Information/commands.yml and send sreload, so the expected answers come from that file's
 * contents rather than from the default one.
 */
package evnoTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InformationTest{

	private static final String OVERVIEW = "§6Welcome! Ask /sinfo with one of these topics:\n§brules §f- the server's rules";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Server server = new Server();
	private File commands;

	@Before
	public void enable() throws Exception{
		// load finds plugin.yml through the test class loader, so the plug-in must be on the test
		// classpath. It also runs onEnable, which is what creates commands.yml.
		server.load(getClass().getClassLoader(), folder.getRoot());
		commands = new File(folder.getRoot(), "Information/commands.yml");
	}

	/**
	 * Several replies are joined with "|" so their count and order stay visible, and an
	 * unregistered command answers "Unknown command.".
	 */
	private String ask(String line){
		List<String> said = new ArrayList<String>();
		server.dispatch(said::add, line);
		return String.join("|", said);
	}

	@Test
	public void enableWritesTheDefaultAndSinfoGivesTheOverview(){
		assertTrue(commands.exists());
		assertEquals(OVERVIEW, ask("sinfo"));
	}

	@Test
	public void sinfoTopicInAnyCaseGivesItsTextAndAnUnknownOneTheOverview(){
		// The "§." allows any colour code before the heading, so the test does not fix its colour.
		assertTrue(ask("sinfo RULES").matches("§.Rules:\n§f1. Be kind.\n2. No griefing."));
		assertEquals(OVERVIEW, ask("sinfo nothing"));
	}

	@Test
	public void sreloadReadsTheNewEntries() throws Exception{
		Files.writeString(commands.toPath(), "{sinfo}\n[!IGNORE]\nHello\n{news}\n[<red>news]\n<random>Fresh\n");
		assertEquals("§6The config file has been reloaded!", ask("sreload"));
		// The [!IGNORE] line adds nothing to the overview, and [<red>news] becomes "§cnews".
		assertEquals("Hello\n§cnews", ask("sinfo"));
		assertTrue(ask("sinfo news").matches("§.Fresh"));
	}

	@Test
	public void anEmptyCommandsYmlIsSaid() throws Exception{
		Files.writeString(commands.toPath(), "# only a comment\n");
		ask("sreload");
		assertEquals("The commands.yml is empty!", ask("sinfo"));
	}

	@Test
	public void stopLogsThatItIsClosed(){
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is swapped to capture what stop logs, and finally puts it back even if stop
		// throws.
		System.setOut(new PrintStream(out));
		try{
			server.stop();
		}finally{
			System.setOut(console);
		}
		assertEquals("[Information] Information is fully closed and done informing.\n", out.toString());
	}
}

/*
 * Runs the whole wizard against the copied home, then checks the commands the home's scripts log,
 * the registry .ver files and the install log. The tests cover the order of the TEPS steps and the
 * newer TEPD import script taken from the media. They also cover the rule that installed support
 * is redone only with reinstall=TRUE. Finally they check that a failed import lets the install go
 * on, while a failed server stop ends it.
 */
package com.ibm.tivoli.itm.install.appsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.itm.install.appsupport.ui.InstallPanel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The TEPS and TEPD jobs, the reinstall rule and the failures, through the wizard.
 */
public class InstallJobsTest extends InstallTestBase {

	@Test
	public void tepsSeedingRunsBetweenTheServerStopAndStart() throws Exception {
		Product product = product("p1", "s1", "06200100", "TEPS");

		run("ComponentSelectionPanel.TEPSSelected=true");

		// The expected order is: stop the portal agent, run the before script, import, run the
		// after script, then start the agent again. The import gets 620, the product folder, ks1
		// and the home.
		assertEquals(Arrays.asList("CandleAgent stop cq", "TEPSBeforeAfter.sh before false",
			"ImportAgentTEPS.sh 620 " + product.getSubDir() + " ks1 " + home, "TEPSBeforeAfter.sh after false", "CandleAgent start cq"), commands());
		assertTrue(read(new File(home, "registry/s1tps.ver")).contains("VRMF = 06200100"));
	}

	@Test
	public void tepdSeedingTakesTheNewerImportScriptFromTheMedia() throws Exception {
		product("p1", "s1", "06200100", "TEPD");
		File installed = new File(home, "lx64/cj/bin/ImportAgentTEPD.sh");
		File onMedia = new File(media, "platform/TEPD/unix/ImportAgentTEPD.sh");
		script(onMedia, "#!/bin/sh\n# newer import script\n");
		// The media script is dated one minute after the installed one, so a copy-if-newer
		// replaces it. The assertion then expects the installed file to hold the media text.
		onMedia.setLastModified(installed.lastModified() + 60000);

		run("ComponentSelectionPanel.TEPDSelected=true");

		assertEquals(read(onMedia), read(installed));
		assertTrue(read(new File(home, "registry/s1tpd.ver")).contains("VRMF = 06200100"));
	}

	@Test
	public void installedSupportIsSkippedUnlessReinstallIsTrue() throws Exception {
		product("p1", "s1", "06200100", "TEPD");
		run("ComponentSelectionPanel.TEPDSelected=true");
		// Deleting the command log lets the second run show that no command ran at all.
		new File(home, "logs/commands.log").delete();

		run("ComponentSelectionPanel.TEPDSelected=true");
		assertEquals(Collections.emptyList(), commands());
		assertTrue(installLog().contains(NLS.getFormattedString("InstallPanel.cannotReinstall", new Object[] {
			NLS.getString("InstallPanel.TEPD"), "Product p1"
		})));

		// With reinstall set, the same selection records exactly one command again.
		run("ComponentSelectionPanel.TEPDSelected=true", "ProductSelectionPanel.reinstall=TRUE");
		assertEquals(1, commands().size());
	}

	@Test
	public void aFailingImportIsReportedAndTheInstallGoesOn() throws Exception {
		// The UNIX command line does not quote the product folder, so "f 1" reaches the import
		// script as two arguments and the script fails.
		product("f 1", "f1", "06200100", "TEPS");
		product("p2", "p2", "06200100", "TEPS");
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// RAS prints its trace to System.out, so the trace is captured here; the finally block
		// restores the stream even if the run throws.
		System.setOut(new PrintStream(trace, true));
		try {
			run("ComponentSelectionPanel.TEPSSelected=true");
		} finally {
			System.setOut(out);
		}

		assertTrue(trace.toString().contains("SeedTEPSAction: \trc=1"));
		assertFalse(new File(home, "registry/f1tps.ver").exists());
		assertTrue(new File(home, "registry/p2tps.ver").exists());
		// The stop, before, two imports and after take indexes 0 to 4, so index 5 is the agent
		// start. The failed import of f 1 therefore did not stop the later steps, and p2 still got
		// its .ver file.
		assertEquals("CandleAgent start cq", commands().get(5));
		assertTrue(installLog().contains(NLS.getString("InstallPanel.complete.success")));
	}

	@Test
	public void aFailingServerStopEndsTheInstall() throws Exception {
		product("p1", "s1", "06200100", "TEPS");
		// Replacing bin/CandleAgent with a script that only exits 3 makes the first step fail, and
		// that script records no command.
		script(new File(home, "bin/CandleAgent"), "#!/bin/sh\nexit 3\n");

		run("ComponentSelectionPanel.TEPSSelected=true");

		// An empty command list shows that no step after the stop ran. The log then ends with the
		// failure message.
		assertEquals(Collections.emptyList(), commands());
		assertFalse(new File(home, "registry/s1tps.ver").exists());
		String log = installLog();
		assertTrue(log.contains(NLS.getFormattedString("InstallPanel.executeError", new Object[] {
			NLS.getString("TEPSControllerAction.stop")
		})));
		assertTrue(log.endsWith(NLS.getString("InstallPanel.complete.failure") + System.lineSeparator()));
	}

	@Test
	public void installActionsAsHTMLListsTheBuiltActions() throws Exception {
		product("p1", "s1", "06200100", "TEPD");

		InstallPanel panel = run("ComponentSelectionPanel.TEPDSelected=true");

		// The description shows the version dotted per pair, 06200100 as 06.20.01.00.
		assertEquals("<UL>\n<LI>" + NLS.getFormattedString("SeedTEPDAction.desc", new Object[] {
			"Product p1", "06.20.01.00"
		}) + "</LI>\n</UL>\n", panel.getInstallActionsAsHTML());
	}

	@Test
	public void noTEMSActionWhenNoProductSupportsTheTEMS() throws Exception {
		product("p1", "s1", "06200100", "TEPD");

		InstallPanel panel = run("ComponentSelectionPanel.TEMSSelected=true");

		// A product with only a TEPD folder yields no TEMS action, so the HTML list is empty and
		// no command runs.
		assertEquals("<UL>\n</UL>\n", panel.getInstallActionsAsHTML());
		assertEquals(Collections.emptyList(), commands());
	}
}

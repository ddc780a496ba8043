/*
 * Runs the silent install with TEMS selected for one product, then checks that the run took at
 * least 90 s, the hub commands came in the expected order, the version file holds the product's
 * VRMF, and the success message was logged.
 */
package com.ibm.tivoli.itm.install.appsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/**
 * The whole TEMS job, through the code's own pauses (about 110 s).
 */
public class TemsSeedingTest extends InstallTestBase {

	@Test
	public void copiesAndSeedsEachProductBetweenStopsAndStarts() throws Exception {
		Product product = product("p1", "s1", "06200100", "TEMS");
		long start = System.currentTimeMillis();

		run("ComponentSelectionPanel.TEMSSelected=true");

		// Proves the run waited at least 90 000 ms.
		assertTrue(System.currentTimeMillis() - start >= 90000);
		String dir = product.getSubDir();
		// Expected order: stop, ksminst -e, start, ksminst -s, then stop and start again.
		assertEquals(Arrays.asList("CandleServer stop HUB_LOCAL", "ksminst -v 620 -e " + dir, "CandleServer start HUB_LOCAL",
			"ksminst -v 620 -s " + dir, "CandleServer stop HUB_LOCAL", "CandleServer start HUB_LOCAL"), commands());
		assertTrue(read(new File(home, "registry/s1tms.ver")).contains("VRMF = 06200100"));
		assertTrue(installLog().contains(NLS.getString("InstallPanel.complete.success")));
	}
}

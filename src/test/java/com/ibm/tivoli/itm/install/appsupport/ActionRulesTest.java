/*
 * Checks what the actions read from the env files under config/.ConfigData, and when the TEMS seed
 * command points at the product's upgrade folder. Both tests use the copied home and the empty
 * media from InstallTestBase.
 */
package com.ibm.tivoli.itm.install.appsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The architecture and TEMS name read from the env files, and the TEMS upgrade path.
 */
public class ActionRulesTest extends InstallTestBase {

	@Test
	public void archIsTheLastFieldOfTheLastBinarchLineAndTemsNameTheFirstFieldPastBlankLines() throws Exception {
		// The text opens with a blank line and has three BINARCH lines. The assertions expect aa,
		// the last field of the last line, as the architecture, and HUB_B as the TEMS name.
		String env = "\ndefault|BINARCH|1|Current architecture|dd\nHUB_B|BINARCH|bb\nHUB_A|BINARCH|1|Current architecture|aa\n";
		for (String name : new String[] { "kmsenv", "kcqenv", "kcjenv" }) {
			write(new File(home, "config/.ConfigData/" + name), env);
		}

		assertEquals("aa", SeedTEMSAction.getArch(home.getPath()));
		assertEquals("aa", SeedTEPSAction.getArch(home.getPath()));
		assertEquals("aa", SeedTEPDAction.getArch(home.getPath()));
		TEMSControllerAction start = new TEMSControllerAction(home.getPath(), true);
		assertEquals(home + "/bin/CandleServer start HUB_B", start.m_command);
		// Index 2 of the environment must be the PATH entry, with the ms/bin folder of that
		// architecture placed first.
		assertTrue(start.m_env[2].startsWith("PATH=" + home + "/aa/ms/bin:"));
	}

	@Test
	public void temsSeedUsesTheUpgradeFolderOnlyWhenSupportIsInstalled() throws Exception {
		Product product = product("p1", "s1", "06200100", "TEMS", "upgrade/TEMS");
		String seed = " " + product.getSubDir();

		// With no s1tms.ver and false as the fifth argument, the command ends with the product
		// folder itself. Once the registry records 06200000 and the argument is true, it ends with
		// the upgrade subfolder.
		assertTrue(new SeedTEMSAction(home.getPath(), "lx64", media.getPath(), product, false, "seed").m_command.endsWith(seed));

		write(new File(home, "registry/s1tms.ver"), "VRMF = 06200000\n");
		assertTrue(new SeedTEMSAction(home.getPath(), "lx64", media.getPath(), product, true, "seed").m_command.endsWith(seed + File.separator + "upgrade"));
	}
}

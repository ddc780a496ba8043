package com.ibm.tivoli.itm.install.appsupport;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * SeedTEMSAction keeps its choice of ksminst for the life of the JVM, so this test has a class,
 * and a JVM, of its own.
 */
public class SeedTEMSMediaChoiceTest extends InstallTestBase {

	@Test
	public void mediaKsminstIsTakenWhenItsVersionSortsAfterTheInstalledOne() throws Exception {
		Product product = product("p1", "s1", "06200100", "TEMS");
		File ksminst = new File(media, "platform/TEMS/lx64/ksminst");
		// The script answers with a version that sorts after the installed ksminst's.
		script(ksminst, "#!/bin/sh\necho ksminst 2.0.0\n");

		SeedTEMSAction action = new SeedTEMSAction(home.getPath(), "lx64", media.getPath(), product, false, "copyfiles");

		// The command then starts with the media's ksminst rather than the installed one.
		assertTrue(action.m_command.startsWith(ksminst.getPath() + " -v 620 -e "));
	}
}

/*
 * Checks the files ProductRegistry writes to record installed support, both on UNIX and with
 * os.name set to Windows. Also checks the dotted form of a VRMF string.
 */
package com.ibm.tivoli.itm.install.appsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The .ver and .lvl files that record installed support, and the version formats.
 */
public class ProductRegistryTest extends InstallTestBase {

	@Test
	public void unixVerFileRecordsTheProductAndSizesTheInstalledFolder() throws Exception {
		Product product = product("p1", "ks1", "06200100", "TEMS");
		// A 3000-char file gives the upgrade TEMS folder some size. The call with false records
		// sizeALL = 0 and the call with true records 2.
		write(new File(media, "p1/upgrade/TEMS/big.txt"), new String(new char[3000]));
		File verFile = new File(home, "registry/s1tms.ver");

		assertEquals(0, ProductRegistry.createTEMSVerFile(null, product, home.getPath(), false));
		String ver = read(verFile);
		assertTrue(ver.contains("desc = Product p1\n"));
		assertTrue(ver.contains("ver = 620\nrel = 000\nVRMF = 06200100\n"));
		assertTrue(ver.contains("runArch = tms\n"));
		assertTrue(ver.contains("sizeALL = 0\n"));
		assertEquals("06200100", ProductRegistry.getTEMSSupportVersion(home.getPath(), product));

		assertEquals(0, ProductRegistry.createTEMSVerFile(null, product, home.getPath(), true));
		assertTrue(read(verFile).contains("sizeALL = 2\n"));
	}

	@Test
	public void windowsVerAndLvlFilesUseTheUpperCaseComponentIds() throws Exception {
		Product product = product("p1", "s1", "06200100", "TEPS");
		String osName = System.getProperty("os.name");
		// os.name is switched only around the calls and restored in finally. Afterwards the files
		// are read at backslash names; on UNIX these are single file names that contain
		// backslashes.
		System.setProperty("os.name", "Windows 10");
		try {
			assertEquals(0, ProductRegistry.createTEPSVerFile(null, product, home.getPath()));
			assertEquals(0, ProductRegistry.createTEPSLvlFile(null, product, home.getPath()));
			assertEquals("06200100", ProductRegistry.getTEPSSupportVersion(home.getPath(), product));
		} finally {
			System.setProperty("os.name", osName);
		}
		String ver = read(new File(home, "installITM\\ver\\KS1WICNS.VER"));
		// The CD fields carry the platform version 06200000, while the product fields below carry
		// 06200100.
		assertTrue(ver.contains("CDVersion=620\nCDDVRMF=6.2.0\nCDVRMF=06200000\n"));
		assertTrue(ver.contains("Product Code=S1\nDesc=Product p1\nComponentID=KS1WICNS\n"));
		assertTrue(ver.contains("VRMF=06200100\nDVRMF=6.2.0\nVersion=620\n"));
		assertTrue(ver.contains("PreReq=KCQWICNS\n"));
		String lvl = read(new File(home, "CNPS\\KS1WICNS.LVL"));
		assertTrue(lvl.startsWith("Product code S1 Title Product p1\n Driver S1620000 V620 size 00000000 built "));
		assertTrue(lvl.endsWith(" platform WINNT\n"));
	}

	@Test
	public void niceVRMFDotsEachPairAndKeepsAShortString() {
		assertEquals("06.20.01.00", ProductRegistry.getNiceVRMFFromVRMF("06200100"));
		assertEquals("0620", ProductRegistry.getNiceVRMFFromVRMF("0620"));
	}
}

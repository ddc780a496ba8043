/*
 * Gives each test its own home copied from stubs/itmhome, an empty media folder, and a temp folder
 * set as java.io.tmpdir. Tests build products with product() and run the wizard with run(). They
 * then inspect the results through commands(), installLog() and read().
 */
package com.ibm.tivoli.itm.install.appsupport;

import com.ibm.tivoli.itm.install.appsupport.ui.InstallPanel;
import com.installshield.wizard.Wizard;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Each test gets its own copy of stubs/itmhome, an empty media and its own temp folder, which
 * holds the install log.
 */
public abstract class InstallTestBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected File home;
	protected File media;

	@Before
	public void setUpHomeAndMedia() throws IOException {
		// LOG reads java.io.tmpdir for every message, so this routes each test's install log into
		// its own temporary folder.
		System.setProperty("java.io.tmpdir", tmp.getRoot().getPath());
		home = new File(tmp.getRoot(), "itmhome");
		Path from = new File("stubs/itmhome").toPath();
		try (Stream<Path> paths = Files.walk(from)) {
			// Files.walk yields each folder before the files under it, so the folder exists when
			// its files are copied. COPY_ATTRIBUTES keeps the stubs' last-modified times, which
			// the TEPD test compares against.
			for (Path path : (Iterable<Path>) paths::iterator) {
				Files.copy(path, home.toPath().resolve(from.relativize(path).toString()), StandardCopyOption.COPY_ATTRIBUTES);
			}
		}
		media = tmp.newFolder("media");
	}

	/** A product folder on the media with a file in each of the given component folders. */
	protected Product product(String folder, String code, String version, String... components) throws IOException {
		// Writes a support.txt into each named component folder, so the supportsTEMS-style checks
		// find a directory. product.properties gets platformVersion fixed at 06200000 and
		// requiresDE false.
		File dir = new File(media, folder);
		for (String component : components) {
			write(new File(dir, component + "/support.txt"), component + " support");
		}
		write(new File(dir, "product.properties"), "code=" + code + "\ndescription=Product " + folder
			+ "\nplatformVersion=06200000\nproductVersion=" + version + "\nrequiresDE=false\n");
		return new Product(dir);
	}

	/** Runs the wizard on the home and media with the given id.property=value settings. */
	protected InstallPanel run(String... settings) throws Exception {
		// The home and media settings always come first; each extra setting follows as its own -W
		// pair.
		List<String> args = new ArrayList<>(Arrays.asList("-W", "Directories.itmhome=" + home, "-W", "ProductSelectionPanel.mediaLocation=" + media));
		for (String setting : settings) {
			args.add("-W");
			args.add(setting);
		}
		Wizard wizard = new Wizard(args.toArray(new String[0]));
		wizard.run();
		return (InstallPanel) wizard.getWizardTree().getBean("InstallPanel");
	}

	/** The commands the home's stand-in scripts recorded. */
	protected List<String> commands() throws IOException {
		File log = new File(home, "logs/commands.log");
		// A missing log counts as no commands rather than an error.
		return log.exists() ? Files.readAllLines(log.toPath()) : Collections.<String>emptyList();
	}

	protected String installLog() throws IOException {
		return read(new File(tmp.getRoot(), "ITM_AppSupport_Install.log"));
	}

	protected static String read(File file) throws IOException {
		// Both read and write use the platform default charset.
		return new String(Files.readAllBytes(file.toPath()));
	}

	protected static void write(File file, String text) throws IOException {
		// Parent folders are created first, so tests can name nested paths directly.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
	}

	protected static void script(File file, String text) throws IOException {
		write(file, text);
		// The file is marked executable after it is written, so the wizard can run it as a
		// command.
		file.setExecutable(true);
	}
}

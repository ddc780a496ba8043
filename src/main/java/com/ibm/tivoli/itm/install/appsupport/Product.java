package com.ibm.tivoli.itm.install.appsupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * One product folder on the media, described by its product.properties. The folder holds a TEMS,
 * TEPS and TEPD subfolder for each component it supports.
 */
public class Product {

	/** The file that makes a media folder a product. */
	public static final String PROPERTIES_FILE = "product.properties"; //$NON-NLS-1$

	private String m_subDir = null;
	private String m_code = null;
	private String m_description = null;
	private String m_platformVersion = null;
	private String m_productVersion = null;
	private String m_temsProbes = null;
	private String[] m_temsVars = null;
	private boolean m_requiresDE = false;

	/**
	 * @param dir	The product folder on the media.
	 * @throws IOException	when its product.properties cannot be read.
	 */
	public Product(File dir) throws IOException {
		Properties props = new Properties();
		// A missing product.properties throws FileNotFoundException, an IOException, and no
		// product is made.
		InputStream in = new FileInputStream(new File(dir, PROPERTIES_FILE));
		try {
			props.load(in);
		} finally {
			in.close();
		}
		// Absolute, so the TEMS, TEPS and TEPD folders resolve the same whatever the current
		// folder is.
		m_subDir = dir.getAbsolutePath();
		// A key missing from the file leaves its field null.
		m_code = props.getProperty("code"); //$NON-NLS-1$
		m_description = props.getProperty("description"); //$NON-NLS-1$
		m_platformVersion = props.getProperty("platformVersion"); //$NON-NLS-1$
		m_productVersion = props.getProperty("productVersion"); //$NON-NLS-1$
		m_temsProbes = props.getProperty("temsProbes"); //$NON-NLS-1$
		// Several variables are separated by ';'
		String temsVars = props.getProperty("temsVars"); //$NON-NLS-1$
		// An empty or missing temsVars leaves null. "a;b" gives {"a", "b"}; split drops trailing
		// empty fields, so "a;b;" gives the same, but "a;;b" keeps an empty middle one.
		if (temsVars != null && temsVars.length() > 0) {
			m_temsVars = temsVars.split(";"); //$NON-NLS-1$
		}
		// Only "true", in any case, gives true; a missing key gives false.
		m_requiresDE = Boolean.valueOf(props.getProperty("requiresDE")).booleanValue(); //$NON-NLS-1$
	}

	public String getCode() {
		return m_code;
	}

	public String getDescription() {
		return m_description;
	}

	/** @return	The platform version, VVRRMMFF. */
	public String getPlatformVersion() {
		return m_platformVersion;
	}

	/** @return	The product version, VVRRMMFF. */
	public String getProductVersion() {
		return m_productVersion;
	}

	/** @return	The absolute path of the product folder. */
	public String getSubDir() {
		return m_subDir;
	}

	public String getTEMSProbes() {
		return m_temsProbes;
	}

	/** @return	The TEMS variables, or null when there are none. */
	public String[] getTemsVars() {
		return m_temsVars;
	}

	public boolean supportsTEMS() {
		// Asked of the disk on every call, not kept.
		return new File(m_subDir, "TEMS").isDirectory(); //$NON-NLS-1$
	}

	public boolean supportsTEPS() {
		return new File(m_subDir, "TEPS").isDirectory(); //$NON-NLS-1$
	}

	public boolean supportsTEPD() {
		return new File(m_subDir, "TEPD").isDirectory(); //$NON-NLS-1$
	}

	public boolean requiresDE() {
		return m_requiresDE;
	}
}

package com.ibm.tivoli.itm.install.appsupport.ui;

import com.ibm.tivoli.itm.install.appsupport.Product;
import com.installshield.wizard.WizardPanel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Wizard panel that holds the media location and the products found on it.
 */
public class ProductSelectionPanel extends WizardPanel {

	private String m_mediaLocation = null;

	public String getMediaLocation() {
		return m_mediaLocation;
	}

	public void setMediaLocation(String mediaLocation) {
		m_mediaLocation = mediaLocation;
	}

	/**
	 * @return	A product for each folder directly under the media location that holds
	 *			product.properties, in the order of the folder names; never null.
	 */
	public Product[] getSelectedProducts() {
		logEvent(this, "dbg", "getSelectedProducts - entered"); //$NON-NLS-1$ //$NON-NLS-2$
		ArrayList products = new ArrayList();
		// A null location or an unreadable folder gives no products.
		File[] dirs = (m_mediaLocation == null) ? null : new File(m_mediaLocation).listFiles();
		if (dirs != null) {
			// Sorted by path, so the order does not depend on listFiles, whose order is not fixed.
			Arrays.sort(dirs);
			for (int i = 0; i < dirs.length; ++i) {
				// Plain files and folders without product.properties are skipped.
				if (new File(dirs[i], Product.PROPERTIES_FILE).isFile()) {
					try {
						products.add(new Product(dirs[i]));
					} catch (IOException ioe) {
						// An unreadable product is logged and left out; the others are still
						// returned.
						logEvent(this, "err", "Cannot read product " + dirs[i].getPath() + ": " + ioe.getLocalizedMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}
				}
			}
		}
		logEvent(this, "dbg", "getSelectedProducts - exited, " + products.size() + " products"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return (Product[]) products.toArray(new Product[products.size()]);
	}
}

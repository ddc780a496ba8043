/*
 * Runs the application-support install step of a wizard. On execute it reads the reinstall flag
 * and asks the component and product selection panels which server components to seed and which
 * products are chosen. It turns those choices into an ordered array of IAction objects, then runs
 * them one by one with this panel as callback, stopping at the first failure, and logs the outcome
 * and the log file path. TEMS and TEPS seeding are wrapped in controller actions built with false
 * then true, which the TEPS comments label stop and start; TEPD seeding has no such frame.
 * Products whose support is already installed are excluded, reseeded, or offered in a selection
 * dialog, depending on the silent and reinstall flags.
 */
package com.ibm.tivoli.itm.install.appsupport.ui;

import com.ibm.tivoli.itm.install.appsupport.IAction;
import com.ibm.tivoli.itm.install.appsupport.IActionCallback;
import com.ibm.tivoli.itm.install.appsupport.LOG;
import com.ibm.tivoli.itm.install.appsupport.NLS;
import com.ibm.tivoli.itm.install.appsupport.Product;
import com.ibm.tivoli.itm.install.appsupport.ProductRegistry;
import com.ibm.tivoli.itm.install.appsupport.SeedTEMSAction;
import com.ibm.tivoli.itm.install.appsupport.SeedTEPDAction;
import com.ibm.tivoli.itm.install.appsupport.SeedTEPSAction;
import com.ibm.tivoli.itm.install.appsupport.SleepAction;
import com.ibm.tivoli.itm.install.appsupport.TEMSControllerAction;
import com.ibm.tivoli.itm.install.appsupport.TEPSBeforeAfterAction;
import com.ibm.tivoli.itm.install.appsupport.TEPSControllerAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

import java.io.File;
import java.util.ArrayList;

public class InstallPanel extends WizardPanel implements IActionCallback {

	static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft" + "5724-C04" + "Copyright Examplesoft Corp. 2005 All Rights Reserved" + "US Government Users Restricted Rights - Use, duplication or" + "disclosure restricted by GSA ADP Schedule Contract with" + "Examplesoft Corp."; //$NON-NLS-1$

	/* Fields */
	private IAction[] m_actions = null;
	/**
	 * When true, already-seeded products are handled from the reinstall flag alone and no dialog
	 * is shown; execute sets it to true before building the actions.
	 */
	private boolean silentInstall = false;
	/**
	 * Set from the wizard variable ProductSelectionPanel.reinstall; in silent mode it decides
	 * whether products with support already installed are seeded again or excluded.
	 */
	private boolean reinstall = false;

	public InstallPanel() {
		super();
		setDescription(NLS.getString("InstallPanel.desc")); //$NON-NLS-1$
	}

	/**
	 * Always lets the wizard leave this panel.
	 */
	public boolean queryExit(WizardBeanEvent ev) {
		return true;
	}

	public void execute(WizardBeanEvent ev) {
		logEvent(this, "dbg", "execute() - entered");

		// Forces silent handling, so the build methods called below never open the reinstall
		// dialog during execute.
		silentInstall = true;
		String reinstallValue = resolveString("$W(ProductSelectionPanel.reinstall)");
		logEvent(this, "dbg", "execute() - reinstall: " + reinstallValue);

		// Any casing of "true" enables reinstall; null or any other value only logs the disabled
		// message and leaves the field unchanged.
		if (reinstallValue != null && reinstallValue.equalsIgnoreCase("true")) { //$NON-NLS-1$ //$NON-NLS-2$
			reinstall = true;
			LOG.getLOG().logMsg(NLS.getString("InstallPanel.reinstallEnabled")); //$NON-NLS-1$
		} else {
			LOG.getLOG().logMsg(NLS.getString("InstallPanel.reinstallDisabled")); //$NON-NLS-1$
		}

		String msg;
		// Build the array of actions to execute
		buildInstallActions();

		// Execute the actions
		IAction[] actions = getInstallActions();
		boolean allSuccess = true;
		// Actions run in list order with this panel as callback; the first one returning false
		// puts its description in the status message and ends the loop, so every later action in
		// the list, such as a closing controller action, is skipped.
		for (int i = 0; i < actions.length; ++i) {
			if (!actions[i].execute(this)) {
				setStatusMessage(NLS.getFormattedString("InstallPanel.executeError", new String[] {
					actions[i].getDescription()
				}));
				allSuccess = false;
				break;
			}
		}

		if (allSuccess) {
			msg = NLS.getString("InstallPanel.complete.success"); //$NON-NLS-1$
		} else {
			msg = NLS.getString("InstallPanel.complete.failure"); //$NON-NLS-1$
		}
		setStatusMessage(msg);
		writeToConsole("\n" + msg);

		// The path is resolved against the wizard temp directory; if $D(temp) resolves to /tmp on
		// a system using / separators, this gives /tmp/ITM_AppSupport_Install.log.
		String logFile = resolveString("$D(temp)" + File.separator + "ITM_AppSupport_Install.log");
		String logLocation = NLS.getString("InstallPanel.log.location1") + "\n" + "\t" + NLS.getFormattedString("InstallPanel.log.location2", new String[] {
			logFile
		});
		writeToConsole("\n\n" + logLocation);
		writeToConsole("\n");

		logEvent(this, "dbg", "execute() - exited");
	}

	/**
	 * Renders the current action descriptions as an HTML unordered list, one LI per action in
	 * execution order; an empty array yields only the UL tags.
	 */
	public String getInstallActionsAsHTML() {
		StringBuffer sb = new StringBuffer();
		IAction[] actions = getInstallActions();

		sb.append("<UL>\n"); //$NON-NLS-1$
		for (int i = 0; i < actions.length; ++i) {
			sb.append("<LI>"); //$NON-NLS-1$
			sb.append(actions[i].getDescription());
			sb.append("</LI>\n"); //$NON-NLS-1$
		}
		sb.append("</UL>\n"); //$NON-NLS-1$
		return sb.toString();
	}

	/**
	 * Looks up the sibling wizard bean by its id and casts it; a bean of another type under that
	 * id would throw ClassCastException.
	 */
	ProductSelectionPanel getProductSelectionPanel() {
		return (ProductSelectionPanel) getWizardTree().getBean("ProductSelectionPanel"); //$NON-NLS-1$
	}

	ComponentSelectionPanel getComponentSelectionPanel() {
		return (ComponentSelectionPanel) getWizardTree().getBean("ComponentSelectionPanel"); //$NON-NLS-1$
	}

	IAction[] getInstallActions() {
		return m_actions;
	}

	/**
	 * Gathers the component choices, install directory, media location and chosen products, then
	 * appends the TEMS, TEPS and TEPD groups in that fixed order to one list and stores it as
	 * m_actions, replacing any earlier build.
	 */
	void buildInstallActions() {
		logEvent(this, "dbg", "getInstallActions - entered"); //$NON-NLS-1$

		ArrayList actions = new ArrayList();

		ComponentSelectionPanel componentPanel = getComponentSelectionPanel();
		boolean seedTEMS = componentPanel.isTEMSSelected();
		boolean seedTEPS = componentPanel.isTEPSSelected();
		boolean seedTEPD = componentPanel.isTEPDSelected();
		String candleHome = getCandleHome();
		String src = getProductSelectionPanel().getMediaLocation();
		Product[] products = getProductSelectionPanel().getSelectedProducts();

		if (seedTEMS) {
			buildSeedTEMSActions(candleHome, src, products, actions);
		}
		if (seedTEPS) {
			buildSeedTEPSActions(candleHome, products, actions);
		}
		if (seedTEPD) {
			buildSeedTEPDActions(candleHome, products, actions);
		}
		m_actions = (IAction[]) actions.toArray(new IAction[actions.size()]);

		logEvent(this, "dbg", "getInstallActions - exited"); //$NON-NLS-1$
	}

	/**
	 * Builds the TEMS group: stop, one copyfiles action per included product, start, the seed
	 * actions, then stop, a 90 sleep off Windows, and start again. Copying thus happens between
	 * the first stop and start, seeding after that start, and the final restart follows seeding.
	 */
	private void buildSeedTEMSActions(String candleHome, String src, Product[] products, ArrayList actions) {
		logEvent(this, "dbg", "buildSeedTEMSActions - entered");

		// Architecture under candleHome used by the seeding actions
		String arch = SeedTEMSAction.getArch(candleHome);

		ArrayList tempActions = new ArrayList();
		tempActions.add(new TEMSControllerAction(candleHome, false));
		// Indexed like products; only entries for TEMS-capable products with a recorded support
		// version are filled. productsToUpgradeIdx holds those product indexes as Integers, in
		// ascending order.
		String[] supportFileVersions = new String[products.length];
		ArrayList productsToUpgradeIdx = new ArrayList();
		for (int i = 0; products != null && i < products.length; ++i) {
			if (products[i].supportsTEMS()) {
				String supportFileVersion = ProductRegistry.getTEMSSupportVersion(candleHome, products[i]);
				if (supportFileVersion != null) {
					productsToUpgradeIdx.add(new Integer(i));
					supportFileVersions[i] = supportFileVersion;
				} else {
					supportFileVersions[i] = null;
				}
			}
		}
		int[] indexesOfProductsToReInstall = null;
		// The dialog appears only when some product already has TEMS support and the install is
		// not silent; otherwise the array stays null, and the branch that reads it is only reached
		// when not silent with a non-empty list.
		if (productsToUpgradeIdx.size() > 0 && !silentInstall) {
			indexesOfProductsToReInstall = getProductsToReInstall(products, productsToUpgradeIdx, supportFileVersions, "InstallPanel.upgradeTEMS");
		}

		ArrayList seedActions = new ArrayList();
		for (int i = 0; products != null && i < products.length; ++i) {
			if (products[i].supportsTEMS()) {
				// idx is the product's position in productsToUpgradeIdx, not in products; -1 means
				// no support is installed yet, so the product is seeded fresh with the reinstall
				// argument false. Example: if products 1 and 3 are upgradable, product 3 has idx
				// 1.
				int idx = productsToUpgradeIdx.indexOf(new Integer(i));
				if (idx == -1) {
					SeedTEMSAction cfAction = new SeedTEMSAction(candleHome, arch, src, products[i], false, "copyfiles");
					SeedTEMSAction action = new SeedTEMSAction(candleHome, arch, src, products[i], false, "seed");

					tempActions.add(cfAction);
					seedActions.add(action);
				} else if (silentInstall && !reinstall) {
					logEvent(this, "dbg", "Excluding: " + products[i].getDescription()); //$NON-NLS-1$
					LOG.getLOG().logMsg(NLS.getFormattedString("InstallPanel.cannotReinstall", new Object[] {
						NLS.getString("InstallPanel.TEMS"), products[i].getDescription()
					}));
					continue;
				} else if (silentInstall && reinstall) {
					LOG.getLOG().logMsg(NLS.getFormattedString("InstallPanel.reinstalling", new Object[] {
						NLS.getString("InstallPanel.TEMS"), products[i].getDescription()
					}));

					// Silent with reinstall: the product is copied and seeded again with the
					// reinstall argument true.
					SeedTEMSAction cfAction = new SeedTEMSAction(candleHome, arch, src, products[i], true, "copyfiles");
					SeedTEMSAction action = new SeedTEMSAction(candleHome, arch, src, products[i], true, "seed");

					tempActions.add(cfAction);
					seedActions.add(action);
				} else {
					// Interactive case: the product is upgraded only if the dialog returned its
					// idx among the selected positions.
					boolean doit = false;
					for (int j = 0; j < indexesOfProductsToReInstall.length; ++j) {
						if (indexesOfProductsToReInstall[j] == idx) {
							doit = true;
							break;
						}
					}
					if (!doit) {
						logEvent(this, "dbg", "Excluding: " + products[i].getDescription()); //$NON-NLS-1$
						continue;
					}
					logEvent(this, "dbg", "Upgrading: " + products[i].getDescription()); //$NON-NLS-1$
					SeedTEMSAction cfAction = new SeedTEMSAction(candleHome, arch, src, products[i], true, "copyfiles");
					SeedTEMSAction action = new SeedTEMSAction(candleHome, arch, src, products[i], true, "seed");

					tempActions.add(cfAction);
					seedActions.add(action);
				}
			}
		}

		// The same start action instance is added twice, here and at the end of the group.
		TEMSControllerAction temsStartAction = new TEMSControllerAction(candleHome, true);
		tempActions.add(temsStartAction);
		SeedTEMSAction[] sta = (SeedTEMSAction[]) seedActions.toArray(new SeedTEMSAction[seedActions.size()]);
		for (int i = 0; i < sta.length; ++i) {
			tempActions.add(sta[i]);
		}

		// An os.name starting with "win" in any case, such as "Windows Server", selects the frame
		// without a sleep.
		boolean windows = System.getProperty("os.name").toLowerCase().startsWith("win");
		tempActions.add(new TEMSControllerAction(candleHome, false));
		if (!windows) {
			tempActions.add(new SleepAction(90)); // pause before the TEMS is started again
		}
		tempActions.add(temsStartAction);

		// The frame is 4 actions on Windows and 5 elsewhere; it is added only around a product.
		if (windows) {
			// Each included product adds two actions, so a group of exactly 4 or 5 actions holds
			// no product and is dropped, while one product makes 6 or 7.
			if (tempActions.size() > 4) {
				actions.addAll(tempActions);
			}
		} else {
			if (tempActions.size() > 5) {
				actions.addAll(tempActions);
			}

		}

		logEvent(this, "dbg", "buildSeedTEMSActions - exited");
	}

	/**
	 * Builds the TEPS group: stop, a before action, one seed action per included product, an after
	 * action, then start; the group is kept only if at least one seed action was added.
	 */
	private void buildSeedTEPSActions(String candleHome, Product[] products, ArrayList actions) {
		logEvent(this, "dbg", "buildSeedTEPSActions - entered");

		// Architecture under candleHome used by the seeding actions
		String arch = SeedTEPSAction.getArch(candleHome);

		// Action that will stop the TEPS
		ArrayList tempActions = new ArrayList();
		tempActions.add(new TEPSControllerAction(candleHome, false));

		// Action run before seeding
		{
			// determine whether any product requires DE
			boolean isSSLrequired = false;
			// SSL is flagged if any selected product requires DE, whether or not that product
			// supports TEPS.
			for (int i = 0; products != null && i < products.length; ++i) {
				if (products[i].requiresDE()) {
					isSSLrequired = true;
				}
			}
			tempActions.add(new TEPSBeforeAfterAction(candleHome, "before", arch, isSSLrequired));
		}

		// Actions that will copy and execute the TEPS seeding
		{
			String src = getProductSelectionPanel().getMediaLocation();
			String[] supportFileVersions = new String[products.length];
			ArrayList productsToUpgradeIdx = new ArrayList();
			for (int i = 0; products != null && i < products.length; ++i) {
				if (products[i].supportsTEPS()) {
					String supportFileVersion = ProductRegistry.getTEPSSupportVersion(candleHome, products[i]);
					if (supportFileVersion != null) {
						productsToUpgradeIdx.add(new Integer(i));
						supportFileVersions[i] = supportFileVersion;
					} else {
						supportFileVersions[i] = null;
					}
				}
			}
			int[] indexesOfProductsToReInstall = null;
			if (productsToUpgradeIdx.size() > 0 && !silentInstall) {
				indexesOfProductsToReInstall = getProductsToReInstall(products, productsToUpgradeIdx, supportFileVersions, "InstallPanel.upgradeTEPS");
			} else {
				// Unlike the TEMS method, an empty array rather than null is used when no dialog
				// is shown.
				indexesOfProductsToReInstall = new int[0];
			}

			// Same three-way decision as for TEMS, but each product gets a single SeedTEPSAction
			// and no reinstall argument is passed to it.
			for (int i = 0; products != null && i < products.length; ++i) {
				if (products[i].supportsTEPS()) {

					int idx = productsToUpgradeIdx.indexOf(new Integer(i));
					if (idx == -1) {
						SeedTEPSAction action = new SeedTEPSAction(candleHome, src, arch, products[i]);
						tempActions.add(action);
					} else if (silentInstall && !reinstall) {
						logEvent(this, "dbg", "Excluding: " + products[i].getDescription()); //$NON-NLS-1$
						LOG.getLOG().logMsg(NLS.getFormattedString("InstallPanel.cannotReinstall", new Object[] {
							NLS.getString("InstallPanel.TEPS"), products[i].getDescription()
						}));
						continue;
					} else if (silentInstall && reinstall) {
						LOG.getLOG().logMsg(NLS.getFormattedString("InstallPanel.reinstalling", new Object[] {
							NLS.getString("InstallPanel.TEPS"), products[i].getDescription()
						}));

						SeedTEPSAction action = new SeedTEPSAction(candleHome, src, arch, products[i]);
						tempActions.add(action);
					} else {
						boolean doit = false;
						for (int j = 0; j < indexesOfProductsToReInstall.length; ++j) {
							if (indexesOfProductsToReInstall[j] == idx) {
								doit = true;
								break;
							}
						}
						if (!doit) {
							logEvent(this, "dbg", "Excluding: " + products[i].getDescription()); //$NON-NLS-1$
							continue;
						}
						logEvent(this, "dbg", "Upgrading: " + products[i].getDescription()); //$NON-NLS-1$
						SeedTEPSAction action = new SeedTEPSAction(candleHome, src, arch, products[i]);
						tempActions.add(action);
					}
				}
			}
		}

		// Action run after seeding
		tempActions.add(new TEPSBeforeAfterAction(candleHome, "after", arch, false));

		// Action that will start the TEPS
		tempActions.add(new TEPSControllerAction(candleHome, true));

		// Note there will always be initial 2 actions (Controller and TEPSBeforeAfterAction) and
		// two last actions (TEPSBeforeAfterAction and Controller)
		if (tempActions.size() > 4) {
			// The whole framed group is appended at once after the TEMS group, so TEPS work starts
			// only after the TEMS restart.
			actions.addAll(tempActions);
		}

		logEvent(this, "dbg", "buildSeedTEPSActions - exited");
	}

	/**
	 * Builds the TEPD group with the same exclude, reinstall and dialog rules, but with no
	 * controller or before/after actions around it, so only seed actions are added.
	 */
	private void buildSeedTEPDActions(String candleHome, Product[] products, ArrayList actions) {
		logEvent(this, "dbg", "buildSeedTEPDActions - entered");

		String arch = SeedTEPDAction.getArch(candleHome);

		ArrayList tempActions = new ArrayList();

		String src = getProductSelectionPanel().getMediaLocation();
		String[] supportFileVersions = new String[products.length];
		ArrayList productsToUpgradeIdx = new ArrayList();
		for (int i = 0; products != null && i < products.length; ++i) {
			if (products[i].supportsTEPD()) {
				String supportFileVersion = ProductRegistry.getTEPDSupportVersion(candleHome, products[i]);
				if (supportFileVersion != null) {
					productsToUpgradeIdx.add(new Integer(i));
					supportFileVersions[i] = supportFileVersion;
				} else {
					supportFileVersions[i] = null;
				}
			}
		}
		int[] indexesOfProductsToReInstall = null;
		if (productsToUpgradeIdx.size() > 0 && !silentInstall) {
			indexesOfProductsToReInstall = getProductsToReInstall(products, productsToUpgradeIdx, supportFileVersions, "InstallPanel.upgradeTEPD");
		} else {
			indexesOfProductsToReInstall = new int[0];
		}

		for (int i = 0; products != null && i < products.length; ++i) {
			if (products[i].supportsTEPD()) {
				int idx = productsToUpgradeIdx.indexOf(new Integer(i));
				// A product with no recorded TEPD support version is always seeded, whatever the
				// flags.
				if (idx == -1) {
					SeedTEPDAction action = new SeedTEPDAction(candleHome, src, arch, products[i]);
					tempActions.add(action);
				} else {
					if (silentInstall && !reinstall) {
						logEvent(this, "dbg", "Excluding: " + products[i].getDescription()); //$NON-NLS-1$
						LOG.getLOG().logMsg(NLS.getFormattedString("InstallPanel.cannotReinstall", new Object[] {
							NLS.getString("InstallPanel.TEPD"), products[i].getDescription()
						}));
						continue;
					} else if (silentInstall && reinstall) {
						LOG.getLOG().logMsg(NLS.getFormattedString("InstallPanel.reinstalling", new Object[] {
							NLS.getString("InstallPanel.TEPD"), products[i].getDescription()
						}));

						SeedTEPDAction action = new SeedTEPDAction(candleHome, src, arch, products[i]);
						tempActions.add(action);
					} else {
						boolean doit = false;
						for (int j = 0; j < indexesOfProductsToReInstall.length; ++j) {
							if (indexesOfProductsToReInstall[j] == idx) {
								doit = true;
								break;
							}
						}
						if (!doit) {
							logEvent(this, "dbg", "Excluding: " + products[i].getDescription()); //$NON-NLS-1$
							continue;
						}
						logEvent(this, "dbg", "Upgrading: " + products[i].getDescription()); //$NON-NLS-1$
						SeedTEPDAction action = new SeedTEPDAction(candleHome, src, arch, products[i]);
						tempActions.add(action);
					}
				}
			}
		}

		if (tempActions.size() > 0) {
			actions.addAll(tempActions);
		}

		logEvent(this, "dbg", "buildSeedTEPDActions - exited");
	}

	private String getCandleHome() {
		// Strips a single trailing separator of either kind, e.g. C:\ITM\ becomes C:\ITM; a
		// doubled separator loses only its last character.
		String candleHome = resolveString("$W(Directories.itmhome)"); //$NON-NLS-1$
		// Strip a trailing path separator
		if (candleHome.endsWith("\\") || candleHome.endsWith("/")) { //$NON-NLS-1$ //$NON-NLS-2$
			candleHome = candleHome.substring(0, candleHome.length() - 1);
		}

		return candleHome;
	}

	/**
	 * Shows a dialog listing the already-seeded products, one HTML entry per productsToUpgradeIdx
	 * position, and returns the chosen positions as indexes into that list, not into products; the
	 * build methods match them against idx.
	 */
	private int[] getProductsToReInstall(Product[] products, ArrayList productsToUpgradeIdx, String[] supportFileVersions, String messageKey) {
		String title = NLS.getString("ProductName"); //$NON-NLS-1$
		String msg = NLS.getString(messageKey);
		String[] choices = new String[productsToUpgradeIdx.size()];
		boolean[] enabled = new boolean[productsToUpgradeIdx.size()];

		for (int i = 0; i < choices.length; ++i) {
			Integer idx = (Integer) productsToUpgradeIdx.get(i);
			// A row is selectable only when the installed version string is lexicographically no
			// greater than the one to install; e.g. installed "0621" against new "0630" gives a
			// negative compareTo and an enabled row, while installed "0700" against "0630" gives a
			// disabled row.
			enabled[i] = supportFileVersions[idx.intValue()].compareTo(products[idx.intValue()].getProductVersion()) <= 0;

			// Disabled rows get a grey text colour on the HTML body; enabled rows use the default
			// colour.
			String textFormat = (enabled[i]) ? "" : "text=#CCCCCC"; //$NON-NLS-1$ //$NON-NLS-2$
			StringBuffer sb = new StringBuffer();
			sb.append("<HTML><BODY " + textFormat + ">"); //$NON-NLS-1$
			sb.append(products[idx.intValue()].getDescription());
			sb.append("<BR>"); //$NON-NLS-1$
			sb.append(NLS.getString("InstallPanel.currentVersion")); //$NON-NLS-1$
			sb.append("&nbsp;&nbsp;"); //$NON-NLS-1$
			// Each entry shows the description, the installed version and, in bold, the version to
			// install, both passed through getNiceVRMFFromVRMF.
			sb.append(ProductRegistry.getNiceVRMFFromVRMF(supportFileVersions[idx.intValue()])); 
			sb.append("<BR><B>");
			sb.append(NLS.getString("InstallPanel.versionToInstall")); //$NON-NLS-1$
			sb.append("&nbsp;&nbsp;"); //$NON-NLS-1$
			sb.append(ProductRegistry.getNiceVRMFFromVRMF(products[idx.intValue()].getProductVersion()));
			sb.append("</B></BODY></HTML>");
			choices[i] = sb.toString();
		}
		ListSelectionDialog lsd = new ListSelectionDialog(title, msg, choices, enabled);
		lsd.setVisible(true);
		// The selection is read as soon as setVisible returns.
		return lsd.getSelectedIndexes();
	}

	/* Begin IActionCallback interface */
	public void logError(Object obj, String msg) {
		// Action errors and info are formatted through message keys and passed to writeToConsole.
		writeToConsole("\n" + NLS.getFormattedString("InstallPanel.error", new String[] {
			msg
		}));
	}

	public void logInfo(Object obj, String msg) {
		writeToConsole("\n" + NLS.getFormattedString("InstallPanel.info", new String[] {
			msg
		}));
	}

	/**
	 * Status text goes only to the shared LOG, including the failing-action message and the final
	 * outcome from execute.
	 */
	public void setStatusMessage(String msg) {
		LOG.getLOG().logMsg(msg);
	}

	public void writeStdOut(String text) {
	}

	public void writeStdErr(String text) {
	}

	private void writeToConsole(String text) {
		// Console text is recorded as a debug-level wizard event.
		logEvent(this, "dbg", text);
	}
}

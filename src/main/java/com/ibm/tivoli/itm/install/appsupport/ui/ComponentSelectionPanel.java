/*
 * Holds three separate flags, one each for TEMS, TEPS and TEPD, saying which components get
 * application support. Each starts false and changes only through its setter; the panel has no
 * other state or checks.
 */
package com.ibm.tivoli.itm.install.appsupport.ui;

import com.installshield.wizard.WizardPanel;

/**
 * Wizard panel that holds which components get application support.
 */
public class ComponentSelectionPanel extends WizardPanel {

	private boolean m_TEMSSelected = false;
	private boolean m_TEPSSelected = false;
	private boolean m_TEPDSelected = false;

	public boolean isTEMSSelected() {
		return m_TEMSSelected;
	}

	public void setTEMSSelected(boolean selected) {
		m_TEMSSelected = selected;
	}

	public boolean isTEPSSelected() {
		return m_TEPSSelected;
	}

	public void setTEPSSelected(boolean selected) {
		m_TEPSSelected = selected;
	}

	public boolean isTEPDSelected() {
		return m_TEPDSelected;
	}

	public void setTEPDSelected(boolean selected) {
		m_TEPDSelected = selected;
	}
}

/*
 * Stand-in for the wizard host's panel base class. The host is not served anywhere, so this gives
 * the installer's panels what they call of it and nothing more.
 */
package com.installshield.wizard;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WizardPanel {

	/** $W(id.property) or $D(temp) */
	private static final Pattern VARIABLE = Pattern.compile("\\$W\\(([^)]*)\\)|\\$D\\(temp\\)");

	private String m_description = null;

	/** Set by the Wizard that holds this panel. */
	WizardTree m_wizardTree = null;

	public void setDescription(String description) {
		m_description = description;
	}

	public String getDescription() {
		return m_description;
	}

	public WizardTree getWizardTree() {
		return m_wizardTree;
	}

	/**
	 * Replaces each $W(id.property) by the value given for it with -W (empty when none) and
	 * $D(temp) by java.io.tmpdir.
	 */
	public String resolveString(String text) {
		StringBuffer sb = new StringBuffer();
		Matcher m = VARIABLE.matcher(text);
		while (m.find()) {
			String value = (m.group(1) == null) ? System.getProperty("java.io.tmpdir") : (String) m_wizardTree.m_values.get(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement((value == null) ? "" : value));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Prints the event as one line on standard output.
	 */
	public void logEvent(Object source, String type, Object message) {
		System.out.println("[" + type + "] " + source.getClass().getName() + ": " + message);
	}

	public void execute(WizardBeanEvent event) {
	}

	public boolean queryExit(WizardBeanEvent event) {
		return true;
	}
}

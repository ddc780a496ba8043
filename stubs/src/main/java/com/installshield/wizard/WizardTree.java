/*
 * Stand-in for the wizard host's tree of beans: the panels by id, and the values given with -W.
 */
package com.installshield.wizard;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WizardTree {

	/** The beans by id, in the order they run. */
	final Map m_beans = new LinkedHashMap();

	/** The -W values by "id.property". */
	final Map m_values = new HashMap();

	public Object getBean(String id) {
		return m_beans.get(id);
	}
}

/*
 * Stand-in for the wizard host, as its silent mode runs: it creates this installer's panels, sets
 * each -W id.property=value on the bean property of that name where the bean has one (every value
 * is also what $W(id.property) resolves to), and runs the panels in order.
 */
package com.installshield.wizard;

import com.ibm.tivoli.itm.install.appsupport.ui.ComponentSelectionPanel;
import com.ibm.tivoli.itm.install.appsupport.ui.InstallPanel;
import com.ibm.tivoli.itm.install.appsupport.ui.ProductSelectionPanel;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.Iterator;

public class Wizard {

	private final WizardTree m_tree = new WizardTree();

	public Wizard(String[] args) throws Exception {
		add("ProductSelectionPanel", new ProductSelectionPanel());
		add("ComponentSelectionPanel", new ComponentSelectionPanel());
		add("InstallPanel", new InstallPanel());

		for (int i = 0; i < args.length; i += 2) {
			String option = ("-W".equals(args[i]) && i + 1 < args.length) ? args[i + 1] : "";
			int dot = option.indexOf('.');
			int eq = option.indexOf('=');
			if (dot < 1 || eq < dot) {
				throw new IllegalArgumentException("usage: Wizard [-W id.property=value]...");
			}
			String key = option.substring(0, eq);
			String value = option.substring(eq + 1);
			m_tree.m_values.put(key, value);
			setProperty(m_tree.getBean(key.substring(0, dot)), key.substring(dot + 1), value);
		}
	}

	public WizardTree getWizardTree() {
		return m_tree;
	}

	/**
	 * Runs each panel's execute, then its queryExit; a panel that refuses to be left ends the run.
	 */
	public void run() {
		WizardBeanEvent event = new WizardBeanEvent(this);
		for (Iterator it = m_tree.m_beans.values().iterator(); it.hasNext();) {
			WizardPanel panel = (WizardPanel) it.next();
			panel.execute(event);
			if (!panel.queryExit(event)) {
				break;
			}
		}
	}

	public static void main(String[] args) throws Exception {
		new Wizard(args).run();
	}

	private void add(String id, WizardPanel panel) {
		panel.m_wizardTree = m_tree;
		m_tree.m_beans.put(id, panel);
	}

	private static void setProperty(Object bean, String name, String value) throws Exception {
		if (bean == null) {
			return;
		}
		PropertyDescriptor[] properties = Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
		for (int i = 0; i < properties.length; ++i) {
			if (properties[i].getName().equals(name) && properties[i].getWriteMethod() != null) {
				PropertyEditor editor = PropertyEditorManager.findEditor(properties[i].getPropertyType());
				editor.setAsText(value);
				properties[i].getWriteMethod().invoke(bean, new Object[] { editor.getValue() });
			}
		}
	}
}

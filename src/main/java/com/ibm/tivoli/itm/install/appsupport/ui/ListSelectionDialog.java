package com.ibm.tivoli.itm.install.appsupport.ui;

import com.ibm.tivoli.itm.install.appsupport.NLS;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal dialog that lets the user check some of a list of choices.
 */
public class ListSelectionDialog extends JDialog {

	private JCheckBox[] m_boxes = null;
	/**
	 * Empty, not null, so Cancel or closing the window gives an empty array.
	 */
	private int[] m_selectedIndexes = new int[0];

	/**
	 * @param title	The dialog's title.
	 * @param message	The text above the choices.
	 * @param choices	A check box label (HTML allowed) per choice.
	 * @param enabled	false where a choice cannot be checked.
	 */
	public ListSelectionDialog(String title, String message, String[] choices, boolean[] enabled) {
		// No owner and modal: showing the dialog blocks until OK, Cancel or close disposes it.
		super((Frame) null, title, true);

		JPanel boxPanel = new JPanel(new GridLayout(0, 1));
		m_boxes = new JCheckBox[choices.length];
		for (int i = 0; i < choices.length; ++i) {
			// JCheckBox renders a label that starts with <html> as HTML.
			m_boxes[i] = new JCheckBox(choices[i]);
			// enabled must be at least as long as choices, or this throws
			// ArrayIndexOutOfBoundsException.
			m_boxes[i].setEnabled(enabled[i]);
			boxPanel.add(m_boxes[i]);
		}

		JButton ok = new JButton(NLS.getString("ListSelectionDialog.ok")); //$NON-NLS-1$
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ArrayList checked = new ArrayList();
				for (int i = 0; i < m_boxes.length; ++i) {
					if (m_boxes[i].isSelected()) {
						// Indexes are gathered in ascending order.
						checked.add(new Integer(i));
					}
				}
				// The selection is replaced only on OK.
				m_selectedIndexes = new int[checked.size()];
				for (int i = 0; i < m_selectedIndexes.length; ++i) {
					m_selectedIndexes[i] = ((Integer) checked.get(i)).intValue();
				}
				dispose();
			}
		});
		JButton cancel = new JButton(NLS.getString("ListSelectionDialog.cancel")); //$NON-NLS-1$
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(ok);
		buttonPanel.add(cancel);

		getContentPane().add(new JLabel(message), BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(boxPanel), BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// Closing the window disposes it without touching the selection, as Cancel does.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * @return	The indexes checked when OK was pressed; empty after Cancel or close.
	 */
	public int[] getSelectedIndexes() {
		return m_selectedIndexes;
	}
}

package edu.alnorio.cybershare.ciclient.ciui;

import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;
import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServerTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**CISelectServerDialog-- Dialog to handle Mainpanel 
 * Lists Cyber Infrastructure Servers available and select the active server.
 *
 * Acceptable hosts and user credentials are stored in the CIKnownServerTable.
 * When you select a host without credentials, we ask you for them.
 *
 *    Given a Server and credentials, a CIClient object is created to provide
 *    the connection to the server.
 */

public class CISelectServerDialog  extends JDialog 
implements ActionListener {


	/**
	 * Static so the button handler can hand the connected client and selected server id back to
	 * the static showDialog.
	 */
	private static CISelectServerDialog gDialog;
	private static CIClient gCIClient = null;
	private static int gServerId = -1;
	
	
     private JList gListContents;



	/** showDialog- pop up a dialog that will show the available servers.  Users 
	 * can select a server or update their server information
	 *
	 * @param owner - component whose frame owns the dialog
	 * @param parent component the dialog will be centered on 
	 * @return CIClient object for the connected server;
	 *                  null if no connection was made
	 */
	public static CIClient 
	                showDialog(Component owner, Component parent) { 


		String title = "Select One:";
		String title2 = "CI Servers";

		
		
		// Reset any previously selected client
		if(gCIClient != null)
			gCIClient = null;
		
		CIKnownServerTable kst = CIKnownServerTable.getInstance();

			// List position equals the server table index, so the selected index is used directly
			// as the server id.
			String [] listData = new String[kst.ciKnownServerTableSize()];

			for(int idx = 0; idx< kst.ciKnownServerTableSize(); idx++)
				listData[idx] = kst.ciGetServerURL(idx);

	
			
		Frame frame = JOptionPane.getFrameForComponent(owner);
		gDialog = new CISelectServerDialog(frame, parent, 
				title, title2, listData);


		// Modal, so this blocks until Close hides the dialog. Several Connect or Setup actions can
		// happen before that.
		gDialog.setVisible(true);
		gDialog.dispose();
		
		// Holds whatever the last action left: a client after a successful Connect or a cancelled
		// reset, and null after a failed Connect or a completed reset.
		return gCIClient;
	}


	private 
	CISelectServerDialog(Frame aFrame, Component parent, 
			String title, String title2, 
			String [] listData){

		super(aFrame, title2, true);
		

		// Its action command is the label "Close", which actionPerformed matches.
		JButton cancelButton = new JButton("Close");
		cancelButton.addActionListener(this);

		JButton setButton = new JButton("Connect");
		setButton.setActionCommand("Connect");
		setButton.addActionListener(this);
		getRootPane().setDefaultButton(setButton);
		
		JButton nsButton = new JButton("Setup");
		nsButton.addActionListener(this);
		

		//create the list
	
	
		gListContents = new JList(listData);
		// With single selection, getSelectedIndex returns the selected row, or -1 when none is
		// selected.
		gListContents.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		gListContents.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		// A value of -1 with HORIZONTAL_WRAP fits as many entries per row as the width allows.
		gListContents.setVisibleRowCount(-1);
		JScrollPane listScroller = new JScrollPane(gListContents);
		listScroller.setPreferredSize(new Dimension(250, 80));
		listScroller.setAlignmentX(LEFT_ALIGNMENT);


		//Lay out the label and scroll pane from top to bottom.
		JPanel listPane = new JPanel();

		listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
		JLabel selectLabel = new JLabel(title);
		selectLabel.setLabelFor(gListContents);
		listPane.add(selectLabel);
		listPane.add(Box.createRigidArea(new Dimension(0, 5)));
		listPane.add(listScroller);
		listPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		//Lay out the buttons from left to right.
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10,
				10, 10));
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(nsButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(setButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancelButton);


		Container contentPane = getContentPane();
		contentPane.add(listPane, BorderLayout.CENTER);
		contentPane.add(buttonPane, BorderLayout.PAGE_END);
		this.pack();


		//Center frame on parent component
		setLocationRelativeTo(parent);
	}


	@Override
	public void
	actionPerformed(ActionEvent e) {


		if ("Connect".equals(e.getActionCommand())) {
			
			gServerId = gListContents.getSelectedIndex();
			try{
				CIKnownServerTable kst = CIKnownServerTable.getInstance();
				if(kst.ciGetServerAuthSession(gServerId) != null)
				{
					// OK disconnects the existing session before credentials are entered again.
					// Cancel or closing the prompt returns with a client for the still-connected
					// server, which showDialog then returns.
					int rc = JOptionPane.showConfirmDialog(gDialog,
						"Server Already Connected\n" +
						"  Select OK to RESET values and continue with setup or Select CANCEL to abort a setup.",
						"RESET USER?", JOptionPane.OK_CANCEL_OPTION);
					gCIClient = new CIClient(gServerId);

						
					if(rc != JOptionPane.OK_OPTION)
						return;

					gCIClient.ciDisconnectSession();
					gCIClient = null;
				}
				// Ask only when credentials are missing. They are checked again below because the
				// prompt can be cancelled.
				if(!kst.ciIsUsernamePasswordSet(gServerId))
				{
					
					CIGetUP.showDialog(null, gServerId);
					
				}
				if(kst.ciIsUsernamePasswordSet(gServerId))
				{
					
					gCIClient = new CIClient(gServerId);

					
					JOptionPane.showMessageDialog(gDialog,
							"Connection to server successful.");
					return;
				}
				JOptionPane.showMessageDialog(gDialog,
						"Unable to connect; no user information set.");
				// Cleared so showDialog returns null unless a later Connect succeeds.
				gCIClient = null;
			}
			catch(Exception ex)
			{
				// Errors are only printed, and the dialog stays open.
				System.out.println(ex.getMessage());
			}
		} else if ("Setup".equals(e.getActionCommand())) {
			gServerId = gListContents.getSelectedIndex();
			try{
				CIKnownServerTable kst = CIKnownServerTable.getInstance();

				if(kst.ciGetServerAuthSession(gServerId) != null)
				{
					int rc = JOptionPane.showConfirmDialog(gDialog,
						"Server Already Connected\n" +
						"  Select OK to RESET values and continue with setup or Select CANCEL to abort a setup.",
						"RESET USER?", JOptionPane.OK_CANCEL_OPTION);
					gCIClient = new CIClient(gServerId);

						
					if(rc != JOptionPane.OK_OPTION)
						return;

					gCIClient.ciDisconnectSession();
					gCIClient = null;
					
				}
				// Unlike Connect, Setup always asks for credentials and creates no client.
				CIGetUP.showDialog(null, gServerId);
				if(kst.ciIsUsernamePasswordSet(gServerId))
				{
				JOptionPane.showMessageDialog(gDialog,
						"User credentials set.  Select Connect to establish a connection.");
				}
				else
				{
					JOptionPane.showMessageDialog(gDialog,
							"User credentials not set.");
				}

			}
			catch(Exception ex)
			{
				System.out.println(ex.getMessage());
			}
			
			

		} else if ("Close".equals(e.getActionCommand())) {


			// Hidden, not disposed. Hiding releases the modal setVisible call in showDialog.
			gDialog.setVisible(false);
		}
	}


}

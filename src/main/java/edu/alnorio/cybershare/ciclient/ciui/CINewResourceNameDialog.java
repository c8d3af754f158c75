package edu.alnorio.cybershare.ciclient.ciui;

import edu.alnorio.cybershare.ciclient.CIGet;
import edu.alnorio.cybershare.ciclient.CIReturnObject;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.xmlrpc.XmlRpcException;

/**
 * Modal dialog that asks for a new resource name. Static fields carry the result from the button
 * handler back to showDialog, so only one instance is in use at a time.
 */
public class CINewResourceNameDialog extends JDialog 
implements ActionListener 
{

	private static CINewResourceNameDialog gDialog;

	private JTextField gResourceName;
	private CIClient gCurrentClient;
	private static String gReturnValue; // file url of new resource
 	private static Frame gOuterFrame;
	private String gResourceType;



	/** showDialog- pop up a dialog that asks for a unique name for a new 
	 * resource of the given type on the server at baseURL.  Asks for user 
	 * credentials first if the server has no authenticated session.
	 *
	 * @param owner - component whose frame owns the dialog
	 * @param parent component the dialog will be centered on 
	 * @param baseURL - url of the server
	 * @param type - resource type
	 * @return String url for the new file
	 *         null if authentication failed, the dialog was cancelled
	 *         or the resource path could not be determined
	 */
	public static String
	                showDialog(Component owner, Component parent, String baseURL, String type) { 

		
		CIKnownServerTable kst = CIKnownServerTable.getInstance();

		
		
		int serverId =  kst.ciGetServerEntryFromURL(baseURL);
		System.out.println("server id "+serverId); 

		// Without an authenticated session, ask for credentials first. gOuterFrame is set only
		// further down, so this prompt gets the frame from the previous call.
		if(kst.ciGetServerAuthSession(serverId) == null)
			CIGetUP.showDialog(gOuterFrame, serverId);
		
	
		CIClient cc;

		// Cleared first, so a failed client, Cancel, closing the window or a failed path lookup
		// returns null rather than an earlier result.
		gReturnValue = null;
		try{
			cc = new CIClient(serverId);
			// Checked again because the credentials prompt may be cancelled or fail. If there is
			// still no session, the method gives up.
			if(kst.ciGetServerAuthSession(serverId) == null)
			{
				JOptionPane.showMessageDialog(gOuterFrame,
						"Could not authenticate user on " 
						+baseURL, "Error Message",
						JOptionPane.ERROR_MESSAGE);
				return null;
			}

			String title = "Enter a unique resource name:";
			String title2 = "Server: " + 
					cc.ciGetServerURL(); 

			Frame frame = JOptionPane.getFrameForComponent(owner);
			gOuterFrame = frame;
			gDialog = new CINewResourceNameDialog(frame, parent, 
					title, title2, cc, type);


			// The dialog is modal, so this blocks until actionPerformed hides it. gReturnValue is
			// read only after that.
			gDialog.setVisible(true);
		}catch (XmlRpcException x){}
		catch (Exception x){}

		return gReturnValue;
	}


	/** 
	 * CINewResourceNameDialog create new resource dialog.
	 */
	private 
	CINewResourceNameDialog(Frame aFrame, Component parent, String title,
			String title2, CIClient cc,   
			String type){

		super(aFrame, title2, true);



		//Set the default size:
		this.setSize(250, 400);
		gCurrentClient = cc;
		
		gResourceType = type;

		 gResourceName= new JTextField(20);
		 gResourceName.setEditable(true);

		JLabel projNameLabel;

		projNameLabel = new JLabel("New Resource Name: " );
		projNameLabel.setLabelFor(gResourceName);

		

		JPanel projNamePanel = new JPanel();
		projNamePanel.setLayout(
				new BoxLayout(projNamePanel, BoxLayout.PAGE_AXIS));
		projNamePanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		projNamePanel.add(projNameLabel);
		projNamePanel.add(gResourceName);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		mainPanel.add(projNamePanel);


		//Create a cancel button
		JButton cancelButton = new JButton("Cancel");
		// No action command is set, so it is the label "Cancel". Any command other than "Done"
		// closes the dialog.
		cancelButton.addActionListener(this);

		JButton doneButton = new JButton("Done");
		doneButton.setActionCommand("Done");
		doneButton.addActionListener(this);
		// Pressing Enter in the name field triggers Done.
		getRootPane().setDefaultButton(doneButton);



		//Lay out the buttons from left to right.
		JPanel buttonPane = new JPanel();
		buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10,
				10, 10));
		buttonPane.add(doneButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancelButton);
		buttonPane.setAlignmentX(Component.CENTER_ALIGNMENT);

		JLabel selectprompt = new JLabel(title);
		JPanel labelPanel = new JPanel();
		labelPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		labelPanel.add(selectprompt);

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		contentPane.add(labelPanel, BorderLayout.PAGE_START);
		contentPane.add(mainPanel, BorderLayout.CENTER);
		contentPane.add(buttonPane, BorderLayout.PAGE_END);
		contentPane.setSize(new Dimension(300,500));
		this.pack();

		//Center frame on parent component
		setLocationRelativeTo(parent);
	}

	@Override
	public void
	actionPerformed(ActionEvent e) {


		if ("Done".equals(e.getActionCommand())) {

				String name = gResourceName.getText();
				// An empty name keeps the dialog open. Names of only whitespace are accepted.
				if(name == null || name.isEmpty())
				{
					JOptionPane.showMessageDialog(gOuterFrame,
							"Please assure you have entered a resource name.", "Error Message",
							JOptionPane.ERROR_MESSAGE);
				}
				else
				{

					// Make sure you don't override an existing resource;
					boolean overWrite = false;
					CIReturnObject ciro = null;
					
					// Status "0" means a resource with this name and type was found. The dialog
					// stays open for another name.
					if(CIGet.ciGetResourceIdFromType(gCurrentClient, name, gResourceType).gStatus.equals("0"))
					{
						JOptionPane.showMessageDialog(gOuterFrame,
								"Resource name " + name + " of type " + gResourceType + " already exists." 
								+ "  Enter a unique resource name.", "Error Message",
								JOptionPane.ERROR_MESSAGE);
						overWrite = true;
					}
					
					// From here the dialog closes whether or not a path is obtained. Only success
					// sets gReturnValue.
					if(overWrite == false)
					{
						ciro = CIGet.ciGetNewResourcePath(gCurrentClient, name, gResourceType);
						if(!ciro.gStatus.equals("0"))
						{
							JOptionPane.showMessageDialog(gOuterFrame,
									"Can not determine resource path for resource " + name + " of type " + gResourceType + " : " + ciro.gMessage, "Error Message",
									JOptionPane.ERROR_MESSAGE);
						}
						else
						{
							gReturnValue = ciro.gFileURL;
						}
						gDialog.setVisible(false);
						gDialog.dispose();
					}
				}

	
		} else { //cancel was hit, just close it
			gDialog.setVisible(false);
			gDialog.dispose();
		}
	}





}

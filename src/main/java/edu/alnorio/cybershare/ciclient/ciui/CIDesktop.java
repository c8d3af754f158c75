/*
 * Swing main window of a client that lists known servers on the left and, for one connected
 * server, shows a tree of its projects and their resources on the right. A toolbar logs in,
 * reloads the tree, creates projects and moves resource content to and from the server. showWindow
 * builds the window once; the constructor loads icons and lays out the panels, then disables the
 * resource buttons and tabs. Connecting runs setupServer, which logs in, fills the tree through
 * displayProjects and enables the toolbar. The resource actions read the CINodeEntry of the
 * selected tree node for the server id, project and title of each call, while the server list uses
 * its row index as the index into CIKnownServerTable.
 */
package edu.alnorio.cybershare.ciclient.ciui;

import edu.alnorio.cybershare.ciclient.CIAdmin;
import edu.alnorio.cybershare.ciclient.CICheckOutIn;
import edu.alnorio.cybershare.ciclient.CIClientConfigFile;
import edu.alnorio.cybershare.ciclient.CIGet;
import edu.alnorio.cybershare.ciclient.CINodeEntry;
import edu.alnorio.cybershare.ciclient.CIPut;
import edu.alnorio.cybershare.ciclient.CIReturnObject;
import edu.alnorio.cybershare.ciclient.CIUtils;
import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;
import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServerTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.apache.xmlrpc.XmlRpcException;

public class CIDesktop extends JFrame {
	private static final long serialVersionUID = 1L;	
	
	/**
	 * Indices of the three tabs; they hold only because the constructor adds Projects, Categories
	 * and Tags in that order.
	 */
	private static final int PROJECTS_TAB = 0;
	private static final int CATEGORIES_TAB = 1;
	private static final int TAGS_TAB = 2;

	private static final Color MAIN_COLOR = Color.LIGHT_GRAY;
	CIKnownServerTable gServers = CIKnownServerTable.getInstance();
	/**
	 * The one window built by showWindow; most dialogs in this class use it as their parent
	 * component.
	 */
	private static CIDesktop gDesktopWindow = null;
	/**
	 * Read only in setupServer, where its false value lets each successful connect enable the
	 * Projects tab.
	 */
	private static boolean initButtons = false;
	/**
	 * Content pane of the frame, also passed as the parent to the dialog that asks for new URIs
	 * and types.
	 */
	private JPanel gMainPanel;
	
	/**
	 * Holds the Projects, Categories and Tags tabs; only the Projects tab holds a tree, the other
	 * two hold a label.
	 */
	JTabbedPane gResourceTabbedPane;
	/**
	 * Rows hold server aliases added in table order, so a selected row index doubles as the server
	 * index for CIKnownServerTable and CIClient.
	 */
	private JList   gServerList = null;
	private DefaultListModel  gServerListModel = null;
	/**
	 * The root is a plain "Projects" node; its children are project nodes and their children are
	 * resource nodes, each holding a CINodeEntry as its user object.
	 */
	private JTree gProjectTree = null;
	private DefaultTreeModel gProjectTreeModel = null;
	
	/**
	 * All of these except the connect button start disabled in initWindow and are switched on
	 * together by enableButtons after a connect.
	 */
	private JButton gRefreshButton = null;
	private JButton gDownloadFileButton = null;
	private JButton gUploadFileButton = null;
	private JButton gAddFilesButton = null;
	private JButton gCheckoutResourceButton = null;
	private JButton gCheckinResourceButton = null;
	private JButton gCreateProjectButton = null;
	private JButton gSetupServerButton = null;
	
	/**
	 * Server whose projects fill the tree, or -1 before any is shown. It is set by displayProjects
	 * and CreateProject; AddFiles uploads to the server of the selected project.
	 */
	private int gResourcePanelServerId = -1;
	/**
	 * Two instances of the same handler: gHandler serves connect and refresh, gRHandler the
	 * project and resource actions; each keeps its own serverId field.
	 */
	private CIDesktopHandler gHandler;		
	private CIDesktopHandler gRHandler;
	private CIDesktopTabListener gTListener;
	/**
	 * Icons keyed by short names; a key whose image was not found is absent, so get returns null
	 * and the buttons below fall back to text.
	 */
	Map<Object,Icon> gServerIcons = new HashMap<Object,Icon>();
	
	/**
	 * Builds the window on the first call and only makes it visible again on later calls, so the
	 * list and tree keep their state between calls.
	 */
	public static void showWindow() {
		// Create the Desktop window and have it visible
		if (gDesktopWindow == null)
			gDesktopWindow = new CIDesktop();
		gDesktopWindow.setVisible(true);
	}

	/**
	 * Builds the whole window in one pass and ends in initWindow, which must run last because it
	 * disables buttons and tabs created here.
	 */
	protected CIDesktop() {
        super();
        this.setTitle("CI Desktop");
        this.setSize(1320, 700);
        // Closing this frame ends the whole JVM, not just the window.
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setBackground(MAIN_COLOR);
		// Set listener for buttons
		gHandler = new CIDesktopHandler();
		gRHandler = new CIDesktopHandler();
		gTListener = new CIDesktopTabListener();
		
        // Get the icons that will be used 
		Icon icon;
		URL imgURL;
		// Connected server icon
	        imgURL = getClass().getResource("images/File-server-32.png");
			if (imgURL != null) {
				icon = new ImageIcon(imgURL); 
				gServerIcons.put("connected", icon);
			}
		// Disconnected server icon
	        imgURL = getClass().getResource("images/Disconnected_32.png");
			if (imgURL != null) {
				icon = new ImageIcon(imgURL); 
				gServerIcons.put("disconnected", icon);
			}
		// Unknown server icon
	        imgURL = CIDesktop.class.getResource("images/Question Block_16.png");
			if (imgURL != null) {
				icon = new ImageIcon(imgURL); 
				gServerIcons.put("unknown", icon);
			}
		// File download icon
	        imgURL = CIDesktop.class.getResource("images/file_download-16.png");
			if (imgURL != null) {
				// The second argument becomes the icon's description, which Swing uses as its
				// accessible description.
				icon = new ImageIcon(imgURL, "download resource"); 
				gServerIcons.put("download", icon);
			}
		// File upload icon
	        imgURL = CIDesktop.class.getResource("images/file_upload-16.png");
			if (imgURL != null) {
				icon = new ImageIcon(imgURL, "upload resource"); 
				gServerIcons.put("upload", icon);
			}
		// Refresh icon
	        imgURL = CIDesktop.class.getResource("images/Web-refresh-16.png");
			if (imgURL != null) {
				icon = new ImageIcon(imgURL, "refresh view"); 
				gServerIcons.put("refresh", icon);
			}
		// View services icon
	        imgURL = CIDesktop.class.getResource("images/Network-tools-16.png");
			if (imgURL != null) {
				icon = new ImageIcon(imgURL); 
				gServerIcons.put("services", icon);
			}
		// View message icon
	        imgURL = CIDesktop.class.getResource("images/Chat-16.png");
			if (imgURL != null) {
				icon = new ImageIcon(imgURL); 
				gServerIcons.put("message", icon);
			}
		// View connect button icon
	        imgURL = CIDesktop.class.getResource("images/Gnome-Preferences-System-Network-16.png");
			if (imgURL != null) {
				icon = new ImageIcon(imgURL, "connect"); 
				gServerIcons.put("connect", icon);
			}
		// View label button icon
	        imgURL = CIDesktop.class.getResource("images/label_16.png");
			if (imgURL != null) {
				icon = new ImageIcon(imgURL); 
				gServerIcons.put("label", icon);
			}
		// Create Project icon
	        imgURL = CIDesktop.class.getResource("images/Folder-add-16.png");
			if (imgURL != null) {
				icon = new ImageIcon(imgURL, "create project"); 
				gServerIcons.put("createproject", icon);
			}
			// Add resources icon
	        imgURL = CIDesktop.class.getResource("images/Add-16.png");
			if (imgURL != null) {
				icon = new ImageIcon(imgURL, "add resources"); 
				gServerIcons.put("addresources", icon);
			}
		// Checkout resource icon        
	        imgURL = CIDesktop.class.getResource("images/check-16.png");
			if (imgURL != null) {
				icon = new ImageIcon(imgURL, "check out"); 
				gServerIcons.put("checkout", icon);
			}
		// Checkin resource icon        
	        imgURL = CIDesktop.class.getResource("images/checkin-16.png");
			if (imgURL != null) {
				icon = new ImageIcon(imgURL, "check in"); 
				gServerIcons.put("checkin", icon);
			}
		// Build the menu and its items        
        JMenu wMainMenu;
        wMainMenu = new JMenu("File");
        JMenu wSubMenu;            
        wSubMenu = new JMenu("Setup");
        
        // Both items copy the server table into the client configuration and then write the
        // configuration file; they differ only in which table method does the copy.
        final JMenuItem wUpdateItem = new JMenuItem("Save Server Entries");
        wUpdateItem.setMnemonic('S');
        wSubMenu.add(wUpdateItem);
        final JMenuItem wUpdateItemWUser = new JMenuItem("Save Server Entries w Default User");
        wUpdateItemWUser.setMnemonic('D');
        wSubMenu.add(wUpdateItemWUser);
        wMainMenu.add(wSubMenu);
        
        // The copy must come before the write, or the file would hold the old entries; a failed
        // write is only printed to standard output, with no dialog.
        wUpdateItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				CIKnownServerTable wKstbl = CIKnownServerTable.getInstance();
				wKstbl.ciSetConfigServerEntries();
				try {
					CIClientConfigFile wConf = CIClientConfigFile.getInstance();
					wConf.ciWriteConfigFile();
				} catch (Exception ex) {
					System.out.println("Could not save config file: " + ex.getMessage());
				}            
            }
        });
        wUpdateItemWUser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				CIKnownServerTable wKstbl = CIKnownServerTable.getInstance();
				wKstbl.ciSetConfigServerEntriesWUser();
				try {
					CIClientConfigFile wConf = CIClientConfigFile.getInstance();
					wConf.ciWriteConfigFile();
				} catch (Exception ex) {
					System.out.println("Could not save config file: " + ex.getMessage());
				}            
            }
        });
        
        JMenuBar wMenuBar = new JMenuBar();
        this.setJMenuBar(wMenuBar);
        wMenuBar.add(wMainMenu);

        
		// Create the headline Controls for the contents        
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setSize(700, 50);

		// Create the toolbar buttons        
        icon = gServerIcons.get("connect");
        if (icon == null) {
    		gSetupServerButton = new JButton("connect");
        } else {
        	gSetupServerButton = new JButton(icon);
        }
        gSetupServerButton.setActionCommand("SetupServer");
        // Connect and refresh go to gHandler; the buttons from create project on go to gRHandler.
        gSetupServerButton.addActionListener(gHandler);
        gSetupServerButton.setToolTipText("Connect to the server");

        icon = gServerIcons.get("refresh");
        if (icon == null) {
    		gRefreshButton = new JButton("refresh");
        } else {
        	gRefreshButton = new JButton(icon);
        }
        gRefreshButton.setActionCommand("RefreshResources");
        gRefreshButton.addActionListener(gHandler);
        gRefreshButton.setToolTipText("Refresh the resource list for this server");
 
        icon = gServerIcons.get("createproject");
        if (icon == null) {
        	gCreateProjectButton = new JButton("new project");
        } else {
        	gCreateProjectButton = new JButton(icon);
        }
        gCreateProjectButton.setActionCommand("CreateProject");
        gCreateProjectButton.addActionListener(gRHandler);
        gCreateProjectButton.setToolTipText("Create a new project on this server");


        icon = gServerIcons.get("upload");
        if (icon == null) {
        	gUploadFileButton = new JButton("upload");
        } else {
        	gUploadFileButton = new JButton(icon);
        }
        gUploadFileButton.setActionCommand("UploadFile");
        gUploadFileButton.addActionListener(gRHandler);
        gUploadFileButton.setToolTipText("Replace the file for this resource");

        icon = gServerIcons.get("download");
        if (icon == null) {
        	gDownloadFileButton = new JButton("download");
        } else {
        	gDownloadFileButton = new JButton(icon);
        }
        gDownloadFileButton.setActionCommand("DownloadFile");
        gDownloadFileButton.addActionListener(gRHandler);
        gDownloadFileButton.setToolTipText("Download the file for this resource");

        icon = gServerIcons.get("addresources");
        if (icon == null) {
        	gAddFilesButton = new JButton("addresources");
        } else {
        	gAddFilesButton = new JButton(icon);
        }
        gAddFilesButton.setActionCommand("AddFiles");
        gAddFilesButton.addActionListener(gRHandler);
        gAddFilesButton.setToolTipText("Add new resources to a project");

        icon = gServerIcons.get("checkout");
        if (icon == null) {
        	gCheckoutResourceButton = new JButton("checkout");
        } else {
        	gCheckoutResourceButton = new JButton(icon);
        }
        gCheckoutResourceButton.setActionCommand("Checkout");
        gCheckoutResourceButton.addActionListener(gRHandler);
        gCheckoutResourceButton.setToolTipText("Check out a resource");

        icon = gServerIcons.get("checkin");
        if (icon == null) {
        	gCheckinResourceButton = new JButton("checkin");
        } else {
        	gCheckinResourceButton = new JButton(icon);
        }
        gCheckinResourceButton.setActionCommand("Checkin");
        gCheckinResourceButton.addActionListener(gRHandler);
        gCheckinResourceButton.setToolTipText("Check in a resource");

        // The 350 pixel gap sets the connect button apart from the resource buttons, which are
        // spaced by 20 pixels.
        buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
		buttonPanel.add(gSetupServerButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(350, 0)));
        buttonPanel.add(gRefreshButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        buttonPanel.add(gCreateProjectButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        buttonPanel.add(gUploadFileButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        buttonPanel.add(gDownloadFileButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        buttonPanel.add(gAddFilesButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        buttonPanel.add(gCheckoutResourceButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        buttonPanel.add(gCheckinResourceButton);
        
        // Create the Server List Panel for the left
        JPanel groupPanel = new JPanel();
        groupPanel.setLayout(new BorderLayout());
        JLabel wListLabel = new JLabel("Servers");
        wListLabel.setBackground(MAIN_COLOR);
        
 		// The list is filled once, here; nothing in this class adds rows later, so it shows the
 		// servers known when the window was built.
 		CIKnownServerTable wServers = CIKnownServerTable.getInstance();
 		gServerListModel = new DefaultListModel();
		int i = 0;
		for (i = 0; i < wServers.ciKnownServerTableSize(); i++)
			gServerListModel.add(i,wServers.ciGetServerAlias(i));
        gServerList = new JList(gServerListModel);
        // The renderer picks a connected or disconnected icon per row at paint time, so a repaint
        // is enough to show a new login state.
        gServerList.setCellRenderer(new IconListRenderer(gServerIcons));
        JScrollPane wListScrollPane = new JScrollPane(gServerList);
        wListScrollPane.setBackground(MAIN_COLOR);
        wListScrollPane.setAutoscrolls(true);
        wListScrollPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        groupPanel.add(wListLabel,BorderLayout.PAGE_START);
        groupPanel.add(wListScrollPane,BorderLayout.CENTER);

        // Create the Resource Panel for the right for the resources
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.PAGE_AXIS));
        gResourceTabbedPane = new JTabbedPane();
           JLabel rLabel = new JLabel("View Resource By Groups",JLabel.LEFT);
           JLabel cLabel = new JLabel("Category View - under construction",JLabel.CENTER);
           JLabel tLabel = new JLabel("Tag View - under construction",JLabel.CENTER);

           JPanel projectPanel = new JPanel();
           projectPanel.setLayout(new BoxLayout(projectPanel, BoxLayout.PAGE_AXIS));
           
           // The root stays hidden until displayProjects has loaded a non-empty project list and
           // makes it visible.
           DefaultMutableTreeNode wNTop = new DefaultMutableTreeNode("Projects");
           gProjectTreeModel = new DefaultTreeModel(wNTop);
           gProjectTree = new JTree(gProjectTreeModel);
           gProjectTree.setEditable(true);
           // Single selection, because every action reads only getLastSelectedPathComponent.
           gProjectTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
           gProjectTree.setShowsRootHandles(false);
           gProjectTree.setRootVisible(false);
           JScrollPane wCatScrollPane = new JScrollPane(gProjectTree);
           wCatScrollPane.setBackground(MAIN_COLOR);
           wCatScrollPane.setAutoscrolls(true);
           wCatScrollPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

           JPanel subProjectPanel = new JPanel();
           subProjectPanel.setLayout(new BoxLayout(subProjectPanel, BoxLayout.LINE_AXIS));
           
           projectPanel.add(rLabel);
           projectPanel.add(wCatScrollPane);
           
           JPanel panel2 = new JPanel();
           panel2.add(cLabel);
           JPanel panel3 = new JPanel();
           panel3.add(tLabel);
        
        // The icon map has no "viewtree" entry, so the first two tabs are added with a null icon
        // and show only their titles.
        gResourceTabbedPane.addTab("Projects", gServerIcons.get("viewtree"), 
        		projectPanel, "Project Panel");
        gResourceTabbedPane.addTab("Categories", gServerIcons.get("viewtree"), 
        		panel2, "Category Panel");
        gResourceTabbedPane.addTab("Tags", gServerIcons.get("label"), 
        		panel3, "Tag Panel");
        // The listener is attached after this call, so selecting the first tab here never shows
        // its "Projects view." message.
        gResourceTabbedPane.setSelectedIndex(0);
        gResourceTabbedPane.addChangeListener(gTListener);
        rightPanel.add(gResourceTabbedPane);

        JPanel resourceItemPanel = new JPanel();
        resourceItemPanel.setLayout(new BorderLayout());
		     
		     // Server list on the left, tabs on the right; a resize weight of 1.0 gives all extra
		     // width on a resize to the left component.
		     JSplitPane splitNodes = 
		    		     new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, groupPanel, rightPanel);
		     splitNodes.setOneTouchExpandable(true);
		     splitNodes.setDividerLocation(350);
		     splitNodes.setResizeWeight(1.0);
		     
		     // Toolbar above, list and tabs below with the divider at 35 pixels; the outer split
		     // then puts an empty panel under both, divided at 440 pixels.
		     JSplitPane splitButtonsNode = 
		    		 new JSplitPane(JSplitPane.VERTICAL_SPLIT, buttonPanel, splitNodes);
			splitButtonsNode.setOneTouchExpandable(false);
			splitButtonsNode.setDividerLocation(35);
			splitButtonsNode.setResizeWeight(1.0);
		     
		     JSplitPane splitNodesAndItem = 
		    		     new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitButtonsNode, resourceItemPanel);
			splitNodesAndItem.setOneTouchExpandable(false);
			splitNodesAndItem.setDividerLocation(440);
			splitNodesAndItem.setResizeWeight(1.0);
			
			
		     
			gMainPanel = new JPanel();
			gMainPanel.setLayout(new BoxLayout(gMainPanel, BoxLayout.PAGE_AXIS));
			gMainPanel.setBackground(MAIN_COLOR);
			gMainPanel.add(splitNodesAndItem);
			gMainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			this.setContentPane(gMainPanel);
			this.getContentPane().setBackground(MAIN_COLOR);

			initWindow();			
		}
	
	/**
	 * Puts the window in its logged-out state: every toolbar button but connect is disabled, and
	 * so are all three tabs.
	 */
	private void initWindow() {
		gDownloadFileButton.setEnabled(false);
		gUploadFileButton.setEnabled(false);
		gAddFilesButton.setEnabled(false);
		gCheckoutResourceButton.setEnabled(false);
		gCheckinResourceButton.setEnabled(false);
		gCreateProjectButton.setEnabled(false);
		gRefreshButton.setEnabled(false);
		// Only setupServer turns a tab back on, and only the Projects tab.
		gResourceTabbedPane.setEnabledAt(PROJECTS_TAB, false);
		gResourceTabbedPane.setEnabledAt(CATEGORIES_TAB, false);
		gResourceTabbedPane.setEnabledAt(TAGS_TAB, false);
	}
	/**
	 * Reloads the tree from one server: it drops all project nodes, asks the server for its
	 * projects and, per project, for its resources, then attaches each project with its resources
	 * under the root. A project whose resource list fails is reported and left out while the
	 * others still load.
	 */
	private void displayProjects (int serverId) {
 		CIKnownServerTable wServers = CIKnownServerTable.getInstance();

 		// No selection (-1) returns silently; a server without an auth session gets an error and
 		// the tree keeps its old contents.
 		if (serverId == -1) return;
 		// Check that a authenticated session exists 
 		if (wServers.ciGetServerAuthSession(serverId) == null) {
			JOptionPane.showMessageDialog(gDesktopWindow, 
					"Server Not Authenticated",
						"COMMAND FAILED",
						JOptionPane.ERROR_MESSAGE);
			return;
		} else {
			// Remembered as the server of the tree, before any server call can fail.
			gResourcePanelServerId = serverId;
			try {
				CIClient wClient = new CIClient(gResourcePanelServerId);
				DefaultMutableTreeNode wNTop = 
						(DefaultMutableTreeNode) gProjectTreeModel.getRoot();
				// The project list is fetched before the tree is cleared, so an exception in this
				// call leaves the old nodes in place.
				CIReturnObject wReturnObj = CIGet.ciGetProjectList(wClient);
				// Clear the current tree
					gProjectTree.removeAll();
					// removeAllChildren changes the model without firing events; the view learns
					// of it from the reload below, which runs only when projects came back, or
					// from the reload in the catch.
					wNTop.removeAllChildren();
				// A "-1" status shows the message but does not return; the null and size check on
				// gProjects below decides whether anything is built.
				if (wReturnObj.gStatus.equals("-1")) {
					JOptionPane.showMessageDialog(gDesktopWindow, 
							wReturnObj.gMessage,
								"COMMAND FAILED",
								JOptionPane.ERROR_MESSAGE);
				} 
				ArrayList<CINodeEntry> wGs = wReturnObj.gProjects;
				if (wGs != null && wGs.size() > 0) {
					Iterator<CINodeEntry> it = wGs.iterator();
					CIReturnObject cResourceObj;
					while (it.hasNext()) {
						CINodeEntry wEntry = it.next();
						// Project nodes get their own title as project name, so download, check
						// out and check in can send gNodeProject for a project node as well as for
						// a resource node.
						wEntry.gNodeProject = wEntry.gNodeTitle;
						DefaultMutableTreeNode wWorkNode = 
								new DefaultMutableTreeNode(wEntry);
						cResourceObj = CIGet.ciGetProjectResourceList(wClient, wEntry.gNodeTitle);
						
						// With the constant first, a null status falls to the else branch and is
						// handled as success instead of throwing.
						if ("-1".equals(cResourceObj.gStatus)) {
							JOptionPane.showMessageDialog(gDesktopWindow, 
									cResourceObj.gMessage,
										"COMMAND FAILED",
										JOptionPane.ERROR_MESSAGE);
						} else {
							// Build list of resources
							Iterator<CINodeEntry> rIt = cResourceObj.gResources.iterator();
							// Resources are added to the project node while it is still detached;
							// the whole subtree is attached in one step after the loop.
							while (rIt.hasNext()) {
								CINodeEntry rEntry = rIt.next();
								rEntry.gNodeProject = wEntry.gNodeTitle;
								DefaultMutableTreeNode cWorkNode = 
										new DefaultMutableTreeNode(rEntry);
								gProjectTreeModel.insertNodeInto(cWorkNode,wWorkNode, wWorkNode.getChildCount());
							}
							// Appending at getChildCount keeps projects in the order the server
							// returned them.
							gProjectTreeModel.insertNodeInto(wWorkNode,wNTop, wNTop.getChildCount());
						}
					}
					// reload rebuilds the view from the root, which collapses any paths the user
					// had expanded.
					gProjectTreeModel.reload();
					gProjectTree.repaint();
					gProjectTree.setRootVisible(true);
				}		
			} catch (Exception wexc) {
				// On any exception, including one from building the client, the nodes added so far
				// are shown and gResourcePanelServerId keeps the new server id.
				gProjectTreeModel.reload();
				JOptionPane.showMessageDialog(gDesktopWindow, 
						"Exception when loading projects: " + wexc.getMessage(),
							"COMMAND FAILED",
							JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	/**
	 * Only the Projects tab has buttons to switch; for the other two tabs the call does nothing.
	 * All seven buttons change together, so none is enabled alone.
	 */
	private void enableButtons(int tab, boolean enable) {
		switch (tab) {
		case PROJECTS_TAB:
			if (enable)	{
				gRefreshButton.setEnabled(true);
				gDownloadFileButton.setEnabled(true);
				gUploadFileButton.setEnabled(true);
				gAddFilesButton.setEnabled(true);
				gCheckoutResourceButton.setEnabled(true);
				gCheckinResourceButton.setEnabled(true);
				gCreateProjectButton.setEnabled(true);
			} else {
				gRefreshButton.setEnabled(false);
				gDownloadFileButton.setEnabled(false);
				gUploadFileButton.setEnabled(false);
				gAddFilesButton.setEnabled(false);
				gCheckoutResourceButton.setEnabled(false);
				gCheckinResourceButton.setEnabled(false);
				gCreateProjectButton.setEnabled(false);
			}
			break;
		case CATEGORIES_TAB:
			break;
		case TAGS_TAB:
			break;
		}
	}
	/**
	 * Connects the server at a list index: an existing session is dropped on request, stored
	 * credentials can be cleared, missing ones are asked for through CIGetUP, and a new CIClient
	 * is built. Example: a server with stored credentials and no session skips the first prompt;
	 * if the user cancels the second, no credential dialog appears and the client is built with
	 * the stored values. On a session it enables the Projects tab, loads the tree and enables the
	 * toolbar.
	 */
	private void setupServer(int index) {
		CIKnownServerTable wServers = CIKnownServerTable.getInstance();
		if (index == -1) return;  // Nothing selected
		
		// An already connected server is only set up again on request
		if (wServers.ciGetServerAuthSession(index) != null) {
			int option = JOptionPane.showConfirmDialog(
					gDesktopWindow,
					"Server Already Connected\n  Select OK to RESET values and continue with setup or Select CANCEL to abort a setup.",
					"RESET USER?",
					JOptionPane.OK_CANCEL_OPTION);
			// Only OK goes on; Cancel or closing the dialog aborts.
			if (option != JOptionPane.OK_OPTION)
				return;
			else {
				try {
					// Disconnect from server
					CIClient wClient = new CIClient(index);
					// A failed disconnect is ignored and setup goes on with the credential steps
					// below.
					wClient.ciDisconnectSession();
				} catch (Exception wexc) {
					// Not much need to chasten, we don't care here
				}
			}
		} 
		// See if the user and password are set
		if (wServers.ciIsUsernamePasswordSet(index)) {
			// Give them a chance to reset it
			int option = JOptionPane.showConfirmDialog(
					gDesktopWindow,
					"Would you like to reset the username or password\n  Select OK to RESET values and continue with setup or Select CANCEL to abort and use current settings.",
					"RESET USER SETTINGS?",
					JOptionPane.OK_CANCEL_OPTION);
			// OK clears both values to null, so the check below finds them unset and opens the
			// credential dialog; Cancel keeps them.
			if (option == JOptionPane.OK_OPTION) {
				wServers.ciSetServerUsername(index,null);
				wServers.ciSetServerPassword(index,null);
			}
		}
		
		// Then Check that user and password is set
		if (!wServers.ciIsUsernamePasswordSet(index))
			CIGetUP.showDialog(null, index);
		
		// Checked again after the credential dialog; if the values are still unset, the else
		// branch reports that no user information is set.
		if (wServers.ciIsUsernamePasswordSet(index)) {
			// Connect to the server using configuration
			try {
				CIClient wClient = new CIClient(index);
				// The session is read right after the client is built, with no other call between,
				// so building the client is what this code relies on to log in; a null session
				// counts as a failed login.
				if (wServers.ciGetServerAuthSession(index) == null) {
					JOptionPane.showMessageDialog(gDesktopWindow, 
							"Could not connect to server.  Check user and password settings.",
							"LOGON FAILED",
							JOptionPane.ERROR_MESSAGE);
				} else {
					if (!initButtons) {
				        this.gResourceTabbedPane.setEnabled(true);
				        this.gResourceTabbedPane.setEnabledAt(PROJECTS_TAB, true);
					}
					// Choosing the Projects tab fires the tab listener's message only if another
					// tab was selected before.
					gResourceTabbedPane.setSelectedIndex(PROJECTS_TAB);
					// displayProjects checks the session again and records this index in
					// gResourcePanelServerId.
					displayProjects(index);
					enableButtons(PROJECTS_TAB,true);
					JOptionPane.showMessageDialog(gDesktopWindow, "Connection to server successful.");
				}
			} catch (Exception wexc) {
				JOptionPane.showMessageDialog(gDesktopWindow,
						"Exception when connecting to server\n" + wexc.getMessage(),
						"SERVER NOT SETUP",
						JOptionPane.ERROR_MESSAGE);
				
			}
		} else {
			// No user information available
			JOptionPane.showMessageDialog(gDesktopWindow,
					"Unable to connect; no user information set.",
					"SERVER NOT SETUP",
					JOptionPane.ERROR_MESSAGE);
		}
	}
	private class ProjectTreeSelectionListener implements TreeSelectionListener {
		public void valueChanged(TreeSelectionEvent e) {
			// Check if the selection is of type node
			DefaultMutableTreeNode wNode = (DefaultMutableTreeNode)
                    gProjectTree.getLastSelectedPathComponent();
			if (wNode == null) {
					return;
			}
		}
	}	
	private class ProjectTreeExpansionListener implements TreeExpansionListener {
	    public void treeExpanded(TreeExpansionEvent event) {
	    	// Do nothing for now
	    }

	    public void treeCollapsed(TreeExpansionEvent event) {
	    	// Nothing for now
	    }
	}	

	

	/**
	 * Draws each server row with its alias and an icon for its login state; the row index is taken
	 * as the server index, which holds because the list model was filled in table order.
	 */
	private class IconListRenderer  extends DefaultListCellRenderer {
		private Map<Object,Icon> listIcons = null;

		public IconListRenderer(Map<Object,Icon> icons) {
			listIcons = icons;
		}
		public Component getListCellRendererComponent (
				JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			
			// DefaultListCellRenderer returns itself, a JLabel already set up with the text and
			// selection colors, so only the icon is changed.
			JLabel label = (JLabel) super.getListCellRendererComponent(list,
					value, index, isSelected, cellHasFocus);
			CIKnownServerTable wServers = CIKnownServerTable.getInstance();
			// A missing image makes get return null, so the row is drawn with no icon.
			if (wServers.ciGetServerAuthSession(index) != null) {
				label.setIcon(this.listIcons.get("connected")); 				
			} else {
				label.setIcon(this.listIcons.get("disconnected"));
			}
			return label;
		}
	}
	/**
	 * Shows a message naming the view each time the selected tab changes, including changes made
	 * in code.
	 */
	private class CIDesktopTabListener implements ChangeListener {
		public void stateChanged (ChangeEvent ev) {
			switch (gResourceTabbedPane.getSelectedIndex()) {
			case PROJECTS_TAB:
				JOptionPane.showMessageDialog(gDesktopWindow, "Projects view.");
				break;
			case CATEGORIES_TAB:
				JOptionPane.showMessageDialog(gDesktopWindow, "Categories view.");
				break;
			case TAGS_TAB:
				JOptionPane.showMessageDialog(gDesktopWindow, "Tags view");
				break;
			}
		}
	}
	
	/**
	 * Dispatches toolbar actions on their action command, one branch per command. Download, upload
	 * and add files act only while the Projects tab is selected; check out and check in read the
	 * tree selection before looking at the tab.
	 */
	private class CIDesktopHandler implements ActionListener {
		CIKnownServerTable knownServerTable = CIKnownServerTable.getInstance();
		/**
		 * Written only by the create project branch and kept between events.
		 */
		int serverId = -1;
		
		public void actionPerformed(ActionEvent e) {
			if ("Close".equals(e.getActionCommand())) {
				CIDesktop.this.setVisible(false);
			} else if ("SetupServer".equals(e.getActionCommand())) {
				// The selected row is the server index; the repaint lets the renderer show the new
				// connection icon.
				int index = gServerList.getSelectedIndex();
				setupServer(index);
				gServerList.repaint();
			} else if ("RefreshResources".equals(e.getActionCommand())) {
				switch (gResourceTabbedPane.getSelectedIndex()) {
				case PROJECTS_TAB:
					// Refresh uses the server selected in the list, which may differ from the
					// server the tree shows; with no selection displayProjects returns without a
					// message.
					int index = gServerList.getSelectedIndex();
					displayProjects(index);
					break;
				case CATEGORIES_TAB:
					break;
				case TAGS_TAB:
					break;
				}
			} else if ("CreateProject".equals(e.getActionCommand())) {
				// Needs a selected server and stored credentials; the check is on the credentials,
				// not on an auth session.
				CINodeEntry wEntry = null;
				serverId = gServerList.getSelectedIndex();
				if (serverId == -1) {
					JOptionPane.showMessageDialog(gDesktopWindow, 
							"No Server Selected; Select a server",
								"COMMAND FAILED",
								JOptionPane.ERROR_MESSAGE);
					return;
				}  
		 		// Check that user information is set
				if (!knownServerTable.ciIsUsernamePasswordSet(serverId)) {
					JOptionPane.showMessageDialog(gDesktopWindow, 
							"Server Not Authenticated",
								"COMMAND FAILED",
								JOptionPane.ERROR_MESSAGE);
					return;
				}
				// The new project node below is given this server.
				gResourcePanelServerId = serverId;  // Set so we can use it for future reference
				// Ask the user for project name
				try {
					// The client is built before the name is asked for, so a failure to build it
					// ends the action before any prompt.
					CIClient wClient = new CIClient(gResourcePanelServerId);
					String answer = JOptionPane.showInputDialog(gDesktopWindow,
							"Enter unique name for project at:\n" + 
								knownServerTable.ciGetServerURL(gResourcePanelServerId) + "\n\n",
							"CREATE NEW PROJECT",
							JOptionPane.PLAIN_MESSAGE);
					// showInputDialog returns null on Cancel; an empty name is treated the same
					// way and nothing is sent.
					if (answer == null || answer.isEmpty()) {
						JOptionPane.showMessageDialog(gDesktopWindow, 
								"Could not create project",
									"COMMAND FAILED",
									JOptionPane.ERROR_MESSAGE);
					} else {
						CIReturnObject wResponse = CIAdmin.ciCreateProject(wClient, answer);
						// Only status "0" counts as success. The node id is parsed with
						// Integer.parseInt after the success message is shown, so a non-numeric id
						// reaches the generic catch below and adds no node.
						if (wResponse.gStatus.equals("0")) {
							JOptionPane.showMessageDialog(gDesktopWindow, 
									"Project " + answer + " created successfully",
										"PROJECT CREATED",
										JOptionPane.INFORMATION_MESSAGE);
							// Place the new project in the display model
							DefaultMutableTreeNode wNTop = 
									(DefaultMutableTreeNode) gProjectTreeModel.getRoot();
							wEntry = new CINodeEntry(gResourcePanelServerId, Integer.parseInt(wResponse.gNodeId));
							wEntry.gNodeProject = answer;
							wEntry.gNodeTitle = answer;
							wEntry.gNodeType = "ciproject";
							DefaultMutableTreeNode wWorkNode = 
									new DefaultMutableTreeNode(wEntry);
							// insertNodeInto fires the model event, so the new project appears at
							// the end of the root's children without a reload; it starts with no
							// resource children.
							gProjectTreeModel.insertNodeInto(wWorkNode,wNTop, wNTop.getChildCount());
							gProjectTree.repaint();

						} else {
							JOptionPane.showMessageDialog(gDesktopWindow, 
									"Project " + answer + " creation failed" +
										"\n" + wResponse.gMessage,
										"COMMAND FAILED",
										JOptionPane.ERROR_MESSAGE);							
						}
					}				
				} catch (XmlRpcException wexc) {
					// Both catches show the same message; the XmlRpcException catch comes first
					// because it is the narrower type.
					JOptionPane.showMessageDialog(gDesktopWindow, 
							"Exception when creating project: " + wexc.getMessage(),
								"COMMAND FAILED",
								JOptionPane.ERROR_MESSAGE);
					return;
				} catch (Exception wexc) {
					JOptionPane.showMessageDialog(gDesktopWindow, 
							"Exception when creating project: " + wexc.getMessage(),
								"COMMAND FAILED",
								JOptionPane.ERROR_MESSAGE);
					return;
				}
			} else if ("ViewFile".equals(e.getActionCommand())) {
				// Get the resource item and reference
				switch (gResourceTabbedPane.getSelectedIndex()) {
				case PROJECTS_TAB:
					break;
				}
			} else if ("DownloadFile".equals(e.getActionCommand())) {
				CINodeEntry wEntry = null;
				switch (gResourceTabbedPane.getSelectedIndex()) {
				case PROJECTS_TAB:
					// Get the resource item and reference
					DefaultMutableTreeNode wNode = (DefaultMutableTreeNode)
                           gProjectTree.getLastSelectedPathComponent();
					// The root holds a String, not a CINodeEntry, so it is refused along with an
					// empty selection.
					if (wNode == null || wNode.isRoot()) {
						//Nothing is selected.  
						JOptionPane.showMessageDialog(gDesktopWindow, "Select a file to download",
								"COMMAND FAILED",
								JOptionPane.ERROR_MESSAGE);
						return;
					} else {
						// Every node except the root holds a CINodeEntry.
						wEntry = (CINodeEntry) wNode.getUserObject();
					}
					JFileChooser wSaveFile = new JFileChooser();
					wSaveFile.setFileSelectionMode(JFileChooser.FILES_ONLY);
					// A relative File names the entry's title in the chooser's current directory,
					// so the dialog opens with that name filled in.
					File wFileName = new File(wEntry.gNodeTitle);
					wSaveFile.setSelectedFile(wFileName);
					// An open dialog, not a save dialog, picks where the content goes; only
					// APPROVE_OPTION continues.
					int wReturnValue = wSaveFile.showOpenDialog(gDesktopWindow);
					if (wReturnValue == JFileChooser.APPROVE_OPTION) {
						File wTheFile = wSaveFile.getSelectedFile();
						try {
							// The download goes to the server stored in the entry, not to the one
							// selected in the list; for a project node both names are the
							// project's title.
							CIReturnObject wResponse = CIGet.ciDownloadFile(new CIClient(wEntry.ciGetServerId()), 
									wEntry.gNodeProject, wEntry.gNodeTitle, false);
							// Unlike upload and check out, which fail only on "-1", any status
							// other than "0" is treated as failure here.
							if (!wResponse.gStatus.equals("0")) {
								JOptionPane.showMessageDialog(gDesktopWindow, wResponse.gMessage,
										"COMMAND FAILED",
										JOptionPane.ERROR_MESSAGE);
							} else {
								// FileWriter encodes with the platform default charset, and it
								// overwrites any existing file; it is closed on a failed write too.
								try (FileWriter wSaveToFile = new FileWriter(wTheFile)) {
									wSaveToFile.write(wResponse.gFile);
								}
							}
						} catch (IOException iox) {
							JOptionPane.showMessageDialog(gDesktopWindow, iox.getMessage(),
									"COMMAND FAILED",
									JOptionPane.ERROR_MESSAGE);
							return;
						} catch (XmlRpcException xmlx) {
							JOptionPane.showMessageDialog(gDesktopWindow, xmlx.getMessage(),
									"COMMAND FAILED",
									JOptionPane.ERROR_MESSAGE);
							return;
						}							
					}
				}				
			} else if ("UploadFile".equals(e.getActionCommand())) {
				CINodeEntry wEntry = null;
				// Get the resource item and reference
				switch (gResourceTabbedPane.getSelectedIndex()) {
				case PROJECTS_TAB:
					DefaultMutableTreeNode wNode = (DefaultMutableTreeNode)
                           gProjectTree.getLastSelectedPathComponent();
					// Any non-root node is accepted, so a project node sends its own title as both
					// project and resource name.
					if (wNode == null || wNode.isRoot()) {
						//Nothing is selected.  
						JOptionPane.showMessageDialog(gDesktopWindow, "Select a file to replace",
								"COMMAND FAILED",
								JOptionPane.ERROR_MESSAGE);
						return;
					}
					wEntry = (CINodeEntry) wNode.getUserObject();
					JFileChooser wUploadFile = new JFileChooser();
					wUploadFile.setFileSelectionMode(JFileChooser.FILES_ONLY);
					File wFileName = new File(wEntry.gNodeTitle);
					wUploadFile.setSelectedFile(wFileName);
					int wReturnValue = wUploadFile.showOpenDialog(gDesktopWindow);
					if (wReturnValue == JFileChooser.APPROVE_OPTION) {
						File wTheFile = wUploadFile.getSelectedFile();
						try {
							// The whole local file is read into a string before the upload; the
							// server resource is named by the entry's title, not by the local file
							// name.
							String wFile = CIUtils.ciReadFileAsString(wTheFile.getAbsolutePath());
							CIReturnObject wResponse = CIPut.ciUploadFile(new CIClient(wEntry.ciGetServerId()), 
									wEntry.gNodeProject, wEntry.gNodeTitle, 
									wFile, "", false, false);
							// Only "-1" is reported; a successful upload shows nothing and leaves
							// the tree as it is.
							if (wResponse.gStatus.equals("-1")) {
								JOptionPane.showMessageDialog(gDesktopWindow, wResponse.gMessage, 
										"COMMAND FAILED",
										JOptionPane.ERROR_MESSAGE);
							}
						} catch (IOException iox) {
							JOptionPane.showMessageDialog(gDesktopWindow, "Exception when uploading file to server: " + iox.getMessage(), 
									"COMMAND FAILED",
									JOptionPane.ERROR_MESSAGE);
							return;
						} catch (XmlRpcException xmlx) {
							JOptionPane.showMessageDialog(gDesktopWindow, "Exception when uploading file to server: " + xmlx.getMessage(), 
									"COMMAND FAILED",
									JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					break;
				}
			} else if ("AddFiles".equals(e.getActionCommand())) {
				// Adds local files as new resources of the selected project in three passes: read
				// each file and settle its URI, rewrite URIs inside the non-data files, then
				// upload each file and add a node for it. Any unreadable file stops the action
				// before the first upload.
				switch (gResourceTabbedPane.getSelectedIndex()) {
				case PROJECTS_TAB:
					// Get the resource item and reference
					DefaultMutableTreeNode wNode = (DefaultMutableTreeNode)
                           gProjectTree.getLastSelectedPathComponent();
					if (wNode == null || wNode.isRoot()) {
						//Nothing is selected.  
						JOptionPane.showMessageDialog(gDesktopWindow, "Project must be selected",
								"COMMAND FAILED",
								JOptionPane.ERROR_MESSAGE);
						return;
					}
					// Child count before the uploads; comparing it afterwards tells whether any
					// node was added.
					int wOpenResourceCount = wNode.getChildCount();
					CINodeEntry wOpenEntry = (CINodeEntry) wNode.getUserObject();
					// Only a node whose gNodeType is "ciproject" qualifies as the target project.
					if (!wOpenEntry.gNodeType.equals("ciproject")) {
						JOptionPane.showMessageDialog(gDesktopWindow, 
								"Error: File selected. \n Please select a project",
								"COMMAND FAILED",
								JOptionPane.ERROR_MESSAGE);
						return;
					}
					JFileChooser wSaveFile = new JFileChooser();
					wSaveFile.setFileSelectionMode(JFileChooser.FILES_ONLY);
					wSaveFile.setMultiSelectionEnabled(true);
					wSaveFile.setToolTipText("Select the files to add");
					int wReturnValue = wSaveFile.showOpenDialog(gDesktopWindow);
					if (wReturnValue == JFileChooser.APPROVE_OPTION) {
						File[] wTheFiles = wSaveFile.getSelectedFiles();
						// Only the bare names go to the dialog; the full paths stay in wTheFiles
						// for reading.
						String[] wFileNames = new String[wTheFiles.length];
						for (int index=0; index < wTheFiles.length;index++) {
							wFileNames[index] = wTheFiles[index].getName();
						}
							
						String[][] wURIs = CIGetNewURIsAndTypeDialog.showDialog(gMainPanel, gMainPanel,
								wOpenEntry.ciGetServerId(), wOpenEntry.gNodeTitle, wFileNames);
						// The loops below read wURIs[i][0] as the entered URI and wURIs[i][1] as
						// the type of file i, so the dialog must return one row per name in the
						// order of wFileNames; null aborts the action.
						if (wURIs == null) {
							//Nothing is selected.  
							JOptionPane.showMessageDialog(gDesktopWindow, 
									"Can not determine file info to upload.",
									"COMMAND FAILED",
									JOptionPane.ERROR_MESSAGE);
							return;
						}
						// Iterate through the files and read them in from the file system
						// Then determine the new URIs to all the files
						String[] wProvidedURIs = new String[wTheFiles.length];
						String[] wOldContents = new String[wTheFiles.length];
						String[] wContent;
						int findex, rindex;
						for (findex=0; findex < wTheFiles.length;findex++) {
							if (!"udata".equals(wURIs[findex][1])) {
								// Get the URI and the content of the file
								wContent = CIUtils.ciGetURIAndContent(wTheFiles[findex]);
								// For files not typed "udata", ciGetURIAndContent returns the URI
								// found in the file at [0] and the content at [1]; a null or empty
								// URI falls back to the one entered in the dialog.
								if (wContent[0] != null && !wContent[0].isEmpty())
									// Use the provided URI
									wProvidedURIs[findex] = wContent[0];
								else
									// Use the entered URI
									wProvidedURIs[findex] = wURIs[findex][0];
								wOldContents[findex] = wContent[1];
							} else {
								// A "udata" file keeps its entered URI as its provided URI, so the
								// replacement pass below maps that URI onto itself.
								wProvidedURIs[findex] = wURIs[findex][0];
								try {
									// Data files are read as they are
									wOldContents[findex] = 
											CIUtils.ciReadFileAsString(wTheFiles[findex].getAbsolutePath());
								
								} catch (Exception iox) {
									// A read failure leaves the content null, which is checked below
								}
							}
							// A file that cannot be read stops the addition before any upload.
							if (wOldContents[findex] == null) {
								JOptionPane.showMessageDialog(gDesktopWindow, 
										"Can not read file: " + wTheFiles[findex].getName(),
										"COMMAND FAILED",
										JOptionPane.ERROR_MESSAGE);
								return;
							}
						}
						// Replace every provided URI with its entered URI in each non-data file
						for (rindex=0; rindex < wTheFiles.length;rindex++) {
							// Every pair is visited: each non-data file f has every file r's
							// provided URI replaced by r's entered URI. With files A and B, A gets
							// pA→eA and pB→eB, and B gets the same two replacements, so links
							// between the added files point at their new URIs.
							for (findex=0; findex < wTheFiles.length;findex++) {							
								if (!"udata".equals(wURIs[findex][1]))
									wOldContents[findex] = 
										CIUtils.ciReplaceURIs(wOldContents[findex],
											wProvidedURIs[rindex], wURIs[rindex][0]);
							}
						}
						
						// Then send to the server using the name provided (newURI), read from file and set name
						try {
							// Uploads go to the server that holds the selected project.
							CIClient wClient = new CIClient(wOpenEntry.ciGetServerId());
							for (findex=0; findex < wTheFiles.length;findex++) {
								// The resource name comes from the entered URI, not from the local
								// file name.
								String wName = CIUtils.ciGetResourceName(wURIs[findex][0]);
								String wProject = wOpenEntry.gNodeTitle;
								String wType = wURIs[findex][1];
								// A file without a type is reported and skipped; the loop goes on
								// with the remaining files.
								if (wType == null || wType.isEmpty()) {
									JOptionPane.showMessageDialog(gDesktopWindow, 
											"Resource has no type, can not upload: " + wName,
											"RESOURCE ISSUE",
											JOptionPane.ERROR_MESSAGE);
								} else {
									// New resources go into the project named by the selected
									// node's title, on the server stored in its entry.
									CIReturnObject wResponse = CIPut.ciUploadFile(wClient, 
											wProject, wName, wOldContents[findex],
											wType, true, false);
									if (wResponse.gStatus.equals("-1")) {
										JOptionPane.showMessageDialog(gDesktopWindow, wResponse.gMessage,
												"COMMAND FAILED",
												JOptionPane.ERROR_MESSAGE);
									} else {
										// Each uploaded file gets a node at the end of the project
										// node, built from the returned node id.
										CINodeEntry wEntry = new CINodeEntry(wOpenEntry.ciGetServerId(), Integer.parseInt(wResponse.gNodeId));
										wEntry.gNodeProject = wProject;
										wEntry.gNodeTitle = wName;
										wEntry.gNodeType = wType;
										DefaultMutableTreeNode wNode2 = 
												new DefaultMutableTreeNode(wEntry);
										gProjectTreeModel.insertNodeInto(wNode2,wNode, wNode.getChildCount());
									}
								}
							}
							// Fire off change information
							if (wNode.getChildCount() != wOpenResourceCount) {
								// Shown only if at least one node was added; insertNodeInto has
								// already told the view, so no reload is needed.
								gProjectTree.repaint();
								JOptionPane.showMessageDialog(gDesktopWindow, 
										"Added Files",
										"COMMAND COMPLETED",
										JOptionPane.INFORMATION_MESSAGE);
							}
						} catch (Exception xmlx) {
							// An exception stops the remaining uploads; files already uploaded
							// keep their nodes in the tree and no "Added Files" message appears.
							JOptionPane.showMessageDialog(gDesktopWindow, 
									"Exception when creating content on server: " + xmlx.getMessage(), 
									"COMMAND FAILED",
									JOptionPane.ERROR_MESSAGE);
							return;
						} 
					}
					break;
				}
			} else if ("Checkout".equals(e.getActionCommand())) {
				// Get the resource item and reference
				DefaultMutableTreeNode wNode = (DefaultMutableTreeNode)
                       gProjectTree.getLastSelectedPathComponent();
				// The selection is checked before the tab, so the root or an empty selection is
				// refused whichever tab is shown.
				if (wNode == null || wNode.isRoot()) {
					//Nothing is selected.  
					JOptionPane.showMessageDialog(gDesktopWindow,
							"Project must be selected",
							"COMMAND FAILED",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				// A project node sends its title as both project and resource name.
				CINodeEntry wEntry = (CINodeEntry) wNode.getUserObject();
				switch (gResourceTabbedPane.getSelectedIndex()) {
				case PROJECTS_TAB:
					try {
						CIClient wClient = new CIClient(wEntry.ciGetServerId());
						CIReturnObject wResponse = CICheckOutIn.ciCheckout(wClient, wEntry.gNodeProject, wEntry.gNodeTitle);
						// Only "-1" is a failure; success shows no message and the tree is not
						// changed.
						if (wResponse.gStatus.equals("-1")) {
							JOptionPane.showMessageDialog(gDesktopWindow,
									"Check out failed",
									"COMMAND FAILED",
									JOptionPane.ERROR_MESSAGE);
						}
					} catch (Exception wexc) {
						JOptionPane.showMessageDialog(gDesktopWindow,
								"Exception when checking out: " + wexc.getMessage(),
								"COMMAND FAILED",
								JOptionPane.ERROR_MESSAGE);
						return;
					}
					break;
				}
			} else if ("Checkin".equals(e.getActionCommand())) {
				// Get the resource item and reference
				DefaultMutableTreeNode wNode = (DefaultMutableTreeNode)
                       gProjectTree.getLastSelectedPathComponent();
				if (wNode == null || wNode.isRoot()) {
					//Nothing is selected.  
					JOptionPane.showMessageDialog(gDesktopWindow,
							"Resource must be selected",
							"COMMAND FAILED",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				CINodeEntry wEntry = (CINodeEntry) wNode.getUserObject();
				switch (gResourceTabbedPane.getSelectedIndex()) {
				case PROJECTS_TAB:
					try {
						// As with check out, the entry's own server is used, whichever server the
						// list has selected.
						CIReturnObject wResponse = CICheckOutIn.ciReleaseCheckout(
								new CIClient(wEntry.ciGetServerId()), wEntry.gNodeProject, wEntry.gNodeTitle);
						// Only "-1" counts as failure; a successful check in shows no message.
						if (wResponse.gStatus.equals("-1")) {
							JOptionPane.showMessageDialog(gDesktopWindow,
									"Check in failed",
									"COMMAND FAILED",
									JOptionPane.ERROR_MESSAGE);
						}
					} catch (Exception wexc) {
						JOptionPane.showMessageDialog(gDesktopWindow,
								"Exception when checking in: " + wexc.getMessage(),
								"COMMAND FAILED",
								JOptionPane.ERROR_MESSAGE);
						return;
					}
					break;
				}
			}
		}
	}

}

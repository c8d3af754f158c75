/*
 * Drives the desktop's toolbar actions. Each test starts stub servers of its own and adds them to
 * the shared known-server table. Buttons and lists are reached by field name, the dialogs they
 * open are answered in order by DialogScript.run, and the messages shown are checked.
 * CIStubFixture is started first so the table's first load reads the stub configuration.
 */
package edu.alnorio.cybershare.ciclient.ciui;

import static edu.alnorio.cybershare.ciclient.ciui.DialogScript.choose;
import static edu.alnorio.cybershare.ciclient.ciui.DialogScript.field;
import static edu.alnorio.cybershare.ciclient.ciui.DialogScript.input;
import static edu.alnorio.cybershare.ciclient.ciui.DialogScript.option;
import static edu.alnorio.cybershare.ciclient.ciui.DialogScript.press;
import static edu.alnorio.cybershare.ciclient.ciui.DialogScript.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.alnorio.cybershare.ciclient.CIAdmin;
import edu.alnorio.cybershare.ciclient.CIGet;
import edu.alnorio.cybershare.ciclient.CINodeEntry;
import edu.alnorio.cybershare.ciclient.CIPut;
import edu.alnorio.cybershare.ciclient.CIStubFixture;
import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;
import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServer;
import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServerTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import cistub.CIStubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The desktop's toolbar actions against stub servers of their own, the user's dialogs answered
 * by DialogScript.
 */
public class CIDesktopTest {
	private static Properties settings = new Properties();
	/**
	 * The stubs are kept across tests, so their count numbers each alias and the last one can be
	 * stopped.
	 */
	private static List<CIStubServer> stubs = new ArrayList<CIStubServer>();
	private CIKnownServerTable table;
	private CIDesktop desktop;

	@BeforeClass
	public static void loadStubSettings() throws Exception {
		DialogScript.needsAScreen();
		// Starting the fixture before any table use points the configuration at the stub.
		CIStubFixture.start();
		InputStream in = new FileInputStream("stubs/cistub.properties");
		settings.load(in);
		in.close();
	}

	@After
	public void closeDesktop() {
		// The desktop is disposed after each test so its window does not outlive it.
		if (desktop != null)
			desktop.dispose();
	}

	/** A new stub server in the table, holding the project with a resource r.txt; the user is set. */
	private int server(String project) throws Exception {
		CIStubServer stub = new CIStubServer(settings);
		stubs.add(stub);
		table = CIKnownServerTable.getInstance();
		// The returned value minus one is used as the index of the new entry. start(0) runs the
		// stub on a free port and returns its URL.
		int index = table.ciAddKnownServer(new CIKnownServer(stub.start(0), "services/xmlrpc",
				settings.getProperty("domain"), settings.getProperty("apikey"), "stub " + stubs.size())) - 1;
		CIClient client = new CIClient(index);
		client.ciAuthenticateSession(CIStubFixture.USER, CIStubFixture.PASSWORD);
		CIAdmin.ciCreateProject(client, project);
		CIPut.ciUploadFile(client, project, "r.txt", "text", "wdo", true, false);
		// The session is ended so the desktop has to connect on its own, using the username and
		// password stored in the table below.
		client.ciDisconnectSession();
		table.ciSetServerUsername(index, CIStubFixture.USER);
		table.ciSetServerPassword(index, CIStubFixture.PASSWORD);
		return index;
	}

	/** Opens the desktop and connects it to the server, keeping the user; the tree then lists its projects. */
	private void connect(int index) throws Throwable {
		desktop = new CIDesktop();
		JList servers = field(desktop, "gServerList");
		servers.setSelectedIndex(index);
		// Answers the two option dialogs with Cancel, then OK. The second message shown must be
		// the success text.
		List<String> shown = run(() -> click("gSetupServerButton"),
				option(JOptionPane.CANCEL_OPTION), option(JOptionPane.OK_OPTION)).shown;
		assertEquals("Connection to server successful.", shown.get(1));
	}

	private void click(String button) {
		try {
			((JButton) field(desktop, button)).doClick();
		} catch (Exception e) {
			// field can throw a checked exception, which the lambdas passed to run can't, so it is
			// rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	/** Selects the tree node with this title, or the root for null. */
	private void select(String title) throws Exception {
		JTree tree = field(desktop, "gProjectTree");
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		// Walks the tree in preorder. With null only the root matches, and otherwise the first
		// node whose CINodeEntry has the title.
		for (DefaultMutableTreeNode node = root; node != null; node = node.getNextNode())
			if (title == null ? node == root : node.getUserObject() instanceof CINodeEntry
					&& title.equals(((CINodeEntry) node.getUserObject()).gNodeTitle)) {
				tree.setSelectionPath(new TreePath(node.getPath()));
				return;
			}
		// No matching node fails the test.
		throw new AssertionError("no node " + title);
	}

	@Test
	public void theResourceActionsAskForANodeWhenTheRootIsSelected() throws Throwable {
		connect(server("rootproject"));
		select(null);
		// Each button is paired with the single message it must show while the root is selected.
		String[][] actions = {{"gDownloadFileButton", "Select a file to download"},
				{"gUploadFileButton", "Select a file to replace"}, {"gAddFilesButton", "Project must be selected"},
				{"gCheckoutResourceButton", "Project must be selected"},
				{"gCheckinResourceButton", "Resource must be selected"}};
		for (String[] action : actions)
			assertEquals(action[0], "[" + action[1] + "]", run(() -> click(action[0])).shown.toString());
	}

	@Test
	public void addedFilesGoToTheServerOfTheSelectedProject() throws Throwable {
		int first = server("firstproject");
		int second = server("secondproject");
		connect(first);
		// A project is created on the second server while the tree shows the first server's
		((JList) field(desktop, "gServerList")).setSelectedIndex(second);
		// The list now selects the second server while the tree still shows the first server's
		// projects.
		run(() -> click("gCreateProjectButton"), input("newproject"), option(JOptionPane.OK_OPTION));

		File file = File.createTempFile("notes", ".txt");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write("some notes");
		writer.close();
		select("firstproject");
		// Picks the temp file, presses OK and confirms. The third message shown must be "Added
		// Files".
		List<String> shown = run(() -> click("gAddFilesButton"), choose(file), press("OK"),
				option(JOptionPane.OK_OPTION)).shown;
		assertEquals("Added Files", shown.get(2));
		ArrayList<CINodeEntry> resources = CIGet.ciGetProjectResourceList(new CIClient(first), "firstproject").gResources;
		// The file must land on the first server, after r.txt, and not on the server selected in
		// the list.
		assertEquals(file.getName(), resources.get(1).gNodeTitle);
	}

	@Test
	public void aCheckoutThatCanNotReachTheServerIsReported() throws Throwable {
		int index = server("checkoutproject");
		connect(index);
		select("r.txt");
		// Clearing the session and stopping this stub means the checkout can't reach a server, so
		// exactly one message starting "Exception when checking out" must appear.
		table.ciSetAuthSession(index, null);
		stubs.get(stubs.size() - 1).stop();
		List<String> shown = run(() -> click("gCheckoutResourceButton")).shown;
		assertEquals(1, shown.size());
		assertTrue(shown.get(0), shown.get(0).startsWith("Exception when checking out"));
	}
}

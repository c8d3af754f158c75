/*
 * Drives two ciui dialogs with DialogScript against the stub server, which is started once for the
 * class. Each run plays scripted answers into the dialogs the action opens and checks the value
 * the action returns.
 */
package edu.alnorio.cybershare.ciclient.ciui;

import static edu.alnorio.cybershare.ciclient.ciui.DialogScript.input;
import static edu.alnorio.cybershare.ciclient.ciui.DialogScript.option;
import static edu.alnorio.cybershare.ciclient.ciui.DialogScript.press;
import static edu.alnorio.cybershare.ciclient.ciui.DialogScript.run;
import static edu.alnorio.cybershare.ciclient.ciui.DialogScript.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.alnorio.cybershare.ciclient.CIStubFixture;
import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;

import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ciui dialogs that other programs open, against the stub server.
 */
public class CIDialogsTest {

	@BeforeClass
	public static void startStub() throws Exception {
		// Comes first, so without a screen the whole class is skipped before any stub server is
		// started.
		DialogScript.needsAScreen();
		CIStubFixture.start();
	}

	@Test
	public void aCancelledSaveLocationIsNull() throws Throwable {
		// The input pane's text comes back as the result, while cancelling the same dialog gives
		// null.
		assertEquals("Local Filesystem", run(() -> CIGetResourceSaveLocationDialog.showDialog(null, null, "results.txt", "wdo"),
				input("Local Filesystem")).result);
		assertNull(run(() -> CIGetResourceSaveLocationDialog.showDialog(null, null, "results.txt", "wdo"),
				option(JOptionPane.CANCEL_OPTION)).result);
	}

	@Test
	public void aNewResourceNameOnAServerThatCanNotBeReachedIsNull() throws Throwable {
		// Logs in first so that the URL handed to the dialog belongs to a server the stub knows.
		CIClient client = CIStubFixture.login();
		// Typing the name and pressing Done yields a URL whose last part is that name.
		String url = run(() -> CINewResourceNameDialog.showDialog(null, null, client.ciGetServerURL(), "wdo"),
				type("fresh.owl", "Done")).result;
		assertTrue(url, url.endsWith("fresh.owl"));
		// No known server has this URL: the credentials are refused, and no client can be made
		assertNull(run(() -> CINewResourceNameDialog.showDialog(null, null, "http://unknown.example/ci/", "wdo"),
				press("Cancel"), option(JOptionPane.OK_OPTION)).result);
	}
}

/*
 * Checks login and logout on server 0 of the stub started by CIStubFixture. The session lives in
 * the shared CIKnownServerTable singleton, so tests see one another's sessions. A new CIClient at
 * the same index therefore reads the session already stored there.
 */
package edu.alnorio.cybershare.ciclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;
import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServerTable;

import org.junit.BeforeClass;
import org.junit.Test;

public class CIClientSessionTest {

	@BeforeClass
	public static void startStub() throws Exception {
		CIStubFixture.start();
	}

	@Test
	public void loginRefusesAWrongPasswordAndKeepsTheRightOne() throws Exception {
		// An earlier test may have left a session in the shared table. It is disconnected and a
		// fresh client taken, so the login below starts without one.
		CIClient client = new CIClient(0);
		if (client.ciGetAuthSession() != null)
			client.ciDisconnectSession();
		client = new CIClient(0);

		// A wrong password gives status "-1" with the server's message, and no session is stored.
		CIReturnObject refused = client.ciAuthenticateSession(CIStubFixture.USER, "wrong");
		assertEquals("-1", refused.gStatus);
		assertTrue(refused.gMessage.contains("Wrong username or password"));
		assertNull(client.ciGetAuthSession());

		assertEquals("0", client.ciAuthenticateSession(CIStubFixture.USER, CIStubFixture.PASSWORD).gStatus);
		assertNotNull(client.ciGetAuthSession());
		CIKnownServerTable table = CIKnownServerTable.getInstance();
		// A successful login stores its session in the table at index 0.
		assertEquals(client.ciGetAuthSession(), table.ciGetServerAuthSession(0));
		// The login fetched the server profile with the managed types
		assertEquals("udata", table.ciGetServerProfile(0).UDATA_TYPE);
		assertEquals(7, table.ciGetServerProfile(0).gTypeOptions.size());
		// A new client at the index shares the session
		assertEquals(client.ciGetAuthSession(), new CIClient(0).ciGetAuthSession());
	}

	@Test
	public void logoutEndsTheSessionOnTheServer() throws Exception {
		// login() reuses a stored session or authenticates when none is stored.
		CIClient client = CIStubFixture.login();
		assertEquals("0", CIGet.ciGetProjectList(client).gStatus);

		// Disconnecting clears both the session and the username kept for index 0.
		assertEquals("0", client.ciDisconnectSession().gStatus);
		CIKnownServerTable table = CIKnownServerTable.getInstance();
		assertNull(table.ciGetServerAuthSession(0));
		assertNull(table.ciGetServerUsername(0));
		// The old session is gone on the server too
		assertEquals("-1", CIGet.ciGetProjectList(client).gStatus);
		// With no session there is nothing to log out
		assertEquals("0", new CIClient(0).ciDisconnectSession().gStatus);
	}
}

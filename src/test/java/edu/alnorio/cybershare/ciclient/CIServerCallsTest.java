/*
 * Runs each client call against the stub server. Status "0" means success and "-1" means failure.
 * Before each test, @Before logs in, reusing the shared session, and creates a project with a
 * fresh name, so the resources of one test never meet those of another. The tests cover project
 * creation, adding and replacing resources, listing, text and binary downloads, checkout, new
 * resource paths, comments, user info and the server profile.
 */
package edu.alnorio.cybershare.ciclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

/**
 * The client calls that the desktop and the test harness make, against the stub server.
 */
public class CIServerCallsTest {
	/**
	 * The counter is static because JUnit makes a new instance for each test, so names run
	 * project1, project2 and on, and stay unique for the whole run against the one stub.
	 */
	private static int count = 0;
	private CIClient client;
	private String project;

	@Before
	public void newProject() throws Exception {
		client = CIStubFixture.login();
		project = "project" + (++count);
		CIReturnObject created = CIAdmin.ciCreateProject(client, project);
		// The server's message is the assertion message, so a failure shows the reason the server
		// gave.
		assertEquals(created.gMessage, "0", created.gStatus);
		assertTrue(created.gNodeId.matches("\\d+"));
	}

	/**
	 * Keeps the order of the entries, so lists of titles can be compared as strings.
	 */
	private static ArrayList<String> titles(ArrayList<CINodeEntry> entries) {
		ArrayList<String> titles = new ArrayList<String>();
		for (CINodeEntry entry : entries)
			titles.add(entry.gNodeTitle);
		return titles;
	}

	@Test
	public void createProjectRefusesBlankUrlLikeAndDuplicateNames() {
		// Refused names are an empty one, a blank one, one that looks like a URL, and the project
		// already created in @Before.
		assertEquals("-1", CIAdmin.ciCreateProject(client, "").gStatus);
		assertEquals("-1", CIAdmin.ciCreateProject(client, " ").gStatus);
		assertEquals("-1", CIAdmin.ciCreateProject(client, "http://").gStatus);
		assertEquals("-1", CIAdmin.ciCreateProject(client, project).gStatus);
	}

	@Test
	public void addAResourceThenReplaceIt() {
		// Not linked: only an existing resource can be replaced
		assertEquals("-1", CIPut.ciUploadFile(client, project, "data.txt", "v1", "wdo", false, false).gStatus);
		// A new resource needs a type
		assertEquals("-1", CIPut.ciUploadFile(client, project, "data.txt", "v1", "", true, false).gStatus);
		// With the first flag true a new resource is added, and it needs a type. With the flag
		// false only an existing resource is replaced, and the type may be empty. The last flag
		// marks binary content.
		CIReturnObject added = CIPut.ciUploadFile(client, project, "data.txt", "v1", "wdo", true, false);
		assertEquals("0", added.gStatus);
		assertTrue(added.gNodeId.matches("\\d+"));
		// The returned URL ends in CI_Projects, then the project, then the file name.
		assertTrue(added.gFile.endsWith("CI_Projects/" + project + "/data.txt"));

		// The resource is replaced first by project and name, then by its URL, and each version is
		// read back.
		assertEquals("0", CIPut.ciUploadFile(client, project, "data.txt", "v2", "", false, false).gStatus);
		assertEquals("v2", CIGet.ciDownloadFile(client, project, "data.txt", false).gFile);
		assertEquals("0", CIPut.ciUploadFileForURL(client, added.gFile, "v3", false).gStatus);
		assertEquals("v3", CIGet.ciDownloadFile(client, project, "data.txt", false).gFile);
		// The id looked up from the URL equals the node id returned when the resource was added.
		assertEquals(added.gNodeId, CIGet.ciGetResourceIdFromURL(client, added.gFile).gResourceId);
	}

	@Test
	public void listProjectsAndTheirResources() {
		// Two resources of different types are added, so the type of each entry can be checked.
		CIPut.ciUploadFile(client, project, "a.owl", "a", "saw", true, false);
		CIPut.ciUploadFile(client, project, "b.txt", "b", "udata", true, false);

		assertTrue(titles(CIGet.ciGetProjectList(client).gProjects).contains(project));
		CIReturnObject resources = CIGet.ciGetProjectResourceList(client, project);
		assertEquals("0", resources.gStatus);
		// The resource list comes back in upload order.
		assertEquals("[a.owl, b.txt]", titles(resources.gResources).toString());
		assertEquals("udata", resources.gResources.get(1).gNodeType);
		assertEquals("-1", CIGet.ciGetProjectResourceList(client, "no such project").gStatus);

		// The node id is numeric, so appending "" turns it into the string form of gResourceId.
		assertEquals(resources.gResources.get(0).ciGetNodeId() + "",
				CIGet.ciGetResourceId(client, project, "a.owl").gResourceId);
		assertEquals("0", CIGet.ciGetResourceIdFromType(client, "b.txt", "udata").gStatus);
		// Looking up by title and type fails when the type does not match.
		assertEquals("-1", CIGet.ciGetResourceIdFromType(client, "b.txt", "saw").gStatus);
		assertTrue(CIGet.ciGetProjectId(client, project).gProjectId.matches("\\d+"));
		assertEquals("-1", CIGet.ciGetProjectId(client, "no such project").gStatus);
	}

	@Test
	public void downloadTextAndBinary() {
		// The bytes include zero, 0xff, a line feed and a carriage return, so the round trip shows
		// that each byte comes back unchanged.
		byte[] bytes = {0, 1, 2, (byte) 0xff, 10, 13};
		assertEquals("0", CIPut.ciUploadFile(client, project, "bin.pdf", bytes, "udata", true, true).gStatus);
		// With the last flag true the content comes back in gBinaryFile rather than gFile.
		CIReturnObject binary = CIGet.ciDownloadFile(client, project, "bin.pdf", false, true);
		assertEquals("0", binary.gStatus);
		assertArrayEquals(bytes, binary.gBinaryFile);

		CIPut.ciUploadFile(client, project, "text.txt", "line 1\n\tline 2", "wdo", true, false);
		// A newline and a tab in text content survive the round trip.
		assertEquals("line 1\n\tline 2", CIGet.ciDownloadFile(client, project, "text.txt", false, false).gFile);
		assertEquals("-1", CIGet.ciDownloadFile(client, project, "missing.txt", false).gStatus);
	}

	@Test
	public void checkOutStatusAndRelease() {
		CIPut.ciUploadFile(client, project, "data.txt", "v1", "wdo", true, false);
		// Before any checkout the status reports none, and a release fails.
		assertTrue(CICheckOutIn.ciGetCheckoutStatus(client, project, "data.txt").gMessage.contains("not checked out"));
		assertEquals("-1", CICheckOutIn.ciReleaseCheckout(client, project, "data.txt").gStatus);

		assertEquals("0", CICheckOutIn.ciCheckout(client, project, "data.txt").gStatus);
		assertTrue(CICheckOutIn.ciGetCheckoutStatus(client, project, "data.txt").gMessage
				.contains("checked out by " + CIStubFixture.USER));
		assertEquals("0", CICheckOutIn.ciReleaseCheckout(client, project, "data.txt").gStatus);
		// A second release of the same checkout fails.
		assertEquals("-1", CICheckOutIn.ciReleaseCheckout(client, project, "data.txt").gStatus);

		// A download with checkout checks out too, and an upload releases it
		assertEquals("v1", CIGet.ciDownloadFile(client, project, "data.txt", true).gFile);
		// A download with the checkout flag leaves the resource checked out.
		assertTrue(CICheckOutIn.ciGetCheckoutStatus(client, project, "data.txt").gMessage.contains("checked out by"));
		CIPut.ciUploadFile(client, project, "data.txt", "v2", "", false, false);
		// The replacing upload ended the checkout, so a release now fails.
		assertEquals("-1", CICheckOutIn.ciReleaseCheckout(client, project, "data.txt").gStatus);
		assertEquals("-1", CICheckOutIn.ciCheckout(client, project, "missing.txt").gStatus);
	}

	@Test
	public void newResourcePathIsUniqueAndEndsInTheName() {
		// Each call yields a URL under the server that ends in the given name, and two calls give
		// different URLs. An unknown type fails.
		CIReturnObject first = CIGet.ciGetNewResourcePath(client, "new.owl", "saw");
		assertEquals("0", first.gStatus);
		assertTrue(first.gFileURL.startsWith(client.ciGetServerURL()));
		assertEquals("new.owl", CIUtils.ciGetResourceName(first.gFileURL));
		CIReturnObject second = CIGet.ciGetNewResourcePath(client, "new.owl", "saw");
		assertEquals("new.owl", CIUtils.ciGetResourceName(second.gFileURL));
		assertTrue(!first.gFileURL.equals(second.gFileURL));
		assertEquals("-1", CIGet.ciGetNewResourcePath(client, "new.owl", "ssss").gStatus);
	}

	@Test
	public void sendAndListComments() {
		String url = CIPut.ciUploadFile(client, project, "data.txt", "v1", "wdo", true, false).gFile;
		// Comments are addressed by resource URL alone. An empty comment and an unknown URL are
		// both refused.
		assertEquals("0", CIPut.ciSendComment(url, "first remark").gStatus);
		assertEquals("0", CIPut.ciSendComment(url, "second remark").gStatus);
		assertEquals("-1", CIPut.ciSendComment(url, "").gStatus);
		assertEquals("-1", CIPut.ciSendComment(url + "-missing", "lost").gStatus);

		CIReturnObject all = CIGet.ciGetMessageList(url);
		assertEquals("0", all.gStatus);
		assertEquals(2, all.gMessageList.size());
		// Each message starts with FROM=> and the sender, and its text follows after a newline.
		assertTrue(all.gMessageList.get(0).startsWith("FROM=>" + CIStubFixture.USER));
		assertTrue(all.gMessageList.get(0).endsWith("\nfirst remark"));
		// Asking with 1 and 1 yields only the second remark.
		ArrayList<String> page = CIGet.ciGetMessageList(url, 1, 1).gMessageList;
		assertEquals(1, page.size());
		assertTrue(page.get(0).endsWith("\nsecond remark"));
		assertEquals("-1", CIGet.ciGetMessageList("http://unknown.example/ciserver/x").gStatus);
	}

	@Test
	public void userInfoAndServerProfile() {
		// The user info matches the fixture's user.
		CIReturnObject user = CIGet.ciGetUserInfo(client);
		assertEquals("0", user.gStatus);
		assertEquals(CIStubFixture.USER, user.gUserName);
		assertEquals("alice@example.org", user.gUserMail);
		assertTrue(user.gUserIsPerson);

		// The profile names the managed types, with saw first.
		CIReturnObject profile = CIGet.ciGetServerProfile(client);
		assertEquals("wdo", profile.gWDOType);
		assertEquals("ciproject", profile.gCIPROJECTType);
		assertEquals("saw", profile.gManagedTypes.get(0).gNodeType);
	}
}

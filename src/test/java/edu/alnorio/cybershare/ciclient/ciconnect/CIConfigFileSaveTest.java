/*
 * Saves a server table's entries to a configuration file, with and without the user, and reads
 * them back by pointing CIClientConfigFile at that file again. With no file, the only entry is the
 * built-in default host. Afterwards the configuration is set back to the stub's file so other
 * tests still find the stub as server 0.
 */
package edu.alnorio.cybershare.ciclient.ciconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import edu.alnorio.cybershare.ciclient.CIClientConfigFile;
import edu.alnorio.cybershare.ciclient.CIStubFixture;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The File > Setup menu items: the server table's entries saved to the configuration file.
 */
public class CIConfigFileSaveTest {
	/**
	 * The file is deleted before each test, so the default case finds no file.
	 */
	private static final String FILE = "target/saved-ciclientconfig.xml";

	@Before
	public void noSavedFile() throws Exception {
		CIStubFixture.start();
		new File(FILE).delete();
	}

	@After
	public void backToTheStubConfiguration() {
		CIClientConfigFile.ciSetupConfigFile(CIStubFixture.CONFIG);
	}

	@Test
	public void saveServerEntriesWithAndWithoutTheUserThenReadThemBack() throws Exception {
		// This table is separate from the shared singleton, so the shared server list stays
		// unchanged.
		CIKnownServerTable table = new CIKnownServerTable();
		table.ciAddKnownServer(new CIKnownServer("http://one.example/ci", "services/xmlrpc", "one", "key1", "One"));
		table.ciAddKnownServer(new CIKnownServer("http://two.example/ci/", "xmlrpc", "two", "key2", "Two"));
		table.ciSetServerUsername(1, "bob");
		table.ciSetServerPassword(1, "bob-pw");
		// Loading from FILE makes it the loaded file, and ciWriteConfigFile() writes back to that
		// file.
		CIClientConfigFile.ciSetupConfigFile(FILE);

		// "Save Server Entries w Default User"
		table.ciSetConfigServerEntriesWUser();
		CIClientConfigFile.getInstance().ciWriteConfigFile();
		// Calling setup again rereads the file just written.
		CIClientConfigFile.ciSetupConfigFile(FILE);
		CIKnownServer[] saved = CIClientConfigFile.getInstance().ciGetKnownServers();
		// The URL was added without a trailing slash and reads back with one.
		assertEquals("http://one.example/ci/", saved[0].url);
		assertEquals("services/xmlrpc", saved[0].xmlrpcpath);
		assertEquals("one", saved[0].sdomain);
		assertEquals("key1", saved[0].apikey);
		assertEquals("One", saved[0].alias);
		assertNull(saved[0].u_name);
		assertEquals("two", saved[1].sdomain);
		assertEquals("bob", saved[1].u_name);
		assertEquals("bob-pw", saved[1].u_pwd);
		// The array ends with null after the two entries.
		assertNull(saved[2]);

		// "Save Server Entries" leaves the users out
		table.ciSetConfigServerEntries();
		CIClientConfigFile.getInstance().ciWriteConfigFile();
		CIClientConfigFile.ciSetupConfigFile(FILE);
		saved = CIClientConfigFile.getInstance().ciGetKnownServers();
		assertEquals("Two", saved[1].alias);
		assertNull(saved[1].u_name);
		assertNull(saved[1].u_pwd);
	}

	@Test
	public void withNoFileServerZeroIsTheDemoHost() {
		CIClientConfigFile.ciSetupConfigFile(FILE);
		CIKnownServer[] servers = CIClientConfigFile.getInstance().ciGetKnownServers();
		assertEquals("http://demohost.example/ciserver/", servers[0].url);
		// A single entry is followed by the null end.
		assertNull(servers[1]);
	}
}

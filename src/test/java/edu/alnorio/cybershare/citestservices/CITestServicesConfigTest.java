/*
 * Works on its own file under target, so the stub's configuration is left as it was. The @After
 * method points the client back at CIStubFixture.CONFIG so that later tests see the stub again.
 */
package edu.alnorio.cybershare.citestservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.alnorio.cybershare.ciclient.CIClientConfigFile;
import edu.alnorio.cybershare.ciclient.CIStubFixture;
import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServer;

import java.io.File;

import org.junit.After;
import org.junit.Test;

/**
 * The harness's config option saves the user into the configuration file, and clean deletes it.
 */
public class CITestServicesConfigTest {
	private static final String FILE = "target/citest-ciclientconfig.xml";

	@After
	public void backToTheStubConfiguration() {
		CIClientConfigFile.ciSetupConfigFile(CIStubFixture.CONFIG);
	}

	@Test
	public void configSavesTheUserThenCleanDeletesTheFile() throws Exception {
		CIStubFixture.start();
		CIStubFixture.writeConfig(FILE);
		CIClientConfigFile.ciSetupConfigFile(FILE);

		CITestServices.showConfigWindow(0, CIStubFixture.USER, CIStubFixture.PASSWORD);
		// Loads the file again, so the known servers are read from what the config window wrote.
		CIClientConfigFile.ciSetupConfigFile(FILE);
		CIKnownServer saved = CIClientConfigFile.getInstance().ciGetKnownServers()[0];
		assertEquals(CIStubFixture.USER, saved.u_name);
		assertEquals(CIStubFixture.PASSWORD, saved.u_pwd);
		assertEquals("services/xmlrpc", saved.xmlrpcpath);

		assertTrue(CIClientConfigFile.getInstance().ciDeleteConfigFile());
		assertFalse(new File(FILE).exists());
		// A second delete reports false because the file is already gone.
		assertFalse(CIClientConfigFile.getInstance().ciDeleteConfigFile());
	}
}

package edu.alnorio.cybershare.ciclient;

import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import cistub.CIStubServer;

/**
 * Starts the CI stub server once, on a free port of this machine, and points the client
 * configuration at it before the known-server table is first used.
 */
public class CIStubFixture {
	public static final String USER = "alice";
	public static final String PASSWORD = "alice-pw";
	public static final String CONFIG = "target/test-ciclientconfig.xml";
	private static String serverURL;
	private static Properties settings = new Properties();

	public static synchronized String start() throws Exception {
		if (serverURL == null) {
			InputStream in = new FileInputStream("stubs/cistub.properties");
			settings.load(in);
			in.close();
			serverURL = new CIStubServer(settings).start(0);
			writeConfig(CONFIG);
			CIClientConfigFile.ciSetupConfigFile(CONFIG);
		}
		return serverURL;
	}

	/** Writes a configuration whose server 0 is the running stub. */
	public static void writeConfig(String fileName) throws Exception {
		Properties config = new Properties();
		config.setProperty("server.0.url", serverURL);
		config.setProperty("server.0.xmlrpcpath", "services/xmlrpc");
		config.setProperty("server.0.domain", settings.getProperty("domain"));
		config.setProperty("server.0.apikey", settings.getProperty("apikey"));
		config.setProperty("server.0.alias", "stub");
		OutputStream out = new FileOutputStream(fileName);
		config.storeToXML(out, null);
		out.close();
	}

	/** A client of server 0 with an authenticated session. */
	public static CIClient login() throws Exception {
		start();
		CIClient client = new CIClient(0);
		if (client.ciGetAuthSession() == null)
			client.ciAuthenticateSession(USER, PASSWORD);
		return client;
	}
}

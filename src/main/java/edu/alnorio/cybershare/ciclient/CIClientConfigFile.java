package edu.alnorio.cybershare.ciclient;

import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The client configuration file listing the known CI servers, kept as a
 * java.util.Properties XML file. Entry N is stored under the keys
 * server.N.url, server.N.xmlrpcpath, server.N.domain, server.N.apikey,
 * server.N.alias and, where saved, server.N.username and server.N.password.
 * A singleton: the file is read on the first getInstance call.
 */
public class CIClientConfigFile {

	/** Name of the configuration file in the working directory */
	public static final String CONFIG_FILE = "ciclientconfig.xml";

	private static String gConfigFileName = CONFIG_FILE;
	private static CIClientConfigFile gInstance = null;

	// The file this configuration was loaded from, written again by ciWriteConfigFile()
	private String gLoadedFileName;
	// Null-terminated list of the configured servers
	private CIKnownServer[] gServers;

	private CIClientConfigFile() {
		ciLoadConfigFile();
	}

	/**
	 * Returns the configuration, loading it from the file on the first call.
	 * @return the configuration instance
	 */
	public static CIClientConfigFile getInstance() {
		if (gInstance == null)
			gInstance = new CIClientConfigFile();
		return gInstance;
	}

	/**
	 * Makes the configuration load from the named file; a configuration
	 * already loaded is read again from it.
	 * @param fileName path of the configuration file
	 */
	public static void ciSetupConfigFile(String fileName) {
		gConfigFileName = fileName;
		if (gInstance != null)
			gInstance.ciLoadConfigFile();
	}

	/**
	 * Returns the configured servers.
	 * @return null-terminated array of server entries
	 */
	public CIKnownServer[] ciGetKnownServers() {
		return gServers;
	}

	/**
	 * Takes the server entries to save; usernames and passwords are kept only
	 * when withUser is true.
	 * @param servers server entries, ending at the first null
	 * @param withUser whether to keep each entry's username and password
	 */
	public void ciSetServerEntries(CIKnownServer[] servers, boolean withUser) {
		ArrayList<CIKnownServer> entries = new ArrayList<CIKnownServer>();
		for (int i = 0; i < servers.length && servers[i] != null; i++) {
			CIKnownServer s = servers[i];
			CIKnownServer entry = new CIKnownServer(s.url, s.xmlrpcpath, s.sdomain, s.apikey, s.alias);
			if (withUser) {
				entry.u_name = s.u_name;
				entry.u_pwd = s.u_pwd;
			}
			entries.add(entry);
		}
		gServers = entries.toArray(new CIKnownServer[entries.size() + 1]);
	}

	/**
	 * Writes the configuration to the file it was loaded from.
	 * @throws IOException when the file can not be written
	 */
	public void ciWriteConfigFile() throws IOException {
		ciWriteConfigFile(gLoadedFileName);
	}

	/**
	 * Writes the configuration to the named file.
	 * @param fileName path of the file to write
	 * @throws IOException when the file can not be written
	 */
	public void ciWriteConfigFile(String fileName) throws IOException {
		Properties props = new Properties();
		for (int i = 0; gServers[i] != null; i++) {
			CIKnownServer s = gServers[i];
			String key = "server." + i + ".";
			props.setProperty(key + "url", s.url);
			props.setProperty(key + "xmlrpcpath", s.xmlrpcpath);
			props.setProperty(key + "domain", s.sdomain);
			props.setProperty(key + "apikey", s.apikey);
			props.setProperty(key + "alias", s.alias);
			if (s.u_name != null)
				props.setProperty(key + "username", s.u_name);
			if (s.u_pwd != null)
				props.setProperty(key + "password", s.u_pwd);
		}
		OutputStream out = new FileOutputStream(fileName);
		try {
			props.storeToXML(out, "CI client configuration");
		} finally {
			out.close();
		}
	}

	/**
	 * Deletes the file this configuration was loaded from.
	 * @return true if the file was deleted
	 */
	public boolean ciDeleteConfigFile() {
		return new File(gLoadedFileName).delete();
	}

	// Reads the current configuration file; with no file there is one entry, the demo host
	private void ciLoadConfigFile() {
		gLoadedFileName = gConfigFileName;
		ArrayList<CIKnownServer> entries = new ArrayList<CIKnownServer>();
		File file = new File(gLoadedFileName);
		if (file.exists()) {
			Properties props = new Properties();
			try {
				InputStream in = new FileInputStream(file);
				try {
					props.loadFromXML(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				System.out.println("Could not read config file " + gLoadedFileName + ": " + e.getMessage());
			}
			for (int i = 0; props.getProperty("server." + i + ".url") != null; i++) {
				String key = "server." + i + ".";
				CIKnownServer entry = new CIKnownServer(props.getProperty(key + "url"),
						props.getProperty(key + "xmlrpcpath"), props.getProperty(key + "domain"),
						props.getProperty(key + "apikey"), props.getProperty(key + "alias"));
				entry.u_name = props.getProperty(key + "username");
				entry.u_pwd = props.getProperty(key + "password");
				entries.add(entry);
			}
		} else {
			entries.add(new CIKnownServer("http://demohost.example/ciserver/", "services/xmlrpc",
					"demohost.example", "", "demohost"));
		}
		gServers = entries.toArray(new CIKnownServer[entries.size() + 1]);
	}
}

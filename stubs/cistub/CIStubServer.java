/*
 * Stand-in for the CI server, which can't be had here: a small XML-RPC server on this
 * machine that does the work of each call the client library makes, with its data in memory.
 * Start it with: mvn -q test-compile exec:java -Dexec.mainClass=cistub.CIStubServer
 *   -Dexec.classpathScope=test -Dexec.args=stubs/cistub.properties
 */
package cistub;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.webserver.WebServer;

/**
 * Stand-in for the CI server. Every call but system.connect is signed: hmac, domain, timestamp,
 * nonce and session come first, then the call's own arguments.
 */
public class CIStubServer {

	/** The type keys of the server profile; each is also the type's name here. */
	private static final String[] PROFILE_TYPES =
		{"saw", "wdo", "pmlp", "pmlj", "udata", "sdata", "visko", "ciproject"};

	private static class Resource {
		int nid;
		String title;
		String type;
		String url;
		byte[] content = new byte[0];
		String holder;
		List<Map<String, String>> comments = new ArrayList<Map<String, String>>();
	}

	private static class Project {
		int nid;
		Map<String, Resource> resources = new LinkedHashMap<String, Resource>();
	}

	private final String domain;
	private final String apiKey;
	private final String path;
	private final List<String> managedTypes = new ArrayList<String>();
	// user name -> {password, mail}
	private final Map<String, String[]> users = new LinkedHashMap<String, String[]>();
	// session id -> user name, "" while the session is not authenticated
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, Project> projects = new LinkedHashMap<String, Project>();
	private final Map<Integer, Resource> nodes = new HashMap<Integer, Resource>();
	private final Set<String> issuedPaths = new HashSet<String>();
	private int nextNid = 1;
	private WebServer webServer;
	private String serverURL;

	/**
	 * Takes the settings: port, path, domain, apikey, types and user.NAME=PASSWORD,MAIL.
	 */
	public CIStubServer(Properties settings) {
		domain = settings.getProperty("domain");
		apiKey = settings.getProperty("apikey");
		path = settings.getProperty("path", "/ciserver/");
		for (String type : settings.getProperty("types", "").split(","))
			if (!type.trim().isEmpty())
				managedTypes.add(type.trim());
		for (String key : settings.stringPropertyNames())
			if (key.startsWith("user."))
				users.put(key.substring(5), settings.getProperty(key).split(",", 2));
	}

	/**
	 * Starts listening on this machine's loopback address.
	 * @param port the port, 0 for a free one
	 * @return the server URL, e.g. http://localhost:8580/ciserver/
	 */
	public String start(int port) throws IOException {
		webServer = new WebServer(port, InetAddress.getLoopbackAddress());
		webServer.getXmlRpcServer().setHandlerMapping(name -> request -> call(name, request));
		webServer.start();
		serverURL = "http://localhost:" + webServer.getPort() + path;
		return serverURL;
	}

	public void stop() {
		webServer.shutdown();
	}

	public static void main(String[] args) throws IOException {
		Properties settings = new Properties();
		InputStream in = new FileInputStream(args.length > 0 ? args[0] : "stubs/cistub.properties");
		settings.load(in);
		in.close();
		CIStubServer stub = new CIStubServer(settings);
		System.out.println("CI stub server at " + stub.start(Integer.parseInt(settings.getProperty("port"))));
	}

	private synchronized Object call(String method, XmlRpcRequest request) throws XmlRpcException {
		Object[] p = new Object[request.getParameterCount()];
		for (int i = 0; i < p.length; i++)
			p[i] = request.getParameter(i);
		if ("system.connect".equals(method)) {
			String sessid = UUID.randomUUID().toString();
			sessions.put(sessid, "");
			return reply("0", "Connected", "sessid", sessid);
		}
		if (p.length < 5)
			throw new XmlRpcException("Missing signature arguments");
		if (!domain.equals(p[1]))
			throw new XmlRpcException("Unknown domain: " + p[1]);
		String expected = hmac(p[2] + ";" + p[1] + ";" + p[3] + ";" + method);
		if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
				String.valueOf(p[0]).getBytes(StandardCharsets.UTF_8)))
			throw new XmlRpcException("Invalid signature for " + method);
		String user = sessions.get(p[4]);
		if (user == null)
			throw new XmlRpcException("Unknown session");
		if ("user.login".equals(method)) {
			String[] account = users.get(p[5]);
			if (account == null || !account[0].equals(p[6]))
				throw new XmlRpcException("Wrong username or password");
			String sessid = UUID.randomUUID().toString();
			sessions.put(sessid, (String) p[5]);
			return reply("0", "Logged in", "sessid", sessid, "name", (String) p[5]);
		}
		if ("user.logout".equals(method)) {
			sessions.remove(p[4]);
			return reply("0", "Logged out");
		}
		if (user.isEmpty())
			throw new XmlRpcException("Session not authenticated");
		switch (method) {
		case "comment.save": return saveComment(user, (Map<?, ?>) p[5]);
		case "comment.loadNodeComments": return loadComments(p[5], (Integer) p[6], (Integer) p[7]);
		case "ciserver.createProject": return createProject((String) p[5]);
		case "ciserver.listProjects": return listProjects();
		case "ciserver.listProjectResources": return listResources((String) p[5]);
		case "ciserver.getProjectId": return getProjectId((String) p[5]);
		case "ciserver.getResourceId":
			return idReply(find((String) p[5], (String) p[6]));
		case "ciserver.getResourceIdFromType": return idReply(findByType((String) p[5], (String) p[6]));
		case "ciserver.getResourceIdFromURL": return idReply(findByURL((String) p[5]));
		case "ciserver.getUserInfo": return userInfo(user);
		case "ciserver.getServerProfile": return serverProfile();
		case "ciserver.getNewResourcePath": return newResourcePath((String) p[5], (String) p[6]);
		case "ciserver.uploadFile":
			return uploadFile(user, (String) p[5], (String) p[6], (String) p[7], (String) p[8],
					"true".equals(p[9]), "true".equals(p[10]));
		case "ciserver.uploadFileForURL":
			return store(user, findByURL((String) p[5]), (String) p[6], "true".equals(p[7]));
		case "ciserver.downloadFile":
		case "ciserver.downloadBinaryFile":
			return download(user, find((String) p[5], (String) p[6]), "true".equals(p[7]),
					method.endsWith("BinaryFile"));
		case "ciserver.checkout": return checkout(user, find((String) p[5], (String) p[6]));
		case "ciserver.getCheckoutStatus": return checkoutStatus(find((String) p[5], (String) p[6]));
		case "ciserver.releaseCheckout": return release(user, find((String) p[5], (String) p[6]));
		default:
			throw new XmlRpcException("Unknown method " + method);
		}
	}

	private String hmac(String text) throws XmlRpcException {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(apiKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			return Hex.encodeHexString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new XmlRpcException("Can not check signature: " + e.getMessage());
		}
	}

	// A struct of Strings with cistatus, cimessage and the given key, value pairs
	private static HashMap<String, Object> reply(String status, String message, Object... pairs) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cistatus", status);
		map.put("cimessage", message);
		for (int i = 0; i < pairs.length; i += 2)
			map.put((String) pairs[i], pairs[i + 1]);
		return map;
	}

	private static HashMap<String, String> node(int nid, String title, String type) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("nid", String.valueOf(nid));
		map.put("node_title", title);
		map.put("type", type);
		return map;
	}

	private Object createProject(String name) {
		if (name == null || name.trim().isEmpty() || name.contains("://"))
			return reply("-1", "Invalid project name: '" + name + "'");
		if (projects.containsKey(name))
			return reply("-1", "Project " + name + " already exists");
		Project project = new Project();
		project.nid = nextNid++;
		projects.put(name, project);
		return reply("0", "Project " + name + " created", "nid", String.valueOf(project.nid));
	}

	private Object listProjects() {
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, Project> e : projects.entrySet())
			list.add(node(e.getValue().nid, e.getKey(), "ciproject"));
		return reply("0", list.size() + " projects", "projects", list.toArray());
	}

	private Object listResources(String projectName) {
		Project project = projects.get(projectName);
		if (project == null)
			return reply("-1", "Unknown project: '" + projectName + "'");
		List<Object> list = new ArrayList<Object>();
		for (Resource r : project.resources.values())
			list.add(node(r.nid, r.title, r.type));
		return reply("0", list.size() + " resources", "resources", list.toArray());
	}

	private Object getProjectId(String projectName) {
		Project project = projects.get(projectName);
		if (project == null)
			return reply("-1", "Unknown project: '" + projectName + "'");
		return reply("0", "Project found", "project_id", String.valueOf(project.nid));
	}

	private Object idReply(Resource r) {
		if (r == null)
			return reply("-1", "No such resource");
		return reply("0", "Resource found", "resource_id", String.valueOf(r.nid));
	}

	private Resource find(String projectName, String title) {
		Project project = projects.get(projectName);
		return project == null ? null : project.resources.get(title);
	}

	private Resource findByType(String title, String type) {
		for (Project project : projects.values()) {
			Resource r = project.resources.get(title);
			if (r != null && r.type.equals(type))
				return r;
		}
		return null;
	}

	private Resource findByURL(String url) {
		for (Resource r : nodes.values())
			if (r.url.equals(url))
				return r;
		return null;
	}

	private Object userInfo(String user) {
		String[] account = users.get(user);
		int uid = new ArrayList<String>(users.keySet()).indexOf(user) + 1;
		return reply("0", "User found", "uid", String.valueOf(uid), "name", user, "mail", account[1],
				"profile_isperson", "1", "profile_visible_name", user,
				"pmlpurl", serverURL + "users/" + user);
	}

	private Object serverProfile() {
		HashMap<String, Object> map = reply("0", "Server profile");
		for (String type : PROFILE_TYPES)
			map.put(type, type);
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < managedTypes.size(); i++) {
			HashMap<String, String> type = new HashMap<String, String>();
			type.put("nid", String.valueOf(i + 1));
			type.put("type", managedTypes.get(i));
			list.add(type);
		}
		map.put("managed_types", list.toArray());
		return map;
	}

	private Object newResourcePath(String name, String type) {
		if (!managedTypes.contains(type))
			return reply("-1", "Unknown type: " + type);
		String base = serverURL + "CI_Resources/" + type + "/";
		String url = base + name;
		for (int n = 1; issuedPaths.contains(url) || findByURL(url) != null; n++)
			url = base + n + "/" + name;
		issuedPaths.add(url);
		return reply("0", "New resource path", "fileurl", url);
	}

	private Object uploadFile(String user, String projectName, String title, String data, String type,
			boolean linked, boolean binary) {
		Project project = projects.get(projectName);
		if (project == null)
			return reply("-1", "Unknown project: '" + projectName + "'");
		if (title == null || title.trim().isEmpty())
			return reply("-1", "A resource title is needed");
		Resource r = project.resources.get(title);
		if (r == null) {
			if (!linked)
				return reply("-1", "Resource " + title + " does not exist");
			if (type == null || type.trim().isEmpty())
				return reply("-1", "A type is needed for the new resource " + title);
			r = new Resource();
			r.nid = nextNid++;
			r.title = title;
			r.type = type;
			r.url = serverURL + "CI_Projects/" + projectName + "/" + title;
			project.resources.put(title, r);
			nodes.put(r.nid, r);
		}
		return store(user, r, data, binary);
	}

	private Object store(String user, Resource r, String data, boolean binary) {
		if (r == null)
			return reply("-1", "No such resource");
		r.content = binary ? Base64.decodeBase64(data) : data.getBytes(StandardCharsets.UTF_8);
		if (user.equals(r.holder))
			r.holder = null;
		return reply("0", "Resource " + r.title + " stored", "nid", String.valueOf(r.nid),
				"file", r.url, "fileurl", r.url);
	}

	private Object download(String user, Resource r, boolean checkout, boolean binary) {
		if (r == null)
			return reply("-1", "No such resource");
		if (checkout) {
			HashMap<String, Object> result = checkout(user, r);
			if (!"0".equals(result.get("cistatus")))
				return result;
		}
		String file = binary ? Base64.encodeBase64String(r.content) : new String(r.content, StandardCharsets.UTF_8);
		return reply("0", "Resource " + r.title, "file", file, "nid", String.valueOf(r.nid));
	}

	private HashMap<String, Object> checkout(String user, Resource r) {
		if (r == null)
			return reply("-1", "No such resource");
		if (r.holder != null && !r.holder.equals(user))
			return reply("-1", r.title + " is checked out by " + r.holder);
		r.holder = user;
		return reply("0", r.title + " checked out by " + user);
	}

	private Object checkoutStatus(Resource r) {
		if (r == null)
			return reply("-1", "No such resource");
		if (r.holder == null)
			return reply("0", r.title + " is not checked out");
		return reply("0", r.title + " is checked out by " + r.holder);
	}

	private Object release(String user, Resource r) {
		if (r == null)
			return reply("-1", "No such resource");
		if (r.holder == null)
			return reply("-1", r.title + " is not checked out");
		if (!r.holder.equals(user))
			return reply("-1", r.title + " is checked out by " + r.holder);
		r.holder = null;
		return reply("0", r.title + " released");
	}

	private Object saveComment(String user, Map<?, ?> comment) throws XmlRpcException {
		Resource r = nodes.get(Integer.valueOf(String.valueOf(comment.get("nid"))));
		String text = (String) comment.get("comment");
		if (r == null)
			throw new XmlRpcException("No such node: " + comment.get("nid"));
		if (text == null || text.isEmpty())
			throw new XmlRpcException("The comment is empty");
		HashMap<String, String> entry = new HashMap<String, String>();
		entry.put("comment", text);
		entry.put("name", user);
		entry.put("subject", r.title);
		entry.put("timestamp", String.valueOf(System.currentTimeMillis()));
		r.comments.add(entry);
		return reply("0", "Comment saved", "cid", String.valueOf(r.comments.size()));
	}

	private Object loadComments(Object nid, int max, int offset) throws XmlRpcException {
		Resource r = nodes.get(Integer.valueOf(String.valueOf(nid)));
		if (r == null)
			throw new XmlRpcException("No such node: " + nid);
		int from = Math.min(offset, r.comments.size());
		return r.comments.subList(from, Math.min(r.comments.size(), from + max)).toArray();
	}
}

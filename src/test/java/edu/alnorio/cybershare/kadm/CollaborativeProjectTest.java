/*
 * Tests the CollaborativeProject singleton and the MethodKA, ResourceKA and PortKA objects through
 * the text reports they build: the status, port and SIOC reports. initCollaborativeProject makes
 * the one instance and closeProject clears it. Each test therefore starts its project through
 * newProject, and @After closes whatever is left so the next test can make its own. Ports come
 * from the port helper, an anonymous Port_I whose direction is a single flag.
 */
package edu.alnorio.cybershare.kadm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

public class CollaborativeProjectTest {

	/**
	 * isOutput is always the opposite of isInput, so each port here is exactly one of the two.
	 */
	private static Port_I port(final String name, final boolean input) {
		return new Port_I() {
			public boolean isInput() { return input; }
			public boolean isOutput() { return !input; }
			public String getName() { return name; }
		};
	}

	private static CollaborativeProject newProject() {
		// Asserting the init catches a project left open by an earlier test.
		assertTrue(CollaborativeProject.initCollaborativeProject("workflow"));
		return CollaborativeProject.getInstance();
	}

	private static boolean edited(CollaborativeProject project) throws Exception {
		// Reads the private _edited flag by reflection to see whether the project counts as
		// changed.
		Field field = CollaborativeProject.class.getDeclaredField("_edited");
		field.setAccessible(true);
		return field.getBoolean(project);
	}

	@After
	public void close() {
		// Skips the close when a test has already closed its project and getInstance is null.
		if (CollaborativeProject.getInstance() != null)
			CollaborativeProject.getInstance().closeProject();
	}

	@Test
	public void statusReportHoldsWhatWasAdded() {
		CollaborativeProject project = newProject();
		project.setTitle("Gravity map");
		project.setDescription("From field data");
		MemberInfo member = new MemberInfo("alice");
		member.setPhone("555-0100");
		member.setEmail("alice@example.org");
		member.setURL("http://example.org/alice");
		project.addTeamMember("alice", member);
		project.addJournalEntry(new JournalEntry("alice", "2026-12-17", "drafted"));
		project.addAssumption("regular grid");
		project.addDeliverable("contour map");
		MethodKA method = new MethodKA(() -> "GridData");
		method.addJournalEntry(new JournalEntry("bob", "2026-12-18", "method reviewed"));
		project.addMethod(method);
		ResourceKA resource = new ResourceKA(() -> "gravity.txt");
		resource.addComment("field data");
		project.addResource(resource);

		String report = project.toStatusString();
		// Each string is checked on its own, with that string as the failure message, so the order
		// of sections in the report is not tested.
		for (String expected : new String[] {"Project: workflow", "Title: Gravity map", "Description: From field data",
				"Contact Phone: 555-0100", "Contact Email: alice@example.org", "Contact URL: http://example.org/alice",
				"==> drafted", "regular grid", "contour map", "Method: GridData", "==> method reviewed",
				"Resource: gravity.txt", "field data"})
			assertTrue(expected, report.contains(expected));
	}

	@Test
	public void saveClearsTheEditedMark() throws Exception {
		CollaborativeProject project = newProject();
		assertFalse(edited(project));
		project.addAssumption("regular grid");
		assertTrue(edited(project));
		project.saveProject();
		assertFalse(edited(project));
	}

	@Test
	public void closeLetsANewProjectBeMade() {
		CollaborativeProject first = newProject();
		// A second init while a project is open returns false.
		assertFalse(CollaborativeProject.initCollaborativeProject("other"));
		first.closeProject();
		assertNull(CollaborativeProject.getInstance());
		assertNotSame(first, newProject());
		// The new project is a different object, yet newProject always names it workflow, so the
		// report shows that name again.
		assertTrue(CollaborativeProject.getInstance().toStatusString().contains("Project: workflow"));
	}

	@Test
	public void portReportShowsDirectionAndConnection() {
		MethodKA grid = new MethodKA(() -> "GridData");
		MethodKA contour = new MethodKA(() -> "ContourMap");
		PortKA out = new PortKA(grid, port("grid", false));
		PortKA in = new PortKA(contour, port("data", true));
		// Before setConnectedPort, the input side reports itself as unconnected.
		assertTrue(in.toFullString().contains("Port not connected"));
		out.setConnectedPort(in);
		out.addConstraint("metres");
		String report = out.toFullString();
		assertTrue(report.contains("Port Name: grid"));
		assertTrue(report.contains("Output port on step GridData"));
		assertFalse(report.contains("Input port"));
		assertTrue(report.contains("Port connected to: data on Method ContourMap"));
		// Constraints follow a header line, one per line.
		assertTrue(report.contains("Constraints:\nmetres\n"));
		assertTrue(in.toFullString().contains("Input port on step ContourMap"));
		// A method's report holds its ports
		grid.addOutput(out);
		assertTrue(grid.toFullString().contains("Outputs:\nPort Name: grid"));
	}

	@Test
	public void siocReportHoldsEntriesAndMemberAccounts() {
		CollaborativeProject project = newProject();
		project.addJournalEntry(new JournalEntry("alice", "2026-12-17", "drafted"));
		project.addTeamMember("alice", new MemberInfo("alice"));
		project.addMethod(new MethodKA(() -> "GridData"));

		project.addJournalEntry(new JournalEntry("bob", "2026-12-18", "x < y & \"z\""));

		String sioc = project.toSIOCString("gravity");
		// The container's about URI is built from the name given to toSIOCString plus _sioc.xml.
		assertTrue(sioc.startsWith("<sioc:Container rdf:about=\"file://gravity_sioc.xml\">"));
		assertTrue(sioc.contains("<sioc:content>\"drafted\"</sioc:content>"));
		// XML special characters come out as entities inside the quoted content: < as &lt;, & as
		// &amp; and " as &quot;.
		assertTrue(sioc.contains("<sioc:content>\"x &lt; y &amp; &quot;z&quot;\"</sioc:content>"));
		assertTrue(sioc.contains("<sioc:UserAccount rdf:about=\"file://gravity_sioc.xml#alice\" >"));
		assertTrue(sioc.contains("<sioc:name>alice</sioc:name>"));
		// Makes sure no method appears through Object's default toString.
		assertFalse(sioc.contains("MethodKA@"));
	}
}

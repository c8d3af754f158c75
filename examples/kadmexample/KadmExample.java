/*
 * Builds one collaborative project through the kadm API and prints its status and SIOC reports.
 * The project is initialised under a workflow name and then fetched with getInstance. A team
 * member, a journal entry, two methods linked by a pair of ports, and a commented resource are
 * added before both reports are printed. The project is closed last. The nested classes give kadm
 * the minimal method, port and resource objects it wraps.
 */
package kadmexample;

import edu.alnorio.cybershare.kadm.CollaborativeProject;
import edu.alnorio.cybershare.kadm.JournalEntry;
import edu.alnorio.cybershare.kadm.MemberInfo;
import edu.alnorio.cybershare.kadm.MethodKA;
import edu.alnorio.cybershare.kadm.Method_I;
import edu.alnorio.cybershare.kadm.PortKA;
import edu.alnorio.cybershare.kadm.Port_I;
import edu.alnorio.cybershare.kadm.ResourceKA;
import edu.alnorio.cybershare.kadm.Resource_I;

/**
 * Builds a small collaborative project and prints its status and SIOC reports. The nested
 * classes play the workflow editor that hands kadm its methods, ports and resources.
 */
public class KadmExample {

	static class Method implements Method_I {
		private final String name;
		Method(String name) { this.name = name; }
		public String getName() { return name; }
	}

	/**
	 * Port has one direction only, because isOutput returns the negation of the input flag.
	 */
	static class Port implements Port_I {
		private final String name;
		private final boolean input;
		Port(String name, boolean input) { this.name = name; this.input = input; }
		public boolean isInput() { return input; }
		public boolean isOutput() { return !input; }
		public String getName() { return name; }
	}

	static class Resource implements Resource_I {
		private final String name;
		Resource(String name) { this.name = name; }
		public String getName() { return name; }
	}

	public static void main(String[] args) {
		// The name given here is passed again to toSIOCString below.
		CollaborativeProject.initCollaborativeProject("gravity-workflow");
		CollaborativeProject project = CollaborativeProject.getInstance();
		project.setTitle("Gravity map");
		project.setDescription("Builds a gravity map from field data");

		MemberInfo alice = new MemberInfo("alice");
		alice.setEmail("alice@example.org");
		alice.setMainContact(true);
		project.addTeamMember("alice", alice);
		project.addJournalEntry(new JournalEntry("alice", "2026-12-17", "Workflow drafted"));

		MethodKA grid = new MethodKA(new Method("GridData"));
		MethodKA contour = new MethodKA(new Method("ContourMap"));
		PortKA gridOut = new PortKA(grid, new Port("griddedData", false));
		PortKA contourIn = new PortKA(contour, new Port("griddedData", true));
		// The link is set on both ends so that each port refers to the other. The output of
		// GridData feeds the input of ContourMap under the same port name.
		gridOut.setConnectedPort(contourIn);
		contourIn.setConnectedPort(gridOut);
		contourIn.addAssumption("The grid is regular");
		// Each port is added to its own method: the output to GridData and the input to
		// ContourMap.
		grid.addOutput(gridOut);
		contour.addInput(contourIn);
		project.addMethod(grid);
		project.addMethod(contour);

		ResourceKA data = new ResourceKA(new Resource("gravityDataset.txt"));
		data.addComment("Field data of 2026");
		project.addResource(data);

		// Both reports are printed only after every item has been added, and closeProject comes
		// after them.
		System.out.println(project.toStatusString());
		System.out.println(project.toSIOCString("gravity-workflow"));
		project.closeProject();
	}
}

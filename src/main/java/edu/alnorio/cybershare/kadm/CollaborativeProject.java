package edu.alnorio.cybershare.kadm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 This class represents a Collaborative Project.
 A collaborative project consists of the following:
 Project Name
 Title
 Description
 List of JournalEntries
 List of Team Members
 Assumptions
 Deliverables
 List of MethodKA
 List of ResourceKA
 */
public class CollaborativeProject {
    // THis is the class instance variable.
    // An intergal part of the singleton design pattern, it keeps track of the singleton instance
    private static CollaborativeProject _cProject;

    // This is the path used to store/served the project collaborative knowledge asarticfacts
    private final String PROJECT_PATH = "Projects/";

    // This is the name of the file that stores the workflow
    private String _theWorkflowFileName = "";
    // This is the name of the metadata file that stores the collaborative knowledge for this workflow
    private String _mainFileName = _theWorkflowFileName + "_sioc.xml";
    // This is the URI name used to point to the collaborative knowledge for this workflow.
    private String _siocURIName = "file://"+_mainFileName;
    // This is the URI name used to point to the workflow
    private String _resourceURIName = "file://"+_theWorkflowFileName;

    // This flag gets true when the workflow gets modified
    private boolean _edited = false;

    // This is the project name used in the metadata
    private String _projectName  = null;

    // ISCO Metadata
    private String _title        = new String();                   // Project title
    private String _description  = new String();                   // A description of the project
/**
 * These lists start empty and are never reassigned in this class, so the reports below take their
 * loop branch; an empty list prints only its heading.
 */
private ArrayList <JournalEntry> _journalEntries        = new ArrayList<JournalEntry>();  // Journal entries entered about the project
private ArrayList <String> _assumptions                 = new ArrayList<String>();        // Assumptions entered about the project
private ArrayList <String> _deliverables                = new ArrayList<String>();        // Deliverables entered about the project


    // Team members, methods and resources of the collaborative workflow
private HashMap<String,MemberInfo>      _teamMembers    = new HashMap<String,MemberInfo>();
/**
 * Keys are strings, so a second put under an existing key replaces the first entry. Reports walk
 * values(), and HashMap order is unspecified, so entries need not appear in insertion order.
 */
private HashMap<String,MethodKA>     _methods        = new HashMap<String,MethodKA>();
private HashMap<String,ResourceKA>   _resources      = new HashMap<String,ResourceKA>();

    /**
     * The structure for holding the name of Project is given below:
     *
     * @param projectName   This is the name of the worlkflow containing the design of the experience
     */
    protected CollaborativeProject(String projectName){
        // Store the workflow name to be used in the metadata
        this._projectName = projectName;
        // Perform any required initilizations
        initProjectData();
    }

    /** 
     * Returns true if ok, false otherwise
     */
    public static boolean initCollaborativeProject(String projectName){
        // Only the first call while no instance is held creates one. A constructor call never
        // yields null, so that path always returns true.
        if (_cProject == null){
            // There is no instanc of this project, create  one
            _cProject = new CollaborativeProject(projectName);
            // Check if instance was created ok
            if(_cProject==null)
                return false; // Could not create an instance of this project
            else
                return true;
        }else { // Returns there is only one project
            // False here means a project is already held; it keeps the name it was first given.
            // closeProject clears the instance so a later call can create a new one.
            return false;
        }
    }
    /**
     * This call returns the instance of the collaborative project
     */
    public static CollaborativeProject getInstance(){
        // Null before a successful initCollaborativeProject and again after closeProject.
        return _cProject;
    }

    // Inits the project data to a basic set of parameters
    private void initProjectData(){
        // A new project starts unedited, so saveProject does nothing until the flag is set.
        this._edited = false;
        return;
    }

    /**
     * Clears the edited flag if the project was edited
     */
    public void saveProject(){
        // Make sure the project instance has been initalized
        if(_cProject==null)
            return;
        // The guard checks the shared instance, while the flag read and cleared is this object's
        // own.
        if(!this._edited)
            return;  // This was not edited

        // Clearing the flag is the whole effect of saving; nothing is written to storage here.
        this._edited = false;
    }
    /**
     * Saves and closes the project
     */
    public void closeProject(){
        // Make sure the project instance has been initalized
        if(_cProject==null)
            return;

        // Save the ChangesIn case there are any
        saveProject();

        // Clear the project data
        _projectName = null;
        // Lists and maps keep their contents. After this, toStatusString prints the text "null"
        // for name, title and description, since string concatenation turns a null reference into
        // "null".
        _title = null;
        _description = null;

        // Delete the current _CProject so a new instance can be created
        _cProject = null;
    }

    // Text placed in the SIOC markup, with its markup characters escaped; null gives "null"
    static String escapeXML(String text){
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // Setters and adders of the project's knowledge; each marks the project edited
    public void setTitle(String title){
        this._title = title;
        this._edited = true;
    }
    public void setDescription(String description){
        this._description = description;
        this._edited = true;
    }
    public void addTeamMember(String memberName, MemberInfo member){
        _teamMembers.put(memberName, member);
        this._edited = true;
    }
    public void addJournalEntry(JournalEntry entry){
        _journalEntries.add(entry);
        this._edited = true;
    }
    public void addAssumption(String assumption){
        _assumptions.add(assumption);
        this._edited = true;
    }
    public void addDeliverable(String deliverable){
        _deliverables.add(deliverable);
        this._edited = true;
    }
    public void addMethod(MethodKA method){
        _methods.put(method.getName(), method);
        this._edited = true;
    }
    public void addResource(ResourceKA resource){
        _resources.put(resource.getMethod().getName(), resource);
        this._edited = true;
    }

    /**
     * This call produces a detail printable report of the collaborative project.
     */
    public String toStatusString(){
        // Sections appear in a fixed order: header, team members, journal entries, assumptions,
        // deliverables, methods, resources, each opened by a separator line. The iterators of
        // these collections are never null, so an empty collection prints its heading with nothing
        // below it.
        String result = new String();

        result += "========================================================================\n";
        result += "Project: "+_projectName+"\n";
        result += " Title: "+_title+"\n";
        result += " Description: "+_description+"\n";

        // Append data for the team members
        result += "========================================================================\n";
        result += "Team Members:\n";
        if (_teamMembers != null){
            Iterator<MemberInfo> iter = _teamMembers.values().iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    MemberInfo mInfo = iter.next();
                    result += mInfo.toFullString();
                    result += "\n";
                }
            }else
                result += "No team members specified\n";
        }else
            result += "No team members specified\n";

        // Append data for the Journal Entries
        result += "========================================================================\n";
        result += "Journal Entries:\n";
        if (_journalEntries!=null){
            Iterator<JournalEntry> iter = _journalEntries.iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    JournalEntry entry = iter.next();
                    result += entry.toFullString();
                    result += "\n";
                }
            }else
                result += "No journal entries entered for the project\n";
        }else
            result += "No journal entries entered for the project\n";

        // Append data for the Assumptions
        result += "========================================================================\n";
        result += "Assumptions:\n";
        if (_assumptions!=null){
            Iterator<String> iter = _assumptions.iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    String assumption = iter.next();
                    result += assumption;
                    result += "\n";
                }
            }else
                result += "No assumptions entered for the project\n";
        }else
            result += "No assumptions entered for the project\n";

        // Append data for the Deliverables
        result += "========================================================================\n";
        result += "Deliverables:\n";
        if (_deliverables!=null){
            Iterator<String> iter = _deliverables.iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    String deliverables = iter.next();
                    result += deliverables;
                    result += "\n";
                }
            }else
                result += "No deliverables entered for the project\n";
        }else
            result += "No deliverables entered for the project\n";

        // Append data for the Methods
        result += "========================================================================\n";
        result += "Methods:\n";
        if (_methods!=null){
            Iterator<MethodKA> iter = _methods.values().iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    MethodKA method = iter.next();
                    result += method.toFullString();
                    result += "\n";
                }
            }else
                result += "No methods entered for the project\n";
        }else
            result += "No methods entered for the project\n";

        // Append data for the Resources
        result += "========================================================================\n";
        result += "Resources:\n";
        if (_resources!=null){
            Iterator<ResourceKA> iter = _resources.values().iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    ResourceKA resource = iter.next();
                    result += resource.toFullString();
                    result += "\n";
                }
            }else
                result += "No resources entered for the project\n";
        }else
            result += "No resources entered for the project\n";
        result += "========================================================================\n";
        return result;
    }

    /**
     * This call produces the SIOC representation of the collaborative project.
     */
    public String toSIOCString(String workflowName){
        // The output is the container element holding fixed placeholder text, then journal items,
        // assumptions, deliverables, methods and resources, each followed by a newline. Team
        // member accounts come after the closing tag.
        String result = new String();

        // The file name and URIs follow the workflow being exported
        _theWorkflowFileName = workflowName;
        _mainFileName = _theWorkflowFileName + "_sioc.xml";
        _siocURIName = "file://"+_mainFileName;
        _resourceURIName = "file://"+_theWorkflowFileName;

        result += "<sioc:Container rdf:about=" + "\""+escapeXML(_siocURIName)+"\">";
        result += " project setting ";
        result += " title setting";
        result += " description setting";
        result += " hasuser ... add team members";
        if (_journalEntries!=null){
            Iterator<JournalEntry> iter = _journalEntries.iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    JournalEntry entry = iter.next();
                    // Each item is given the container URI, the same one used for the member
                    // accounts below.
                    result += entry.toSIOCString(_siocURIName);
                    result += "\n";
                }
            }
        }
        if (_assumptions!=null){
            Iterator<String> iter = _assumptions.iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    String assumption = iter.next();
                    result += escapeXML(assumption);
                    result += "\n";
                }
            }
        }
        if (_deliverables!=null){
            Iterator<String> iter = _deliverables.iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    String deliverables = iter.next();
                    result += escapeXML(deliverables);
                    result += "\n";
                }
            }
        }
        if (_methods!=null){
            Iterator<MethodKA> iter = _methods.values().iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    MethodKA method = iter.next();
                    result += method.toSIOCString(_siocURIName);
                    result += "\n";
                }
            }
        }
        if (_resources!=null){
            Iterator<ResourceKA> iter = _resources.values().iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    ResourceKA resource = iter.next();
                    result += resource.toSIOCString(_siocURIName);
                    result += "\n";
                }
            }
        }
        result += "</sioc:Container>";

        // This map is read without a null check; it is assigned once at construction and never
        // replaced in this class.
        Iterator<MemberInfo> iter = _teamMembers.values().iterator();
        if (iter!=null){
            while(iter.hasNext()){
                MemberInfo mInfo = iter.next();
                // Each member becomes a UserAccount whose about-URI is the container URI, '#', and
                // the member name; container URI U and member m1 give U#m1.
                result += mInfo.toSIOCString(_siocURIName);
                result += "\n";
            }
        }
        return result;
    }
}

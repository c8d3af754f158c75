/*
 * Holds the collaborative knowledge attached to one workflow method: journal entries in the order
 * they were added, input and output ports keyed by port name, a team member map and a main
 * contact. CollaborativeProject keys its method table by getName, which reads the name from the
 * wrapped Method_I. The project's report embeds the text that toFullString builds for each method.
 * Each port keeps a reference back to its MethodKA, so a port's own report can name the step it
 * sits on.
 */
package edu.alnorio.cybershare.kadm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This are meant to store information and methods operating on collaborative knowledge associated to a workflow methodContext.
 *
 */
public class MethodKA {
    private ArrayList <JournalEntry>    _journalEntries = new ArrayList<JournalEntry>();
    /**
     * Keyed by port name, so adding a second port with the same name replaces the first;
     * toFullString walks these maps in HashMap order, not in the order ports were added.
     */
    private HashMap <String,PortKA>     _inputs         = new HashMap<String,PortKA>();
    private HashMap <String,PortKA>     _outputs        = new HashMap<String,PortKA>();
    private Method_I                    _method;
    /**
     * Stays null until setTeamMembers is called; until then toFullString prints the
     * no-team-members line instead of listing anyone.
     */
    private HashMap <String,MemberInfo> _teamMembers;
    private MemberInfo                  _mainContact;

    /**
     * Creates the collaborative knowledge holder for the given method
     */
    public MethodKA(Method_I method){
        // The wrapped method supplies the name used both as this holder's key in the project and
        // as the header of its report.
        _method = method;
    }
    /**
     * This call returns the method it contains
     */
    public Method_I getMethod(){
        return _method;
    }

    public void addJournalEntry(JournalEntry entry){
        _journalEntries.add(entry);
    }
    public void addInput(PortKA port){
        _inputs.put(port.getName(), port);
    }
    public void addOutput(PortKA port){
        _outputs.put(port.getName(), port);
    }
    public void setTeamMembers(HashMap<String,MemberInfo> teamMembers){
        // Stores the caller's map itself, so members the caller puts into that map later also
        // appear in this method's report.
        _teamMembers = teamMembers;
    }
    public void setMainContact(MemberInfo mainContact){
        // Need not be one of the team members; the report flags it only when this same object is
        // found among the map's values.
        _mainContact = mainContact;
    }

    /**
     * This call returns the name assigned to the method in the opm file
     */
    public String getName() {return _method.getName();    }

    public String toSIOCString(String uri){
        // Currently returns an empty string

        String result = "";

        return result;
    }
    public String getTrace(){
        // Currently returns an empty string

        String result = "";

        return result;
    }
    public String toFullString(){
        String result = new String();

        result += "Method: "+_method.getName()+"\n";
        result += "========================================================================\n";
        // Append data for the team members
        result += "Team Members:\n";
        if (_teamMembers != null){
            Iterator<MemberInfo> iter = _teamMembers.values().iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    MemberInfo mInfo = iter.next();
                    result += mInfo.toFullString() + "\n";
                    // Compares object identity, not field values: after setMainContact(a) with the
                    // map {x to a}, the flag line follows a's details, but an equal MemberInfo
                    // that is a separate object is not flagged.
                    if (mInfo == _mainContact)
                        result += "MAIN CONTACT: This is the main contact"+"\n";
                }
            }else
                result += "No team members spectified for this step\n";
        }else
            result += "No team members spectified for this step\n";

        // Append data for the Journal Entries
        result += "========================================================================\n";
        result += "Journal Entries:\n";
        if (_journalEntries!=null){
            Iterator<JournalEntry> iter = _journalEntries.iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    JournalEntry entry = iter.next();
                    // Each entry's block already ends with a newline, so this extra one leaves a
                    // blank line between entries.
                    result += entry.toFullString();
                    result += "\n";
                }
            }else
                result += "No journal entries spectified for this step\n";
        }else
            result += "No journal entries spectified for this step\n";

        // Append data for the Inputs
        result += "========================================================================\n";
        result += "Inputs:\n";
        if (_inputs!=null){
            Iterator<PortKA> iter = _inputs.values().iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    PortKA ioEntry = iter.next();
                    // Each port's block adds its direction, its owning step, its connection and
                    // its own lists.
                    result += ioEntry.toFullString();
                    result += "\n";
                }
            }else
                result += "No inputs spectified for this step\n";
        }else
            result += "No inputs spectified for this step\n";


        // Append data for the Outputs
        result += "========================================================================\n";
        result += "Outputs:\n";
        if (_outputs!=null){
            Iterator<PortKA> iter = _outputs.values().iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    PortKA ioEntry = iter.next();
                    result += ioEntry.toFullString();
                    result += "\n";
                }
            }else
                result += "No outputs spectified for this step\n";
        }else
            result += "No outputs spectified for this step\n";
        result += "========================================================================\n";
        return result;
    }
}

package edu.alnorio.cybershare.kadm;

/**
 * This interface is the Kadm representation of a workflow resource. The resource
 * represents an input or output object passed from or to a method to another method
 * in the workflow. As such, it contains all the methods any type of workflow resource must
 * implement to be ware of collaborative knowledge.
 */

public interface Resource_I {
    /**
     * This call returns the name assigned to the data or resource object in the opm file
     */
    public String getName();
}

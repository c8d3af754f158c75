package edu.alnorio.cybershare.kadm;

/**
 * This interface is the Kadm representation of a workflow method. As such, it contains
 * all the methods any type of workflow method must implement to be ware of collaborative knowledge.
 */

public interface Method_I {
    /**
     * The name shown in reports and returned by MethodKA.getName and PortKA.getMethodName.
     */
    public String getName();

}

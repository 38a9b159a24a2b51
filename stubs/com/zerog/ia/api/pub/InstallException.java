// Stand-in for the installer's API: the members the action calls, nothing more.
package com.zerog.ia.api.pub;

public class InstallException extends Exception {

    public InstallException(String message) {
        super(message);
    }
}

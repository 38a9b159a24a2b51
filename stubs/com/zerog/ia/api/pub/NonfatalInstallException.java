// Stand-in for the installer's API: the members the action calls, nothing more.
package com.zerog.ia.api.pub;

public class NonfatalInstallException extends InstallException {

    public NonfatalInstallException(String message) {
        super(message);
    }
}

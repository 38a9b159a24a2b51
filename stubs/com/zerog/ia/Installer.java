// Stand-in for the installer: runs the action's install() or, in a later run, its uninstall(),
// with LOGFILE as the action's uninstall log.
// Usage: java com.zerog.ia.Installer install|uninstall LOGFILE
package com.zerog.ia;

import com.pelvorix.customaction.uninst_launch_action;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Installer {

    public static void main(String[] args) throws Exception {
        CustomCodeAction action = new uninst_launch_action();
        try {
            if (args[0].equals("install")) {
                System.out.println(action.getInstallStatusMessage());
                try (DataOutputStream out = new DataOutputStream(new FileOutputStream(args[1]))) {
                    action.install(new InstallerProxy(out));
                }
            } else {
                System.out.println(action.getUninstallStatusMessage());
                try (DataInputStream in = new DataInputStream(new FileInputStream(args[1]))) {
                    action.uninstall(new UninstallerProxy(in));
                }
            }
        } catch (NonfatalInstallException e) {
            // An installer goes on after a nonfatal error.
            System.out.println("Warning: " + e.getMessage());
        }
    }
}

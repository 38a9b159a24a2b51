package com.pelvorix.customaction;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.NonfatalInstallException;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

public class uninst_launch_action extends CustomCodeAction {

    public void install(InstallerProxy ip) throws InstallException {
        String standard_action = ip.substitute("$UNINSTALL_ACTION$");
        System.err.println("UNINSTALL_ACTION: " + standard_action);
        /*
         * Here we save the uninstall command so that the uninstaller
         * can read it back and execute it.
         */
        DataOutput dataOut = ip.getLogOutput();
        try {
            // writeUTF stores a two-byte length before the text, so the action must encode to at
            // most 65535 bytes or an IOException is thrown.
            dataOut.writeUTF(standard_action);
        } catch (IOException ioe) {
        }
    }

    public void uninstall(UninstallerProxy up) throws InstallException {
        DataInput dataIn = up.getLogInput();

        String standard_action = "";
        try {
            // This reads back the one string that install wrote with writeUTF. If reading fails
            // the command stays empty, exec then throws, and that surfaces as the nonfatal
            // exception below.
            standard_action = dataIn.readUTF();
        } catch (IOException ioe) {
        }

        System.err.println("UNINSTALL_ACTION: " + standard_action);
        try {
            // exec splits the stored string on whitespace into program and arguments without a
            // shell, so quotes, pipes and redirection are not interpreted.
            final Process process = Runtime.getRuntime().exec(standard_action);
            final StringWriter stderrWriter = new StringWriter();
            final StringWriter stdoutWriter = new StringWriter();


            // Thread started for polling the process's ERROR stream.
            Thread stderrThread = new Thread() {
                public void run() {
                    InputStream stderrStream = process.getErrorStream();
                    try {
                        int ichar = 0;
                        // Each byte read, from 0 to 255, becomes one char; end of stream returns
                        // -1.
                        while ((ichar = stderrStream.read()) >= 0) {
                            stderrWriter.write(ichar);
                        }
                    } catch (IOException ioe) {
                    }
                }
            };


            // Thread started for polling the process's STDOUT stream.
            Thread stdoutThread = new Thread() {
                public void run() {
                    InputStream stdoutStream = process.getInputStream();
                    try {
                        int ichar = 0;
                        while ((ichar = stdoutStream.read()) >= 0) {
                            stdoutWriter.write(ichar);
                        }
                    } catch (IOException ioe) {
                    }
                }
            };


            /*
            NOTE: These threads will die when the process terminates
            because the streams will be closed.  This avoids the
            need to make any special arrangements to terminate them.
            */

            // Start the threads.
            stderrThread.start();
            // Both pipes are drained at the same time so the child cannot stall on a full buffer
            // while waitFor waits.
            stdoutThread.start();


            // Now wait for the process to terminate.
            process.waitFor();

            // Let the reader threads drain the remaining output.
            stderrThread.join();
            // After both joins the writers are complete, so toString sees all output.
            stdoutThread.join();


            String stderr_output = stderrWriter.toString();
            String stdout_output = stdoutWriter.toString();
            String exit_code = Integer.toString(process.exitValue());

            System.err.println("Uninstall Action: StdErr Output: " + stderr_output);
            System.err.println("Uninstall Action: StdOut Output: " + stdout_output);
            System.err.println("Uninstall Action: Exit Code    : " + exit_code);

        } catch (Exception e) {
            throw new NonfatalInstallException("Execute Command Custom Code Failed while reading Error Stream");
        }
    }

    public String getInstallStatusMessage() {
        return ("Setting a custom UnInstall Action");
    }

    public String getUninstallStatusMessage() {
        return ("Reading and executing a custom UnInstall Action");
    }

} // End of CustomCodeAction

/*
 * Tests the uninstall action end to end by calling Installer.main twice on one temporary log file.
 * The "install" run stores the command set through the UNINSTALL_ACTION system property, and the
 * "uninstall" run reads it back and executes it. The output of each run is captured and checked by
 * substring or regex.
 */
package com.pelvorix.customaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.Installer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class uninst_launch_actionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Runs the installer stand-in and returns what it printed on stdout and stderr.
    private String run(String step, File log) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out, err = System.err;
        System.setOut(new PrintStream(printed, true));
        // By this point System.out is already the capture stream, so stderr lands in the same
        // buffer; swapping the two lines would send stderr to the real console.
        System.setErr(System.out);
        try {
            Installer.main(new String[] {step, log.getPath()});
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString();
    }

    @Test
    public void installStoresTheResolvedCommand() throws Exception {
        File log = tmp.newFile();
        // System properties last for the whole JVM, so each test sets its own value before its
        // install run.
        System.setProperty("UNINSTALL_ACTION", "rm -r /opt/app");
        assertTrue(run("install", log).contains("Setting a custom UnInstall Action"));
        try (DataInputStream in = new DataInputStream(new FileInputStream(log))) {
            assertEquals("rm -r /opt/app", in.readUTF());
        }
    }

    @Test
    public void uninstallRunsTheStoredCommand() throws Exception {
        File log = tmp.newFile();
        File dir = tmp.newFolder();
        new File(dir, "kept.txt").createNewFile();
        // Naming one existing and one missing path makes ls write to both stdout and stderr and
        // exit nonzero. With two operands, ls heads the listing with "dir:", which the check below
        // expects.
        System.setProperty("UNINSTALL_ACTION", "ls " + dir + " /no-such-dir");
        run("install", log);
        String printed = run("uninstall", log);
        assertTrue(printed.contains("Reading and executing a custom UnInstall Action"));
        assertTrue(printed.contains("StdOut Output: " + dir + ":\nkept.txt"));
        assertTrue(printed.matches("(?s).*StdErr Output: [^\n]*/no-such-dir.*"));
        assertTrue(printed.contains("Exit Code    : 2"));
    }

    @Test
    public void uninstallWithNoCommandIsNonfatal() throws Exception {
        File log = tmp.newFile();
        // Installer catches NonfatalInstallException and prints "Warning: " plus its message, so
        // an empty command surfaces as output, not as a thrown exception.
        System.setProperty("UNINSTALL_ACTION", "");
        run("install", log);
        assertTrue(run("uninstall", log).contains("Warning: Execute Command Custom Code Failed"));
    }
}

// Stand-in for the installer's API: the members the action calls, nothing more.
package com.zerog.ia.api.pub;

import java.io.DataOutput;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InstallerProxy {

    private final DataOutput logOutput;

    public InstallerProxy(DataOutput logOutput) {
        this.logOutput = logOutput;
    }

    // Each $NAME$ becomes the installer variable NAME, read from the system property NAME;
    // a variable that is not set stays as written.
    public String substitute(String text) {
        Matcher m = Pattern.compile("\\$(\\w+)\\$").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String value = System.getProperty(m.group(1), m.group());
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        return m.appendTail(out).toString();
    }

    // The action's uninstall log.
    public DataOutput getLogOutput() {
        return logOutput;
    }
}

// Stand-in for the installer's API: the members the action calls, nothing more.
package com.zerog.ia.api.pub;

import java.io.DataInput;

public class UninstallerProxy {

    private final DataInput logInput;

    public UninstallerProxy(DataInput logInput) {
        this.logInput = logInput;
    }

    // Reads back the uninstall log that install wrote.
    public DataInput getLogInput() {
        return logInput;
    }
}

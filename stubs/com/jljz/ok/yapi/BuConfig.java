// Stand-in for the maker's SDK config BuConfig (com.jljz.ok.yapi): one debug flag.
package com.jljz.ok.yapi;

public final class BuConfig {
    public final boolean debug;

    public BuConfig(boolean debug) {
        this.debug = debug;
    }
}

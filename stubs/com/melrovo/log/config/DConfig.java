// Stand-in for the vendor log library's configuration (com.melrovo.log is served by no registry).
package com.melrovo.log.config;

public class DConfig {
    public DLevel level;
    public FileConfig fileConfig = new FileConfig();

    public static class FileConfig {
        public String defineName;
        public int fileSize;
        public String folderPath;
        public boolean zipEnabled;
        public int maxFileCount;
    }

    public static DConfig getDebugConfig() {
        DConfig config = new DConfig();
        config.level = DLevel.D;
        return config;
    }

    public static DConfig getReleaseConfig() {
        DConfig config = new DConfig();
        config.level = DLevel.I;
        return config;
    }
}

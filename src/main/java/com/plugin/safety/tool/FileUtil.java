package com.plugin.safety.tool;

import java.io.File;

public class FileUtil {
    /**
     * The folder that holds the track files, with a trailing separator; UtilsContextOfGaode.init
     * must have run.
     */
    public static String getgj() {
        File dir = new File(UtilsContextOfGaode.getContext().getFilesDir(), "gj");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}

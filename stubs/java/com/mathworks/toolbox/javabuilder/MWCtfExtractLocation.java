// Stand-in for the MATLAB Runtime's Java API.
package com.mathworks.toolbox.javabuilder;

import java.io.File;

/**
 * The folder a CTF archive is extracted to.
 */
public class MWCtfExtractLocation
{
    /** A folder named by the component id under java.io.tmpdir. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    private final String fPath;

    public MWCtfExtractLocation(String path)
    {
        fPath = path;
    }

    public File getFolder(String componentId)
    {
        return null != fPath ? new File(fPath) : new File(System.getProperty("java.io.tmpdir"), componentId);
    }
}

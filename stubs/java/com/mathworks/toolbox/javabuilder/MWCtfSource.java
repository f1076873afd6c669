// Stand-in for the MATLAB Runtime's Java API.
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where a component's CTF archive, named <code>componentName.ctf</code>, is read from.
 */
public interface MWCtfSource
{
    InputStream open(String componentName) throws IOException;
}

// Stand-in for the MATLAB Runtime's Java API: runs the component's MATLAB functions on GNU Octave
// (octave-cli) instead of the MATLAB Runtime.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MWMCR
{
    /** The folder the CTF archive was extracted to; it goes on Octave's path. */
    private final File fFolder;

    private boolean fDisposed;

    private MWMCR(File folder)
    {
        fFolder = folder;
    }

    /**
     * Extracts the component's CTF archive to the options' extract location.
     */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> c, String name, String id, int[] version)
        throws MWException
    {
        File folder = options.getExtractLocation().getFolder(id);
        try (ZipInputStream zip = new ZipInputStream(options.getCtfSource().open(name))) {
            for (ZipEntry entry; null != (entry = zip.getNextEntry()); ) {
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new MWException("Cannot extract the CTF archive of " + name + ": " + e);
        }
        return new MWMCR(folder);
    }

    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs);
    }

    /**
     * Runs the function in Octave: Number inputs go as numbers, all others as char.
     */
    public void invoke(List<?> lhs, List<?> rhs, MWFunctionSignature signature) throws MWException
    {
        if (fDisposed) {
            throw new MWException("The runtime has been disposed");
        }
        if (rhs.size() > signature.maxInputs && !signature.hasVarargin) {
            throw new MWException("Too many inputs to " + signature.name);
        }
        if (lhs.size() > signature.maxOutputs && !signature.hasVarargout) {
            throw new MWException("Too many outputs from " + signature.name);
        }
        StringBuilder call = new StringBuilder("addpath(" + quote(fFolder.getPath()) + "); " + signature.name + "(");
        for (int i = 0; i < rhs.size(); i++) {
            Object arg = rhs.get(i);
            call.append(i > 0 ? ", " : "").append(arg instanceof Number ? arg.toString() : quote(String.valueOf(arg)));
        }
        try {
            Process octave = new ProcessBuilder("octave-cli", "--no-history", "--eval", call + ");")
                .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
            String error = new String(octave.getErrorStream().readAllBytes()).trim();
            if (0 != octave.waitFor()) {
                throw new MWException(error);
            }
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run octave-cli: " + e);
        }
    }

    private static String quote(String s)
    {
        return "'" + s.replace("'", "''") + "'";
    }

    /**
     * Runs the function with the command line's arguments as char inputs and no outputs.
     */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        invoke(Collections.emptyList(), Arrays.asList(args), signature);
    }

    public void dispose()
    {
        fDisposed = true;
    }
}

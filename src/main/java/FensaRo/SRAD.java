package FensaRo;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wraps the compiled FensaRo MATLAB function. Every live instance is
 * kept in a static set so that disposeAllInstances can release all of them at once.
 */
public class SRAD extends MWComponentInstance<SRAD>
{
    /**
     * Tracks all instances of this class so that they can be disposed together.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();

    /**
     * Maintains information used in calling the <code>FensaRo</code> MATLAB function.
     */
    private static final MWFunctionSignature sFensaRoSignature =
        new MWFunctionSignature(/* max outputs = */ 0,
                                /* has varargout = */ false,
                                /* function name = */ "FensaRo",
                                /* max inputs = */ 3,
                                /* has varargin = */ false);

    /**
     * Shared initialization implementation - private
     * @throws MWException An error has occurred during the function call.
     */
    private SRAD(final MWMCR mcr) throws MWException
    {
        super(mcr);
        // add this to the set of open instances so disposeAllInstances can dispose it
        synchronized(SRAD.class) {
            // Registration happens only after super(mcr) returns. If the runtime fails to start,
            // the instance is never added to the set.
            sInstances.add(this);
        }
    }

    /**
     * Constructor: create a new instance of the class
     * @throws MWException An error has occurred during the function call.
     */
    public SRAD() throws MWException
    {
        // Uses the factory defaults: the CTF archive is read through this package's class loader
        // and extracted to the cache.
        this(FensaRoMCRFactory.newInstance());
    }

    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        // The same path serves as both the extraction location and the CTF source directory.
        return new MWComponentOptions(new MWCtfExtractLocation(path), new MWCtfDirectorySource(path));
    }

    /**
    * Constructor: create a new instance of the class<br>
     * Use this constructor only if you understand javabuilder CTF portability
     * considerations (e.g. unpacking of the javabuilder CTF archive)
     * @param componentRootPath Name of the path from which to construct the
     * location
     * @throws MWException An error has occurred during the function call.
    */
    public SRAD(String componentRootPath) throws MWException
    {
        this(FensaRoMCRFactory.newInstance(getPathToComponentOptions(componentRootPath)));
    }

    /**
     * Constructor: create a new instance of the class<br>
     * Use this constructor only if you understand javabuilder CTF portability
     * considerations (e.g. unpacking of the javabuilder CTF archive)
     * @param options Component Options to use for this instance
     * @throws MWException An error has occurred during the function call.
    */
    public SRAD(MWComponentOptions options) throws MWException
    {
        this(FensaRoMCRFactory.newInstance(options));
    }

    /**
     * Disposes of this instance of SRAD.
     */
    @Override
    public void dispose() {
        try {
            // The finally block removes the instance from the set even if super.dispose throws, so
            // the set never keeps a disposed proxy.
            super.dispose();
        } finally {
            synchronized(SRAD.class) {
                sInstances.remove(this);
            }
        }
    }


    /**
     * Invokes standalone application.
     * @param args The command line arguments.
     */
    public static void main(String[] args) {
        try {
            MWMCR mcr = FensaRoMCRFactory.newInstance();
            // Errors, including failure to create the runtime, are printed rather than rethrown.
            // In that case main never exits by exception and the runtime is not disposed.
            mcr.runMain( sFensaRoSignature, args);
            mcr.dispose();
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Disposes of all outstanding Java proxies for this class.
     */
    public static void disposeAllInstances()
    {
        synchronized(SRAD.class) {
            // iterate over a copy, since dispose() removes the instance from the set
            for (Disposable i : sInstances.toArray(new Disposable[0])) i.dispose();
            // Each dispose() has already removed its own entry. This is reached only if every
            // dispose call returned normally.
            sInstances.clear();
        }
    }

    /**
     * Provides the standard interface for calling the <code>FensaRo</code> MATLAB function with 
     * up to 3 inputs.
     * 
     * @param lhs List in which to place outputs.
     * @param rhs List containing inputs.
     * @throws MWException An error has occurred during the function call.
     */
    public void FensaRo(List lhs, List rhs)
	throws MWException
    {
        fMCR.invoke(lhs, rhs, sFensaRoSignature);
    }

    /**
     * Provides the standard interface for calling the <code>FensaRo</code> MATLAB function with 
     * up to 3 inputs.
     * 
     * @param lhs Array in which to place outputs.
     * @param rhs Array containing inputs.
     * @throws MWException An error has occurred during the function call.
     */
    public void FensaRo(Object[] lhs, Object[] rhs)
	throws MWException
    {
        // Arrays.asList gives fixed-size views backed by the arrays, so lhs must already have its
        // final length.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sFensaRoSignature);
    }

    /**
     * Provides the interface for calling the <code>FensaRo</code> MATLAB function with 
     * up to 3 inputs.
     * 
     * @param rhs The inputs to the function.
     * @return An empty array, as the function has no outputs.
     * @throws MWException An error has occurred during the function call.
     */
    public Object[] FensaRo(Object... rhs)
	throws MWException
    {
        // The signature declares zero outputs, so the returned array is always empty.
        Object[] lhs = new Object[0];
        fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sFensaRoSignature), sFensaRoSignature);
	return lhs;
    }

}

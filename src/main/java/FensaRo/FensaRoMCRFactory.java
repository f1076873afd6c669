/*
 * Creates MATLAB runtime instances for the FensaRo component, supplying a default CTF source,
 * loaded through this class's class loader, whenever the caller's options lack one. The
 * no-argument overload reuses the static default options, which extract to the cache.
 */
package FensaRo;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

public class FensaRoMCRFactory
{
    

    /** Component's uuid */
    private static final String sComponentId = "SpeckleReduc_C1027258EF86D850157535F0FD37AA4E";
    
    /** Component name */
    private static final String sComponentName = "FensaRo";

    
    /** Pointer to default component options */
    private static final MWComponentOptions sDefaultComponentOptions = 
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE, 
            new MWCtfClassLoaderSource(FensaRoMCRFactory.class)
        );
    
    
    private FensaRoMCRFactory()
    {
        // Never called
    }
    
    
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException
    {
        MWComponentOptions effectiveComponentOptions = componentOptions;

        // A null options argument fails here with a NullPointerException. When only the CTF source
        // is missing, the default source is set on a new options object built from the caller's,
        // so the caller's object is left unchanged.
        if (null == componentOptions.getCtfSource()) {
            effectiveComponentOptions = new MWComponentOptions(componentOptions);
            effectiveComponentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(
            effectiveComponentOptions, FensaRoMCRFactory.class, sComponentName, 
            sComponentId, 	
            new int[]{9,1,0}
        );
    }

    
    public static MWMCR newInstance() throws MWException
    {
        return newInstance(sDefaultComponentOptions);
    }
}

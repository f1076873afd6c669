/*
 * Tests that each way of starting SRAD (the static main entry, the no-argument constructor, a
 * constructor given a folder holding FensaRo.ctf, and one given options with only an extract
 * location) turns a seeded noisy grey PNG into a same-sized output PNG with clearly less speckle.
 * Before every test, a fresh input is written into a per-test temporary folder, and
 * assertDespeckled compares input and output by their coefficient of variation. Two further tests
 * check that a missing input surfaces as an MWException naming the file, and that
 * disposeAllInstances makes a later call on an existing instance fail.
 */
package FensaRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SRADTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The input PNG is written before each test; the output is only a path, so the file read back
     * must have been produced by the SRAD call.
     */
    private File in, out;

    /** in: a flat grey field times 1 + 0.3 noise. */
    @Before
    public void speckled() throws Exception
    {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_BYTE_GRAY);
        // The fixed seed 7 makes the noise, and so the before-speckle figure, the same on every
        // run.
        Random random = new Random(7);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                // The noise is multiplicative around 120: a draw of 1.0 gives 120*1.3 = 156.
                // Values are clamped to 0..255 and truncated to int, so draws above about 3.75 or
                // below about -3.33 saturate.
                double v = 120 * (1 + 0.3 * random.nextGaussian());
                image.getRaster().setSample(x, y, 0, (int) Math.max(0, Math.min(255, v)));
            }
        }
        in = tmp.newFile("in.png");
        out = new File(tmp.getRoot(), "out.png");
        ImageIO.write(image, "png", in);
    }

    /** std/mean of the image's grey values. */
    private static double speckle(Raster raster)
    {
        // Reads band 0 of every pixel as doubles; passing null lets the raster allocate the array.
        double[] v = raster.getSamples(0, 0, raster.getWidth(), raster.getHeight(), 0, (double[]) null);
        double mean = Arrays.stream(v).average().getAsDouble();
        // Population standard deviation over the mean; for mean 120 and deviation 36 this gives
        // 0.3. An all-zero image gives 0/0 = NaN, and the later less-than check then fails.
        return Math.sqrt(Arrays.stream(v).map(x -> (x - mean) * (x - mean)).average().getAsDouble()) / mean;
    }

    private void assertDespeckled() throws Exception
    {
        Raster before = ImageIO.read(in).getRaster(), after = ImageIO.read(out).getRaster();
        assertEquals(before.getWidth(), after.getWidth());
        assertEquals(before.getHeight(), after.getHeight());
        // The output must keep the input's size and cut its speckle by more than 20%: an input
        // measuring 0.3 needs an output below 0.24.
        assertTrue(speckle(after) < 0.8 * speckle(before));
    }

    @Test
    public void standaloneStartDespeckles() throws Exception
    {
        // Command-line arguments are strings, so the iteration count goes in as the text 5.
        SRAD.main(new String[] {in.getPath(), out.getPath(), "5"});
        assertDespeckled();
    }

    @Test
    public void javaCallerDespeckles() throws Exception
    {
        SRAD srad = new SRAD();
        srad.FensaRo(in.getPath(), out.getPath(), 5);
        srad.dispose();
        assertDespeckled();
    }

    @Test
    public void componentFolderHoldsTheArchive() throws Exception
    {
        File dir = tmp.newFolder();
        // Copies the archive bundled beside FensaRoMCRFactory into an empty folder, so the folder
        // constructor has a FensaRo.ctf to read.
        try (InputStream ctf = FensaRoMCRFactory.class.getResourceAsStream("FensaRo.ctf")) {
            Files.copy(ctf, new File(dir, "FensaRo.ctf").toPath());
        }
        SRAD srad = new SRAD(dir.getPath());
        // The same three inputs, passed in list form with an empty first list.
        srad.FensaRo(new ArrayList<Object>(), Arrays.<Object>asList(in.getPath(), out.getPath(), 5));
        srad.dispose();
        assertDespeckled();
    }

    @Test
    public void optionsWithoutSourceExtractTheDefaultArchive() throws Exception
    {
        File dir = tmp.newFolder();
        // Only the extract location is set to the fresh folder; the source is left null.
        MWComponentOptions options = new MWComponentOptions(new MWCtfExtractLocation(dir.getPath()), null);
        SRAD srad = new SRAD(options);
        srad.FensaRo(in.getPath(), out.getPath(), 5);
        srad.dispose();
        // A FensaRo.m in the folder shows the archive was unpacked there, and the options object
        // passed in still has no source afterwards.
        assertTrue(new File(dir, "FensaRo.m").isFile());
        assertNull(options.getCtfSource());
        assertDespeckled();
    }

    @Test
    public void missingInputEndsInOctavesError() throws Exception
    {
        SRAD srad = new SRAD();
        try {
            srad.FensaRo(new File(tmp.getRoot(), "missing.png").getPath(), out.getPath(), 5);
            // fail throws AssertionError, which the MWException catch does not take, so a call
            // that succeeds fails the test.
            fail();
        } catch (MWException e) {
            // The message is also the assertion text, so a failure shows which error came back.
            assertTrue(e.getMessage(), e.getMessage().contains("missing.png"));
        } finally {
            srad.dispose();
        }
    }

    @Test(expected = MWException.class)
    public void disposeAllInstancesDisposesEveryInstance() throws Exception
    {
        SRAD srad = new SRAD();
        // Called after construction, so the already existing instance's next call must throw
        // MWException.
        SRAD.disposeAllInstances();
        srad.FensaRo(in.getPath(), out.getPath(), 5);
    }
}

/*
 * Runs the bar tag GraphGen and the pie tag PizzaGen through doStartTag on a shared BarChartBean
 * fixture, then reads back the PNG each tag writes. The bean's file starts as the bare suffix
 * ".png", and after each run the tag is expected to have replaced it with the absolute path of the
 * written image. A fixture with too few identifiers checks the failure path.
 */
package br.com.fenvedor.fo.report.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import br.com.fenvedor.fo.report.bean.BarChartBean;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;

/**
 * Runs both chart tags as a JSP container would, and checks the PNG each writes.
 */
public class ChartTagsTest {

    /**
     * Three values with three labels; setLong(400) and setWidth(300) become the image width 400
     * and height 300 that the assertions check.
     */
    private static BarChartBean bean() {
        BarChartBean bean = new BarChartBean();
        bean.setTitle("Vendas");
        bean.setXAxis("Mes");
        bean.setYAxis("Total");
        bean.setValues(new double[] {3, 7, 5});
        bean.setIndentifiers(new String[] {"Jan", "Fev", "Mar"});
        bean.setLong(400);
        bean.setWidth(300);
        bean.setFile(".png");
        return bean;
    }

    /** Runs the tag twice on its bean, as a page reload would, and checks each PNG. */
    private static void assertChartOnEachRun(Tag tag, BarChartBean bean) throws Exception {
        // Two runs on the same tag and bean check that the second start still writes a readable
        // file after the first run has already rewritten the bean's file path.
        for (int run = 0; run < 2; run++) {
            assertEquals(Tag.SKIP_BODY, tag.doStartTag());
            File png = new File(bean.getFile());
            try {
                assertEquals(png.getAbsolutePath(), bean.getFile());
                assertTrue(bean.getFile(), bean.getFile().endsWith(".png"));
                BufferedImage image = ImageIO.read(png);
                assertEquals(400, image.getWidth());
                assertEquals(300, image.getHeight());
            } finally {
                // Deleting in finally removes the PNG even when an assertion fails, so no image is
                // left behind between runs or tests.
                png.delete();
            }
        }
    }

    @Test
    public void barTagWritesPngOfBeanSizeOnEachRun() throws Exception {
        BarChartBean bean = bean();
        GraphGen tag = new GraphGen();
        tag.setStructure(bean);
        assertChartOnEachRun(tag, bean);
    }

    @Test
    public void pieTagWritesPngOfBeanSizeOnEachRun() throws Exception {
        BarChartBean bean = bean();
        PizzaGen tag = new PizzaGen();
        tag.setStructure(bean);
        assertChartOnEachRun(tag, bean);
    }

    @Test
    public void fewerIdentifiersThanValuesGivesNullAndFailsTheTag() {
        BarChartBean bean = bean();
        // Two labels for three values: both createChart methods are expected to return null, and
        // doStartTag to turn that into a JspException.
        bean.setIndentifiers(new String[] {"Jan", "Fev"});
        assertNull(new GraphGen().createChart(bean));
        assertNull(new PizzaGen().createChart(bean));
        GraphGen bar = new GraphGen();
        bar.setStructure(bean);
        assertThrows(JspException.class, bar::doStartTag);
        PizzaGen pie = new PizzaGen();
        pie.setStructure(bean);
        assertThrows(JspException.class, pie::doStartTag);
    }
}
